/*
 * Lists the stops of a picking route, one row per PickRouteShowEntity, through the project
 * BaseAdapter, which inflates the route row layout and calls bindData for each position. Each row
 * shows a 1-based serial number, the upper-cased shelf name, the unpicked goods count and the
 * order count. The ShelfEntity passed in marks which shelf is labelled as 暂存区. Colours follow the
 * pick state: not picking means header colour and no bar, picking with nothing left means green,
 * and otherwise orange. Row clicks are forwarded to the listener set through setItemClickListener.
 */
package com.nordenia.clouderpwms.adapter.stockout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.nordenia.clouderpwms.adapter.base.BaseAdapter;
import com.nordenia.clouderpwms.adapter.base.BaseViewHolder;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.ShelfEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.PickRouteShowEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class PickingRouteAdapter extends BaseAdapter<PickRouteShowEntity> {

    private onItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Shelf whose full name is compared with each row's shelf name to decide the 暂存区 label. It
     * must be non-null, because bindData dereferences it for every row.
     */
    private ShelfEntity entity;

    public PickingRouteAdapter(Context context, List<PickRouteShowEntity> dataList, ShelfEntity entity){
        super(context,dataList, R.layout.packing_goods_route_list_item);
        mContext = context;
        this.entity = entity;
    }

    @Override
    public void bindData(BaseViewHolder holder, PickRouteShowEntity data, int position) {
        // Position is 0-based, so the first row shows 1.
        holder.setText(R.id.txt_pgrli_serialnum,String.valueOf(position + 1));

        // The comparison is case-sensitive, and only the display is upper-cased. A row on shelf
        // a-01 whose name equals the entity's full name shows 暂存区(A-01).
        if(data.getShelffullname().equals(entity.getFullname())){
            holder.setText(R.id.txt_pgrli_location,"暂存区(" + data.getShelffullname().toUpperCase() + ')');
        }
        else {
            holder.setText(R.id.txt_pgrli_location,data.getShelffullname().toUpperCase());
        }

        holder.setText(R.id.txt_pgrli_goodsnum,String.valueOf(data.getUnPicked()));

        holder.setText(R.id.txt_pgrli_ordernum,String.valueOf(data.getOrderNum()));

        // Every branch sets the bar's visibility and all four text colours, so a recycled row
        // carries no colour over from its previous binding.
        if(data.getPickState()){
            holder.setVisibility(R.id.v_pgrli_bar,View.VISIBLE);

            // Zero unpicked means the stop is finished and turns green. Any remainder, such as 3
            // unpicked, keeps it orange.
            if(data.getUnPicked() == 0){
                holder.getView(R.id.v_pgrli_bar).setBackgroundColor(ContextCompat.getColor(mContext,R.color.green_color));

                holder.setTextColor(R.id.txt_pgrli_serialnum,ContextCompat.getColor(mContext,R.color.font_green_color));

                holder.setTextColor(R.id.txt_pgrli_location,ContextCompat.getColor(mContext,R.color.font_green_color));

                holder.setTextColor(R.id.txt_pgrli_goodsnum,ContextCompat.getColor(mContext,R.color.font_green_color));

                holder.setTextColor(R.id.txt_pgrli_ordernum,ContextCompat.getColor(mContext,R.color.font_green_color));
            }
            else {
                holder.getView(R.id.v_pgrli_bar).setBackgroundColor(ContextCompat.getColor(mContext,R.color.orange_color));

                holder.setTextColor(R.id.txt_pgrli_serialnum,ContextCompat.getColor(mContext,R.color.font_orange_color));

                holder.setTextColor(R.id.txt_pgrli_location,ContextCompat.getColor(mContext,R.color.font_orange_color));

                holder.setTextColor(R.id.txt_pgrli_goodsnum,ContextCompat.getColor(mContext,R.color.font_orange_color));

                holder.setTextColor(R.id.txt_pgrli_ordernum,ContextCompat.getColor(mContext,R.color.font_orange_color));
            }
        }
        else {
            holder.setVisibility(R.id.v_pgrli_bar,View.GONE);

            holder.setTextColor(R.id.txt_pgrli_serialnum,ContextCompat.getColor(mContext,R.color.header_color));

            holder.setTextColor(R.id.txt_pgrli_location,ContextCompat.getColor(mContext,R.color.header_color));

            holder.setTextColor(R.id.txt_pgrli_goodsnum,ContextCompat.getColor(mContext,R.color.header_color));

            holder.setTextColor(R.id.txt_pgrli_ordernum,ContextCompat.getColor(mContext,R.color.header_color));
        }

        // The click is forwarded without a null check, so setItemClickListener must be called
        // before rows can be tapped.
        holder.setItemClickListenner(new BaseViewHolder.onItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public interface onItemClickListener{
        void onItemClick(int position);
    }

    public void setItemClickListener(onItemClickListener clickListener){
        onItemClickListener = clickListener;
    }

}
