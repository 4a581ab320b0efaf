/*
 * Holds the views of one goods row for RecyclerView adapters in this package. It looks up the
 * title, code and quantity text views and the content layout once, when the holder is created.
 */
package com.nordenia.clouderpwms.adapter.query;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.zyx.R;

//公共类
class GoodsBaseViewHolder extends RecyclerView.ViewHolder {

    //商品名称
    TextView txtGoodsTitle;
    //商品编码
    TextView txtGoodsCode;
    //商品数量
    TextView txtGoodsNum;
    TextView mNum;

    LinearLayout mContentLayout;

    public GoodsBaseViewHolder(View itemView) {
        super(itemView);
        // Each lookup depends on the inflated row containing the matching ID; an absent ID leaves
        // its field null.
        txtGoodsTitle = (TextView) itemView.findViewById(R.id.txt_glgli_goods_title);
        txtGoodsCode = (TextView) itemView.findViewById(R.id.txt_glgli_goods_code);
        txtGoodsNum = (TextView) itemView.findViewById(R.id.txt_glgli_goods_num);
        // The view with ID ll_content is cast to LinearLayout, so the row layout must declare it
        // as one.
        mContentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
    }
}
