/*
 * ListView adapter that shows one row per batch entity, filling four labels (batch number, count,
 * production date, end date) through format strings from resources. setData only swaps the list
 * reference and does not notify, so the list redraws only after notifyDataSetChanged is called.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.nordenia.clouderpwms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.BatchAdjustGoodEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class BatchAdjustAdapter extends BaseAdapter {

    private Context context;
    private List<BatchAdjustGoodEntity> batchlist;
    private LayoutInflater inflater;

    public BatchAdjustAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setData(List<BatchAdjustGoodEntity> data) {
        this.batchlist = data;
    }

    @Override
    public int getCount() {
        // A null list, as before the first setData call, reports zero rows so the list stays empty
        // instead of failing.
        return batchlist == null ? 0 : batchlist.size();
    }

    @Override
    public Object getItem(int i) {
        // Unlike getCount this has no null check; it needs setData to have supplied a list.
        return batchlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // On first use the row layout is inflated and its four TextViews are looked up once and
        // cached in the tag; a recycled row reuses the cached holder and skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_batch_adjust, null);
            holder.mBatchNo = (TextView) convertView.findViewById(R.id.tv_batch_no);
            holder.mCount = (TextView) convertView.findViewById(R.id.tv_batch_count);
            holder.mProductDate = (TextView) convertView.findViewById(R.id.tv_product_date);
            holder.mEndDate = (TextView) convertView.findViewById(R.id.tv_end_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BatchAdjustGoodEntity adjustGoodEntity = batchlist.get(position);
        holder.mBatchNo.setText(String.format(context.getString(R.string.batch_adjust_no), adjustGoodEntity.getBatchno()));
        // The count goes through String.valueOf before formatting, so the count format string
        // receives it as text like the other three values.
        holder.mCount.setText(String.format(context.getString(R.string.batch_adjust_count), String.valueOf(adjustGoodEntity.getBathccount())));
        holder.mProductDate.setText(String.format(context.getString(R.string.batch_adjust_product_date), adjustGoodEntity.getProductdate()));
        holder.mEndDate.setText(String.format(context.getString(R.string.batch_adjust_end_date), adjustGoodEntity.getEnddate()));
        return convertView;
    }

    class ViewHolder {

        public TextView mBatchNo;
        public TextView mCount;
        public TextView mProductDate;
        public TextView mEndDate;

    }
}
