/*
 * Builds the rows of a list of packed goods. Each row shows the product name followed by its two
 * property names, the barcode, and the packed quantity with its full-unit text in brackets. The
 * list is held by reference, and setDetailList swaps it and redraws every row. A null list counts
 * as zero rows.
 */
package com.nordenia.clouderpwms.adapter.goodspackage;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderDetail;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.zyx.R;
import com.nordenia.erprefreshlayout.recyclerview.HFAdapter;

import java.util.List;

public class GoodsPackageDetailAdapter extends HFAdapter {

    /**
     * Held as given, not copied. getItemCountHF treats null as empty, but onBindViewHolderHF reads
     * it directly, so it must be non-null whenever rows are bound.
     */
    List<OrderDetail> detailList;

    public GoodsPackageDetailAdapter(List<OrderDetail> list) {
        detailList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderHF(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_detail,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolderHF(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        OrderDetail data = detailList.get(position);
        // The two property names are joined with no separator between them. Only two spaces set
        // them apart from the product name.
        viewHolder.tvGoodsName.setText(data.getPtypename() + "  " +data.getProp1name() + data.getProp2name());
        viewHolder.tvGoodsCode.setText("条码" +data.getFullbarcode());
        // The cast truncates the count shown before the unit text, so 2.7 shows as 2. getFullUnit
        // still receives the unrounded 2.7.
        viewHolder.tvGoodsQty.setText("打包数量：" + (int) data.getEncaseqty() + data.getFullUnit(FullUnitFormatTypeEnum.Brackets,data.getEncaseqty()));
    }

    @Override
    public int getItemCountHF() {
        return detailList == null ? 0 : detailList.size();
    }

    /**
     * Replaces the whole list and redraws every row. Passing null empties the list, because the
     * item count then becomes 0.
     */
    public void setDetailList(List<OrderDetail> list) {
        detailList = list;
        notifyDataSetChanged();

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGoodsName ,tvGoodsCode ,tvGoodsQty;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGoodsCode = (TextView) itemView.findViewById(R.id.tv_goods_code);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tv_goods_name);
            tvGoodsQty = (TextView) itemView.findViewById(R.id.tv_goods_encase_qty);
        }
    }
}
