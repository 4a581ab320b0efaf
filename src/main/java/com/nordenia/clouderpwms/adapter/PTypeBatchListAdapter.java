/*
 * RecyclerView adapter for a product's batches whose row content depends on the BatchPageTypeEnum
 * given at construction. Every row shows the batch number and the production and expiration dates
 * formatted by TimeUtils.getSimpleDateString, plus an input quantity when the entity allows input.
 * On the pick-modify page the configuration's modify-batch flag chooses between a fixed
 * should-pick row and a row with stock, actual pick, reserved quantity and a background chosen by
 * orderfield. Every other page shows the quantity and, except inventory checks and goods package,
 * the reserved quantity less replenishment-task reservations. setData replaces the list and
 * refreshes.
 */
package com.nordenia.clouderpwms.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.BatchPageTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.TimeUtils;
import com.nordenia.clouderpwms.zyx.R;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class PTypeBatchListAdapter extends HFAdapter {

    private Context context;

    /**
     * 批次页面来源类型，决定数量、占用的显示方式
     */
    private BatchPageTypeEnum typeEnum;

    private List<PTypeBatchEntity> batchList;

    public PTypeBatchListAdapter(Context context, List<PTypeBatchEntity> batchList, BatchPageTypeEnum typeEnum) {
        this.context = context;
        this.batchList = batchList;
        this.typeEnum = typeEnum;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_batch_list, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder vh, int position) {
        ViewHolder viewHolder = (ViewHolder) vh;
        PTypeBatchEntity batch = batchList.get(position);

        // When input is not allowed the label is emptied rather than hidden, so it keeps its space
        // and drops text left over from a recycled row.
        if (batch.getCanInput()) {
            viewHolder.tvInputCount.setText("录入" + Common.DoubleConvertInt(batch.getInputQty()));
        } else {
            viewHolder.tvInputCount.setText("");
        }

        viewHolder.tvBatchName.setText("批次：" + batch.getBatchNo());
        viewHolder.tvProduceData.setText("生产日期：" + TimeUtils.getSimpleDateString(batch.getProduceDate()));
        viewHolder.tvExpirationDate.setText("到期日期：" + TimeUtils.getSimpleDateString(batch.getExpirationDate()));

        //拣货修改
        if (typeEnum == BatchPageTypeEnum.PickModify) {
            //不可修改批次
            if (!Common.getSystemConfigData().isIsmodifybatch()) {
                // Batch cannot be changed: the unit quantity is labelled as the amount to pick,
                // the reserve label is hidden, and the row gets the possible_result_points
                // background.
                viewHolder.tvCount.setText("应拣" + Common.DoubleConvertInt(batch.getUnitQty()));
                viewHolder.tvReserve.setVisibility(View.GONE);
                viewHolder.rlBatchLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.possible_result_points));
            } else {
                // Batch can be changed: the unit quantity is labelled as stock, and the input
                // label is rewritten as actual pick, replacing what was set above even when the
                // entity disallows input.
                viewHolder.tvCount.setText("库存" + Common.DoubleConvertInt(batch.getUnitQty()));
                viewHolder.tvInputCount.setText("实拣" + Common.DoubleConvertInt(batch.getInputQty()));
                viewHolder.tvReserve.setText("占用" + Common.DoubleConvertInt(batch.getReserveUnitQty()));
                // An orderfield of 0 gives the same possible_result_points background as the
                // locked case; any other value gives white.
                viewHolder.rlBatchLayout.setBackgroundColor(batch.getOrderfield() == 0 ? ContextCompat.getColor(context, R.color.possible_result_points) : ContextCompat.getColor(context, R.color.white));
            }
        } else {
            // Outside pick-modify, the unit quantity is labelled as a plain quantity; where the
            // reserve label is shown below it subtracts task reservations, e.g. reserved 10 and
            // replenishment-task reserved 3 display the DoubleConvertInt form of 7.
            viewHolder.tvCount.setText("数量" + Common.DoubleConvertInt(batch.getUnitQty()));

            if (typeEnum == BatchPageTypeEnum.GoodsPackage) {
                viewHolder.tvReserve.setVisibility(View.GONE);
            } else {
                viewHolder.tvReserve.setVisibility(View.VISIBLE);
            }

            //盘点不显示占用
            if (typeEnum == BatchPageTypeEnum.ShelfInventoryCheck || typeEnum == BatchPageTypeEnum.GoodsInventoryCheck || typeEnum == BatchPageTypeEnum.GoodsPackage) {
                // Shelf inventory check, goods inventory check and goods package hide the reserve
                // label, overriding the visibility set just above.
                viewHolder.tvReserve.setVisibility(View.GONE);
            } else {
                ((ViewHolder) vh).tvReserve.setVisibility(View.VISIBLE);
                //占用不含补货任务的占用
                viewHolder.tvReserve.setText("占用" + Common.DoubleConvertInt(batch.getReserveUnitQty() - batch.getReplenishTaskReserveQty()));
            }
        }
    }

    @Override
    public int getItemCountHF() {
        // A null list reports zero rows, so nothing is bound before data arrives.
        return batchList == null ? 0 : batchList.size();
    }

    public void setData(List<PTypeBatchEntity> data) {
        this.batchList = data;
        notifyDataSetChanged();
    }

    /**
     * Holder that finds the six labels and the row layout once per inflated row, so binds only set
     * text, visibility and colour.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBatchName, tvCount, tvProduceData, tvExpirationDate, tvInputCount, tvReserve;
        RelativeLayout rlBatchLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            tvBatchName = (TextView) itemView.findViewById(R.id.tv_batch);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tvInputCount = (TextView) itemView.findViewById(R.id.tv_input_count);
            tvProduceData = (TextView) itemView.findViewById(R.id.tv_produce_data);
            tvExpirationDate = (TextView) itemView.findViewById(R.id.tv_expiration_data);
            tvReserve = (TextView) itemView.findViewById(R.id.tv_reserve_unit_qty);
            rlBatchLayout = (RelativeLayout) itemView.findViewById(R.id.rl_batch_layout);
        }
    }
}
