/*
 * Binds the goods on a shelf into RecyclerView rows. Each row shows a numbered title built from
 * the goods' name and properties, the barcode, and the quantity with its base unit followed by the
 * text getFullUnit returns in the Brackets format. Row views come from the GoodsBaseViewHolder
 * made in initViewHolder. A tap on a row's content layout is passed on by position to the listener
 * set through setOnItemClickListener.
 */
package com.nordenia.clouderpwms.adapter.query;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.nordenia.clouderpwms.adapter.base.BaseRecyclerAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.ArrayList;
import java.util.List;

/***
 * 库位商品查询自定义RecyclerView的数据适配器
 */
public class ShelfGoodsQueryAdapter extends BaseRecyclerAdapter<GoodsBaseInfo, GoodsBaseViewHolder> {

    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private onItemClickListener onItemClickListener;

    public ShelfGoodsQueryAdapter(Context context, List<GoodsBaseInfo> dataList, int layout) {
        super(context,dataList,layout);
    }

    @Override
    public void bindData(GoodsBaseViewHolder holder, final GoodsBaseInfo data, final int position) {

        //将商品标题信息放列表到重新处理
        List<String> goodsSplit = new ArrayList<String>();
        if (!TextUtils.isEmpty(data.getPtypefullname())) {
            goodsSplit.add(data.getPtypefullname());
        }
        if (!TextUtils.isEmpty(data.getPropname1())) {
            goodsSplit.add(data.getPropname1());
        }
        if (!TextUtils.isEmpty(data.getPropname2())) {
            goodsSplit.add(data.getPropname2());
        }

        // Position 0 yields the prefix "1、" before the joined title in the title colour.
        String goodsTitle = String.valueOf(position + 1) +"、<font color=#383c48>" + Common.getSplitGoodString(goodsSplit) + "</font>";
        // Qty is turned into a string by concatenation before Common.ConvertIntegerString formats
        // it; the unit name and the bracketed unit text follow the coloured count.
        String goodsNum = "共<font color=#f96340>" + Common.ConvertIntegerString(data.getQty() + "") + "</font>" + data.getBaseunitname() + data.getFullUnit(FullUnitFormatTypeEnum.Brackets);
        holder.txtGoodsTitle.setText(Html.fromHtml(goodsTitle));

        holder.txtGoodsCode.setText(data.getBarcode());

        holder.txtGoodsNum.setText(Html.fromHtml(goodsNum));

        // A new listener is attached on each bind, replacing the one a recycled row held. It
        // reports the position this row was bound with.
        holder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public GoodsBaseViewHolder initViewHolder(View view) {
        return new GoodsBaseViewHolder(view);
    }

    public void setOnItemClickListener(onItemClickListener clickListener){
        onItemClickListener = clickListener;
    }

    public interface onItemClickListener{
        void onItemClick(int position);
    }
}
