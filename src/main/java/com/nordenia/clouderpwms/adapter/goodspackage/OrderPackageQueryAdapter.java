/*
 * Lists packing records, each row with a checkbox area and a detail area. A bind fills six labels
 * from the record and sets the checkbox from the record's isSelected flag. Tapping the checkbox
 * area toggles the box and reports the position and new state to the checked-change listener. The
 * adapter does not store that state back on the record, so a later bind shows isSelected again. A
 * tap on the detail area reports the position to the item-click listener when one was registered
 * before the row was bound.
 */
package com.nordenia.clouderpwms.adapter.goodspackage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.GoodsPackageInfo;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class OrderPackageQueryAdapter extends RecyclerView.Adapter {

    private List<GoodsPackageInfo> dataList;
    private Context context;
    private OnItemCheckedChangeListener onItemCheckedChangeListener;
    private OnItemClickListener onItemClickListener;
    String isOut;

    public OrderPackageQueryAdapter(Context context, List<GoodsPackageInfo> goodsPackageInfos) {
        dataList = goodsPackageInfos;
        this.context = context;
    }

    /**
     * Takes a raw List, so element types are not checked here. An element that is not a
     * GoodsPackageInfo fails with a ClassCastException when its row is bound.
     */
    public void setData(List data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_package_query,parent,false);
        // Replaces the inflated params so each row fills the width and wraps its content height.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ContViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ContViewHolder viewHolder = (ContViewHolder) holder;
        final GoodsPackageInfo goods = dataList.get(position);
        viewHolder.tv_package_code.setText("装箱号：" + goods.getEncasenumber());
        viewHolder.tv_operator.setText("操作员：" + goods.getEncasetetypename());
        viewHolder.tv_order_num.setText("订单号：" + goods.getTradeid());
        // Only a status of exactly 0 reads as not printed; any other value, negative included,
        // reads as printed.
        if (goods.getPrintstatus() == 0){
            viewHolder.tv_print_status.setText("打印状态：未打印");
        }else {
            viewHolder.tv_print_status.setText("打印状态：已打印");
        }
        viewHolder.packageTime.setText("装箱时间：" + goods.getCreatetime());
        viewHolder.packageCount.setText("装箱数量：" + goods.getIndexno());

        // The box is set on every bind because holders are reused; without this, a recycled row
        // would keep the previous record's check state.
        if (goods.isSelected()){
            viewHolder.checkBox.setChecked(true);
        }else {
            viewHolder.checkBox.setChecked(false);
        }

        // A fresh listener is attached on each bind and replaces the one from the holder's
        // previous binding. It captures this bind's position.
        viewHolder.ll_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap lands on the enclosing layout, so the box is flipped by hand. The
                // listener receives the state after the flip: an unchecked box reports true.
                if (viewHolder.checkBox.isChecked()){
                    viewHolder.checkBox.setChecked(false);
                }else {
                    viewHolder.checkBox.setChecked(true);
                }
                if (onItemCheckedChangeListener != null) {
                    onItemCheckedChangeListener.onCheckedChanged(position, viewHolder.checkBox.isChecked());
                }
            }
        });

        // The check runs at bind time. A listener set after rows are bound reaches those rows only
        // after they bind again, for example through setData.
        if (onItemClickListener != null){
            viewHolder.ll_Detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Receives the row position and the checkbox state after a tap on the checkbox area.
     */
    public interface OnItemCheckedChangeListener {
        void onCheckedChanged(int position, boolean select);
    }

    /**
     * Receives the row position when the detail area is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener listener) {
        onItemCheckedChangeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Looks up the checkbox, the six labels and the two tap areas once per inflated row.
     */
    static class ContViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView tv_package_code, tv_print_status, tv_operator, tv_order_num,packageTime,packageCount;
        private LinearLayout ll_checkBox,ll_Detail;
        public ContViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_package);
            tv_package_code = (TextView) itemView.findViewById(R.id.tv_package_num);
            tv_print_status = (TextView) itemView.findViewById(R.id.tv_print_status);
            tv_operator = (TextView) itemView.findViewById(R.id.tv_operate_person);
            tv_order_num = (TextView) itemView.findViewById(R.id.tv_order_code);
            packageTime = (TextView) itemView.findViewById(R.id.tv_package_time);
            packageCount = (TextView) itemView.findViewById(R.id.tv_package_count);
            ll_checkBox = (LinearLayout) itemView.findViewById(R.id.ll_content);
            ll_Detail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
        }
    }
}
