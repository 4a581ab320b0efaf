/*
 * Lists goods for a shelving or unshelving step, one RecyclerView row per entry of the list that
 * ListUtils.transfer2BatchGoodsList derives. The isOut label, fixed at construction, decides
 * whether the count reads as put away or taken down. SKUTypeCheck.isBatchPType on the goods'
 * protect days decides whether the batch block is shown. Positions from the HFAdapter hooks index
 * goodsList, which setData rebuilds.
 */
package com.nordenia.clouderpwms.adapter.goodshelve;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.helper.check.SKUTypeCheck;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.ListUtils;
import com.nordenia.clouderpwms.zyx.R;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class GoodsShelveAdapter extends HFAdapter {
    private List<GoodsBaseInfo> dataList;
    /**
     * Rows shown and counted. The list is built from dataList at construction and from each
     * setData argument.
     */
    private List<GoodsBaseInfo> goodsList;
    /**
     * Operation mode, compared against the literal 上架 when a row is bound.
     */
    String isOut;
    private Context context;

    public GoodsShelveAdapter(Context context, List dataList, String isOut) {
        this.isOut = isOut;
        this.dataList = dataList;
        this.goodsList = ListUtils.transfer2BatchGoodsList(dataList);
        this.context = context;
    }

    // 重写不带脚布局的情况
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_shelve, viewGroup, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    // 重写不带脚布局的情况
    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder vh, int position) {
        ViewHolder viewHolder = (ViewHolder) vh;
        GoodsBaseInfo goods = goodsList.get(position);
        viewHolder.tv_goods_code.setText(goods.getBarcode());
        // Putting the literal first keeps a null isOut from throwing. Any other value, null
        // included, selects the 已下架 label.
        if("上架".equals(isOut)){
            viewHolder.tv_goods_num.setText("已上架："+Common.ZeroToString(goods.getHadPutQty()+""));
        }else{
            viewHolder.tv_goods_num.setText("已下架："+Common.ZeroToString(goods.getHadPutQty()+""));
        }
        // Both branches set visibility because rows are recycled. Without the GONE branch, a batch
        // block left from an earlier batch item would stay on a non-batch row.
        if(SKUTypeCheck.isBatchPType(goods.getProtectdays())){
            viewHolder.ll_batch.setVisibility(View.VISIBLE);
            viewHolder.tv_batch_no.setVisibility(View.VISIBLE);
            // Null fields are replaced by empty strings, so the label never shows the text null.
            String batchno=goods.getBatchno()==null?"":goods.getBatchno();
            viewHolder.tv_batch_no.setText("批次号："+batchno);
            String producedate=goods.getProducedate()==null?"":goods.getProducedate();
            viewHolder.tv_produce_date.setText("生产日期："+producedate);
            String expirationdate = goods.getExpirationdate()==null?"":goods.getExpirationdate();
            viewHolder.tv_expration_date.setText("到期日期："+expirationdate);
        }else {
            viewHolder.ll_batch.setVisibility(View.GONE);
            viewHolder.tv_batch_no.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCountHF() {
        return goodsList.size();
    }

    // 自定义内部类ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goods_code;
        TextView tv_goods_num;
        RelativeLayout ll_batch;//批次号
        TextView tv_batch_no;//批次号
        TextView tv_produce_date;//生产日期
        TextView tv_expration_date;//到期日期

        public ViewHolder(View itemView) {
            super(itemView);
            tv_goods_code = (TextView) itemView.findViewById(R.id.tv_goods_code);
            tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
            ll_batch = (RelativeLayout) itemView.findViewById(R.id.ll_batch_no);
            tv_batch_no = (TextView) itemView.findViewById(R.id.tv_batch_no);
            tv_produce_date = (TextView) itemView.findViewById(R.id.tv_produce_data);
            tv_expration_date = (TextView) itemView.findViewById(R.id.tv_expiration_data);
        }
    }

    /**
     * Only goodsList is rebuilt here; dataList keeps the list passed to the constructor.
     */
    public void setData(List<GoodsBaseInfo> dataList) {
        this.goodsList = ListUtils.transfer2BatchGoodsList(dataList);
        notifyDataSetChanged();
    }
}
