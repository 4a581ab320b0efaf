/*
 * Builds one RecyclerView card per wave type through HFAdapter, which uses the HF-suffixed create,
 * bind and count methods. Each card shows the type name, its count, an icon and a colour band, and
 * all of them are read from the WaveTypeEntity at the same position in dataList. ViewHolder looks
 * up the card's views once, and binding only updates their content.
 */
package com.nordenia.clouderpwms.adapter.stockout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.WaveTypeEntity;
import com.nordenia.clouderpwms.zyx.R;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class WaveTypeAdapter extends HFAdapter {

    private Context context;
    private List<WaveTypeEntity> dataList;


    public WaveTypeAdapter(Context context, List<WaveTypeEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup viewGroup, int viewType) {
        // View.inflate with no parent leaves the root without layout params, so the next line sets
        // full width and wrap-content height explicitly.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_wave_type, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        WaveTypeEntity data = dataList.get(position);
        vh.wave_type.setText(data.getmWaveName());
        // The count is converted to a String because TextView.setText(int) would treat a raw int
        // as a string resource id.
        vh.wave_type_num.setText(String.valueOf(data.getCount()));
        //对颜色背景进行左边设置
        GradientDrawable gradientDrawable = (GradientDrawable) vh.rl_color_layer.getBackground();
        // getmColorRes holds a colour resource id, which is resolved against the adapter's context
        // before it tints the shape.
        gradientDrawable.setColor(ContextCompat.getColor(context, data.getmColorRes()));
        //对图标进行设置
        vh.iv_stock_out_icon.setImageResource(data.getDrawableResId());
    }

    @Override
    public int getItemCountHF() {
        return dataList.size();
    }

    /**
     * Caches the four views found once per inflated card so that onBindViewHolderHF only sets
     * their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView wave_type;
        TextView wave_type_num;
        ImageView iv_stock_out_icon;
        RelativeLayout rl_color_layer;

        public ViewHolder(View itemView) {
            super(itemView);
            wave_type = itemView.findViewById(R.id.wave_type);
            wave_type_num = itemView.findViewById(R.id.wave_type_num);
            iv_stock_out_icon = itemView.findViewById(R.id.iv_stock_out_icon);
            rl_color_layer = itemView.findViewById(R.id.rl_color_layer);
        }
    }

}
