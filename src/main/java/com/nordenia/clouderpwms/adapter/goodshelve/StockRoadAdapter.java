/*
 * Binds shelf road entries to rows through the shared base adapter. Each row shows the shelf code,
 * the quantity due to be shelved and the quantity already shelved. setData swaps the base class's
 * dataList and redraws.
 */
package com.nordenia.clouderpwms.adapter.goodshelve;

import android.content.Context;
import android.view.View;

import com.nordenia.clouderpwms.adapter.base.BaseAdapter;
import com.nordenia.clouderpwms.adapter.base.BaseViewHolder;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.ShelfRoad;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class StockRoadAdapter extends BaseAdapter<ShelfRoad> {
    public StockRoadAdapter(Context context, List<ShelfRoad> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void bindData(BaseViewHolder holder, ShelfRoad data, final int position) {
        holder.setText(R.id.tv_goods_code, data.getShelfCode());
        // The quantity due comes from originalQty and the shelved quantity from occupyQty. Each is
        // turned into text and passed through Common.ZeroToString.
        holder.setText(R.id.tv_goods_num, "应上架 " + Common.ZeroToString(data.getOriginalQty() + ""));
        // Made visible on every bind, so a recycled row always shows the shelved count.
        holder.getView(R.id.tv_stock_num).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_stock_num, "已上架 " + Common.ZeroToString(data.getOccupyQty() + ""));
    }

    public void setData(List<ShelfRoad> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
