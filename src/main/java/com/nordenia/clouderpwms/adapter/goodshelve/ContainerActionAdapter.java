/*
 * Shows container goods in a RecyclerView, one row per entry of the list that
 * ListUtils.transfer2BatchGoodsList derives from the supplied data. Each row carries the barcode,
 * the shelved quantity, the quantity available to shelve and, when present, the batch, production
 * and expiry dates. The constructor and setData both rebuild that derived list, and every position
 * the HFAdapter hooks receive indexes it rather than the raw list. Rows are created from
 * item_goods_shelve and bound by onBindViewHolderHF, which rewrites each view whose text or
 * visibility depends on the goods, so recycled rows keep no stale values.
 */
package com.nordenia.clouderpwms.adapter.goodshelve;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;
import com.nordenia.clouderpwms.utils.common.StringUtils;
import com.nordenia.clouderpwms.zyx.R;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class ContainerActionAdapter extends HFAdapter {
    private List<GoodsBaseInfo> dataList;
    /**
     * Rows actually displayed and counted; dataList only keeps the list as it was passed in.
     */
    private List<GoodsBaseInfo> goodsList;
    String isOut;
    private Context context;

    public ContainerActionAdapter(Context context, List dataList) {

        this.dataList = dataList;
        this.goodsList = ListUtils.transfer2BatchGoodsList(dataList);
        this.context = context;
    }

    /**
     * Rebuilds the derived row list before notifying, so the positions and the count stay in step
     * with the new data.
     */
    public void setData(List dataList) {
        this.dataList = dataList;
        this.goodsList = ListUtils.transfer2BatchGoodsList(dataList);
        notifyDataSetChanged();
    }

    // 重写不带脚布局的情况
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup viewGroup, int viewType) {
        // Each row is forced to full width and content height, whatever root params the layout
        // declares.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_shelve, viewGroup, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ContViewHolder(view);
    }

    // 重写不带脚布局的情况
    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder vh, int position) {
        ContViewHolder viewHolder = (ContViewHolder) vh;
        GoodsBaseInfo goods = goodsList.get(position);
        viewHolder.tv_goods_code.setText(goods.getBarcode());
        // Set visible on every bind because holders are recycled and the view's state from an
        // earlier row is not reset elsewhere.
        viewHolder.tv_stock_num.setVisibility(View.VISIBLE);
        // The colour compares the shelved quantity with qty times urate. For qty 2 and urate 12
        // the target is 24, so 24 shelved prints in blue and 20 prints in the orange-red of the
        // else branch.
        if (goods.getHadPutQty() == goods.getQty() * goods.getUrate()) {
            viewHolder.tv_stock_num.setText(Html.fromHtml("已上架" + "<font color=#1E90FF>" + Common.ZeroToString(goods.getHadPutQty() + "</font>")));
        } else {
            viewHolder.tv_stock_num.setText(Html.fromHtml("已上架" + "<font color=#f96340>" + Common.ZeroToString(goods.getHadPutQty() + "</font>")));
        }
        // When batch number, expiry date and production date are all null or empty, the available
        // figure is qty times urate and the batch views are hidden. If any one of them is set, the
        // batch block is shown and the figure is qty alone, so qty 2 with urate 12 reads 24 in the
        // first case and 2 in the second.
        if (StringUtils.isNullOrEmpty(goods.getBatchno()) && StringUtils.isNullOrEmpty(goods.getExpirationdate()) && StringUtils.isNullOrEmpty(goods.getProducedate())) {
            viewHolder.tv_goods_num.setText(Html.fromHtml("可上架" + "<font color=#1E90FF>" + Common.ZeroToString(goods.getQty() * goods.getUrate() + "</font>")));
            viewHolder.ll_batch.setVisibility(View.GONE);
            viewHolder.tv_batch_no.setVisibility(View.GONE);
        } else {
            viewHolder.ll_batch.setVisibility(View.VISIBLE);
            viewHolder.tv_batch_no.setVisibility(View.VISIBLE);
            viewHolder.tv_goods_num.setText(Html.fromHtml("可上架" + "<font color=#1E90FF>" + Common.ZeroToString( goods.getQty()  + "</font>")));
            // The fields are concatenated directly, so a null field prints as the text null.
            viewHolder.tv_batch_no.setText("批次：" + goods.getBatchno());
            viewHolder.tv_produce_date.setText("生产日期：" + goods.getProducedate());
            viewHolder.tv_expration_date.setText("到期日期：" + goods.getExpirationdate());
        }
    }

    @Override
    public int getItemCountHF() {
        // The count follows the derived list, not dataList.
        return goodsList.size();
    }

    // 自定义内部类ViewHolder
    static class ContViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goods_code;
        TextView tv_goods_num;
        TextView tv_stock_num;
        RelativeLayout ll_batch;//批次号
        TextView tv_batch_no;//批次号
        TextView tv_produce_date;//生产日期
        TextView tv_expration_date;//到期日期

        /**
         * Looks up the row's views once per inflated row, so binding avoids repeated findViewById
         * calls.
         */
        public ContViewHolder(View itemView) {
            super(itemView);
            tv_goods_code = (TextView) itemView.findViewById(R.id.tv_goods_code);
            tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
            tv_stock_num = (TextView) itemView.findViewById(R.id.tv_stock_num);
            ll_batch = (RelativeLayout) itemView.findViewById(R.id.ll_batch_no);
            tv_batch_no = (TextView) itemView.findViewById(R.id.tv_batch_no);
            tv_produce_date = (TextView) itemView.findViewById(R.id.tv_produce_data);
            tv_expration_date = (TextView) itemView.findViewById(R.id.tv_expiration_data);
        }
    }

}
