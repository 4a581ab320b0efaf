/*
 * Package-private RecyclerView holder for a goods row that finds the title, code and count
 * TextViews and the content layout once, when the holder is created, so binding code reads the
 * fields directly.
 */
package com.nordenia.clouderpwms.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.zyx.R;

class GoodsBaseViewHolder extends RecyclerView.ViewHolder {

    TextView txtGoodsTitle, txtGoodsCode, txtGoodsNum, mNum;
    LinearLayout mContentLayout;

    public GoodsBaseViewHolder(View itemView) {
        super(itemView);

        txtGoodsTitle = itemView.findViewById(R.id.txt_glgli_goods_title);
        txtGoodsCode = itemView.findViewById(R.id.txt_glgli_goods_code);
        txtGoodsNum = itemView.findViewById(R.id.txt_glgli_goods_num);
        mContentLayout = itemView.findViewById(R.id.ll_content);
    }

}
