/*
 * Binds a list of stock-in document entries to RecyclerView rows through the HFAdapter base, whose
 * HF-suffixed hooks create, bind and count rows. Each row shows the entry's type name, its total
 * and its icon resource. setData swaps the list and redraws every row.
 */
package com.nordenia.clouderpwms.adapter.stockin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.StockinReturnEntity;
import com.nordenia.clouderpwms.zyx.R;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class StockinAdapter extends HFAdapter {

    /**
     * Read by position in onBindViewHolderHF and sized in getItemCountHF, so it must be non-null
     * before the list is laid out. setData replaces the reference; it does not copy the list.
     */
    List<StockinReturnEntity> dataList;

    private Context context;

    public StockinAdapter(Context context, List<StockinReturnEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_stock_in, null);
        // Inflating with a null parent leaves the row without layout params, so full width and
        // content height are set here explicitly.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolderHF(final RecyclerView.ViewHolder holdera, final int position) {
        ViewHolder holder = (ViewHolder) holdera;
        final StockinReturnEntity data = dataList.get(position);
        holder.tv_stock_order_name.setText(data.getVchtypename());
        // A null or empty total displays as 0; any other string, such as "12", is shown unchanged.
        if (data.getTotal() == null || data.getTotal().equals("")) {
            holder.tv_stock_order_num.setText("0");
        } else {
            holder.tv_stock_order_num.setText(data.getTotal());
        }
        holder.iv_stockin_icon.setImageResource(data.getDrawableRes());
    }

    public void setData(List<StockinReturnEntity> dataList) {
        this.dataList = dataList;
        // A full refresh rather than per-position updates, so every visible row is rebound against
        // the new list.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCountHF() {
        return dataList.size();
    }


    /**
     * Looks up the row's views once per inflated row, so binding only sets values on the stored
     * references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_stock_order_name;
        TextView tv_stock_order_num;
        ImageView iv_stockin_icon;
        View v_bottom;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_stock_order_name = (TextView) itemView.findViewById(R.id.tv_stock_order_name);
            tv_stock_order_num = (TextView) itemView.findViewById(R.id.tv_stock_order_num);
            iv_stockin_icon = (ImageView) itemView.findViewById(R.id.iv_stockin_icon);
            v_bottom = itemView.findViewById(R.id.v_bottom);
        }
    }
}
