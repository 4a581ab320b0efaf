/*
 * RecyclerView adapter, built on HFAdapter's HF-suffixed hooks, that lists Batch records with
 * batch number, quantity, production date and expiration date. Each bind reads the system
 * configuration from Common to decide whether the batch label and the two date labels appear, so a
 * configuration change shows up the next time rows are bound. setData replaces the list and
 * refreshes every row.
 */
package com.nordenia.clouderpwms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.Batch;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class BatchListAdapter extends HFAdapter {

    private Context context;

    private List<Batch> batchList;

    public BatchListAdapter(Context context, List<Batch> batchList) {
        this.context = context;
        this.batchList = batchList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the root layout params from the XML, so full-width,
        // wrap-content params are set explicitly on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_batch_list, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder vh, int position) {
        ViewHolder viewHolder = (ViewHolder) vh;
        Batch batch = batchList.get(position);

        // Both branches set visibility because holders are recycled; the batch label uses
        // INVISIBLE so it keeps its space, while the date labels below use GONE and are removed
        // from the layout.
        if (!Common.getSystemConfigData().isIspdainputbathcno()) {
            viewHolder.tvBatchName.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.tvBatchName.setVisibility(View.VISIBLE);
        }
        if (!Common.getSystemConfigData().isIspdainputproducedate()){
            viewHolder.tvExpirationDate.setVisibility(View.GONE);
            viewHolder.tvProduceData.setVisibility(View.GONE);
        }else {
            viewHolder.tvExpirationDate.setVisibility(View.VISIBLE);
            viewHolder.tvProduceData.setVisibility(View.VISIBLE);
        }
        // Text is set on every bind even for hidden labels, so a row whose label becomes visible
        // on a later bind always carries this batch's value.
        viewHolder.tvBatchName.setText("批次："+batch.getBatchno());
        viewHolder.tvCount.setText("数量"+batch.getQty());
        viewHolder.tvProduceData.setText("生产日期："+batch.getProducedate());
        viewHolder.tvExpirationDate.setText("到期日期："+batch.getExpirationdate());
    }

    @Override
    public int getItemCountHF() {
        return batchList == null ? 0 : batchList.size();
    }

    public void setData(List<Batch> data) {
        this.batchList = data;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvBatchName, tvCount, tvProduceData, tvExpirationDate;

        public ViewHolder(View itemView) {
            super(itemView);

            tvBatchName = (TextView) itemView.findViewById(R.id.tv_batch);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvProduceData = (TextView) itemView.findViewById(R.id.tv_produce_data);
            tvExpirationDate = (TextView) itemView.findViewById(R.id.tv_expiration_data);
        }
    }
}
