/*
 * Binds GoodsStorage records into RecyclerView rows by supplying the initViewHolder and bindData
 * hooks of BaseRecyclerAdapter, which receives the context, data list and row layout. Each row
 * shows a one-based index, the shelf's full name, and colored original, current and difference
 * quantities. The row background reflects the record's input flag and order tag. A listener
 * registered through setOnItemClickListener receives the bound position when the row content is
 * tapped.
 */
package com.nordenia.clouderpwms.adapter.query;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.adapter.base.BaseRecyclerAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DensityUtil;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

/**
 * 盘点产品货架列表
 */

public class GoodsShelfCheckAdapter extends BaseRecyclerAdapter<GoodsStorage, GoodsShelfCheckAdapter.GoodsStorageViewHolder> {

    /**
     * Stays null until setOnItemClickListener is called; rows bound before then get no click
     * handler.
     */
    private OnItemClickListener onItemClickListener;

    public GoodsShelfCheckAdapter(Context context, List<GoodsStorage> dataList, int layoutResId) {
        super(context, dataList, layoutResId);
    }

    @Override
    public void bindData(GoodsStorageViewHolder holder, final GoodsStorage data, final int position) {
        // The int addition runs first, so position 0 renders as "1、" rather than "01、".
        holder.tvPosition.setText(position + 1 + "、");
        holder.tvShelfName.setText(data.getShelffullname());
        // Labels and units are black and the number is green; Html.fromHtml turns the font tags
        // into spans.
        String goodsOriNum = "<font color='#000000'>原</font>" + "<font color='#49B035'>" + Common.ZeroToString("" + data.getNum1()) + "</font>" + "<font color='#000000'>" + data.getBaseunitname() + "</font>";
        holder.txtGoodsOriNum.setText(Html.fromHtml(goodsOriNum));
        // Both quantity columns are fixed at 55 dp, converted to pixels.
        holder.txtGoodsOriNum.setWidth(DensityUtil.DpToPx(55));
        String goodsNowNum = "<font color='#000000'>现</font>" + "<font color='#49B035'>" + Common.ZeroToString("" + data.getNum2()) + "</font>" + "<font color='#000000'>" + data.getBaseunitname() + "</font>";
        holder.txtGoodsNowNum.setText(Html.fromHtml(goodsNowNum));
        holder.txtGoodsNowNum.setWidth(DensityUtil.DpToPx(55));
        String difNumStr;
        // Only a positive difference gets a plus sign; a negative value keeps its own minus sign,
        // so 4 gives "+4" and -1 gives "-1".
        if (data.getNum3() > 0) {
            difNumStr = String.valueOf("+" + data.getNum3());
        } else {
            difNumStr = String.valueOf(data.getNum3());
        }
        String goodsDifNum = "<font color='#000000'>差</font>" + "<font color='#FF4500'>" + Common.ZeroToString(difNumStr) + "</font>" + "<font color='#000000'>" + data.getBaseunitname() + "</font>";
        holder.txtGoodsDifNum.setText(Html.fromHtml(goodsDifNum));
        //数据的改变对页面的影响
        if (data.isHasInput() == false && data.getOrderTag() != 0) {
            // White is used only when the record has no input and its order tag is non-zero; any
            // other combination, such as no input with order tag 0, gets the light green
            // background.
            holder.content.setBackgroundResource(R.color.white);
        } else {
            holder.content.setBackgroundResource(R.color.green_color_light);
        }

        //点击事件
        if(onItemClickListener != null) {
            // The handler reports the position passed to this particular bind.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }



    @Override
    public GoodsStorageViewHolder initViewHolder(View itemView) {
        return new GoodsStorageViewHolder(itemView);
    }

    //声明一个自定义ViewHolder
    class GoodsStorageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout content;
        //数据的position
        TextView tvPosition;
        //商品货架名称
        private TextView tvShelfName;
        //商品原始数量
        private TextView txtGoodsOriNum;
        //商品现有数量
        private TextView txtGoodsNowNum;
        //商品盘点数量
        private TextView txtGoodsDifNum;

        //构造函数
        public GoodsStorageViewHolder(View convertView) {
            super(convertView);
            // The view with ID ll_content is cast to RelativeLayout, so the row layout must
            // declare it as one.
            content = (RelativeLayout) convertView.findViewById(R.id.ll_content);
            tvPosition = (TextView) convertView.findViewById(R.id.tv_position);
            tvShelfName = (TextView) convertView.findViewById(R.id.txt_glsli_shelves_code);
            txtGoodsOriNum = (TextView) convertView.findViewById(R.id.txt_cgi_content2);
            txtGoodsNowNum = (TextView) convertView.findViewById(R.id.txt_cgi_content3);
            txtGoodsDifNum = (TextView) convertView.findViewById(R.id.txt_cgi_content4);
        }
    }

    /**
     * Must be called before rows are bound, since bindData attaches a click handler only when a
     * listener is already set.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    //点击条目监听
    public interface OnItemClickListener {
        /**
         * Receives the zero-based adapter position of the tapped row.
         */
        void onItemClick(int postion);
    }

}
