/*
 * Shows each stock entity's Name in a list row and hands row clicks to a listener. setData swaps
 * the whole list and redraws every row.
 */
package com.nordenia.clouderpwms.adapter;

import android.content.Context;

import com.nordenia.clouderpwms.adapter.base.BaseAdapter;
import com.nordenia.clouderpwms.adapter.base.BaseViewHolder;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.StockEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class StockListAdapter extends BaseAdapter<StockEntity> {
    BaseViewHolder.onItemClickListener onItemClickListener;

    public StockListAdapter(Context context, List<StockEntity> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void bindData(BaseViewHolder holder, StockEntity data, int position) {
        holder.setText(R.id.tv_stock_name,data.Name);

        // The listener is attached only while a row is bound, so a listener set afterwards reaches
        // a row only when that row is bound again.
        if (onItemClickListener!=null) {
            holder.setItemClickListenner(onItemClickListener);
        }
    }
    public void setData(List<StockEntity> list) {
        // The given list replaces the inherited reference itself, and the notify call makes every
        // visible row rebind from it.
        dataList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(BaseViewHolder.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
