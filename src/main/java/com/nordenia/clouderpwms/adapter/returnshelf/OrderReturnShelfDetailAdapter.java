/*
 * Fills RecyclerView rows with the detail lines of a return-to-shelf order: shelf, goods
 * description, full barcode and quantity. The base adapter receives the data list and layout id.
 * This class supplies a holder that looks up the four views once, and a binding that writes one
 * entity into them.
 */
package com.nordenia.clouderpwms.adapter.returnshelf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordenia.clouderpwms.adapter.base.BaseRecyclerAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf.OrderDetailsEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class OrderReturnShelfDetailAdapter extends BaseRecyclerAdapter<OrderDetailsEntity, OrderReturnShelfDetailAdapter.OrderReturnDetialViewHolder> {


    public OrderReturnShelfDetailAdapter(Context context, List<OrderDetailsEntity> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void bindData(OrderReturnDetialViewHolder holder, OrderDetailsEntity data, int position) {
        holder.tvShelfName.setText(data.getShelf());
        // Joins full name, user code and standard with hyphens; Java string concatenation writes
        // any null part as "null".
        holder.tvGoodsDescription.setText(data.getPfullname() + "-" + data.getUsercode() + "-" + data.getStandard());
        holder.tvGoodsCode.setText(data.getFullbarcode());
        // Appending an empty string turns the quantity into text for setText.
        holder.tvGoodsQty.setText(data.getQty() + "");
    }

    @Override
    public OrderReturnDetialViewHolder initViewHolder(View itemView) {
        return new OrderReturnDetialViewHolder(itemView);
    }

    class OrderReturnDetialViewHolder extends RecyclerView.ViewHolder {
        TextView tvShelfName;
        TextView tvGoodsDescription;
        TextView tvGoodsCode;
        TextView tvGoodsQty;

        /**
         * Views are found once, when the holder is created, and reused for every position bound to
         * it.
         */
        public OrderReturnDetialViewHolder(View itemView) {
            super(itemView);
            tvShelfName = (TextView) itemView.findViewById(R.id.tv_shelf_name);
            tvGoodsDescription = (TextView) itemView.findViewById(R.id.tv_goods_description);
            tvGoodsCode = (TextView) itemView.findViewById(R.id.tv_goods_code);
            tvGoodsQty = (TextView) itemView.findViewById(R.id.tv_goods_qty);

        }
    }
}
