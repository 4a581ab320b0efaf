/*
 * Shows the shelves that hold a goods item. Each row has the shelf's full name followed by red
 * marker characters, the quantity in blue and the shelved quantity. Only section types 0, 1 and 4
 * show their content; other rows stay in the list with their content layout hidden. Rows come
 * straight from dataList, which setData replaces before redrawing.
 */
package com.nordenia.clouderpwms.adapter.goodshelve;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class ShelfStorageAdapter extends HFAdapter {
    private List<GoodsStorage> dataList;
    String isOut;
    private Context context;

    public ShelfStorageAdapter(Context context, List dataList) {
        this.isOut = isOut;
        this.dataList = dataList;
        this.context = context;
    }

    public void setData(List dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    // 重写不带脚布局的情况
    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup viewGroup, int viewType) {
        // The layout is inflated with no parent, and its params are then set explicitly to full
        // width and content height.
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_shelve_by_shelf, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ContViewHolder(view);
    }

    // 重写不带脚布局的情况
    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder vh, int position) {
        ContViewHolder viewHolder = (ContViewHolder) vh;
        GoodsStorage goodsStorage = dataList.get(position);
        int sectionType = goodsStorage.getSectiontype();
        // Rows of other section types still take a position and are counted by getItemCountHF;
        // only ll_content is hidden.
        if (sectionType == 0 || sectionType == 1 || sectionType == 4) {
            // Visibility is set in both branches, since holders are recycled across section types.
            viewHolder.ll_content.setVisibility(View.VISIBLE);
            StringBuilder shelfnamebuilder = new StringBuilder();
            shelfnamebuilder.append("<font color=#1E90FF>");
            shelfnamebuilder.append(goodsStorage.getShelffullname());
            shelfnamebuilder.append("</font>");
            // All markers go into one red span after the blue name: 默 for a default shelf, 拣 for
            // section 0 unless the shelf type is 4, 备 for section 1 and 爆 for section 4. A default
            // shelf in section 1 therefore reads as the blue name followed by a red 默备.
            shelfnamebuilder.append("<font color=#FF0000>");
            if (goodsStorage.isIsdefaultshelf())
                shelfnamebuilder.append("默");
            if (goodsStorage.getSectiontype() == 0 && goodsStorage.getShelftype() != 4)
                shelfnamebuilder.append("拣");
            if (goodsStorage.getSectiontype() == 1)
                shelfnamebuilder.append("备");
            if (goodsStorage.getSectiontype() == 4)
                shelfnamebuilder.append("爆");
            shelfnamebuilder.append("</font>");
            Spanned shelfname = Html.fromHtml(shelfnamebuilder.toString());
            viewHolder.tv_goods_code.setText(shelfname);
            viewHolder.tv_goods_num.setText(Html.fromHtml("<font color=#1E90FF>" + Common.ZeroToString(goodsStorage.getQty() + "") + "</font>"));
            viewHolder.tv_stock_num.setVisibility(View.VISIBLE);
            // The shelved quantity is plain text, unlike the coloured quantity above it.
            viewHolder.tv_stock_num.setText(Common.ZeroToString(goodsStorage.getHadPutQty() + ""));
        } else {
            viewHolder.ll_content.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCountHF() {
        // dataList must be non-null whenever the list asks for its count.
        return dataList.size();
    }

    // 自定义内部类ViewHolder
    static class ContViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goods_code;
        TextView tv_goods_num;
        TextView tv_stock_num;
        LinearLayout ll_content;

        public ContViewHolder(View itemView) {
            super(itemView);
            tv_goods_code = (TextView) itemView.findViewById(R.id.tv_goods_code);
            tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
            tv_stock_num = (TextView) itemView.findViewById(R.id.tv_stock_num);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_shelf);
        }
    }

}
