/*
 * Binds GoodsStorage records into RecyclerView rows through the BaseRecyclerAdapter hooks
 * initViewHolder and bindData. Each row shows a numbered shelf name in an accent color and a total
 * quantity followed by the base unit and the bracketed full unit.
 */
package com.nordenia.clouderpwms.adapter.query;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nordenia.clouderpwms.adapter.base.BaseRecyclerAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

/**
 * Function: 根据产品查询货架
 */
public class GoodsShelfQueryAdapter extends BaseRecyclerAdapter<GoodsStorage, GoodsShelfQueryAdapter.GoodsStorageViewHolder> {

    private GoodsShelfCheckAdapter.OnItemClickListener onItemClickListener;

    public GoodsShelfQueryAdapter(Context context, List<GoodsStorage> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
    }


    @Override
    public void bindData(GoodsStorageViewHolder holder, GoodsStorage data, int position) {
        //货架名称
        String shelvesCodeHtmlStr = String.valueOf(position+1) + "、<font color=#f96340>" + data.getShelffullname() + "</font>";
        holder.tvShelfName.setText(Html.fromHtml(shelvesCodeHtmlStr));

        //货架产品数量
        String shelvesGoodsNumStr = "共<font color=#f96340>" + Common.ConvertIntegerString("" + data.getQty()) + "</font>" + data.getBaseunitname() + data.getFullUnit(FullUnitFormatTypeEnum.Brackets);
        holder.tvShelfNum.setText(Html.fromHtml(shelvesGoodsNumStr));

        //点击事件
        if (onItemClickListener != null){
            onItemClickListener.onItemClick(position);
        }
    }

    @Override
    public GoodsStorageViewHolder initViewHolder(View itemView) {
        return new GoodsStorageViewHolder(itemView);
    }


    class GoodsStorageViewHolder extends RecyclerView.ViewHolder {
        //商品货架名称
        TextView tvShelfName;
        //商品货架数量
        TextView tvShelfNum;

        //构造函数
        public GoodsStorageViewHolder(View itemView) {
            super(itemView);
            // These IDs must exist in the layout given to the constructor, or the fields stay
            // null.
            tvShelfName = (TextView) itemView.findViewById(R.id.txt_glsli_shelves_code);
            tvShelfNum = (TextView) itemView.findViewById(R.id.txt_glsli_goods_num);
        }
    }
}
