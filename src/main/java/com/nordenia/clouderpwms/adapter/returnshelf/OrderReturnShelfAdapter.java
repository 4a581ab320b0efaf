/*
 * Shows return-to-shelf orders as selectable rows and reports selection changes to a listener.
 * Each row binds an order's trade id, kind count and quantity, and mirrors the entity's check flag
 * in a CheckBox and the background colour. Tapping a row flips the flag stored in the entity
 * itself, then calls the listener. The owner must register that listener through setSelectListener
 * before any row is tapped. setData only stores the list and requests no redraw.
 */
package com.nordenia.clouderpwms.adapter.returnshelf;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnShelfOrdersShowEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class OrderReturnShelfAdapter extends BaseAdapter {

    private LayoutInflater inflate;

    private Context mContext;

    private List<ReturnShelfOrdersShowEntity> ordersShowEntities;

    public OrderReturnShelfAdapter(Context context) {
        mContext = context;
        inflate = LayoutInflater.from(context);
    }

    public void setData(List<ReturnShelfOrdersShowEntity> ordersShowEntitys) {
        ordersShowEntities = ordersShowEntitys;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        return ordersShowEntities == null || ordersShowEntities.size() == 0 ? 0 : ordersShowEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Final so the click listener created below can reach this row's views.
        final Control control;

        if (convertView == null) {

            control = new Control();

            convertView = inflate.inflate(R.layout.item_return_shelf_order, null);

            control.order_number = (TextView) convertView.findViewById(R.id.wava_number);
            control.order_sorts = (TextView) convertView.findViewById(R.id.wava_quantity);
            control.order_quantity = (TextView) convertView.findViewById(R.id.wava_date);
            control.mBackground = (LinearLayout) convertView.findViewById(R.id.ll_background);
            control.mCheck = (CheckBox) convertView.findViewById(R.id.order_select);

            convertView.setTag(control);

        } else {

            control = (Control) convertView.getTag();

        }

        control.order_number.setTextSize(11);
        control.order_number.setText(ordersShowEntities.get(position).getTradeid());
        control.order_sorts.setText(String.valueOf(ordersShowEntities.get(position).getGoodSorts()));
        control.order_quantity.setText(String.valueOf(ordersShowEntities.get(position).getGoodsNums()));

        // The checked state comes from the entity, not the recycled view, so a reused row never
        // keeps another order's selection; the background colour then follows the checkbox.
        control.mCheck.setChecked(ordersShowEntities.get(position).isIscheck());

        if (control.mCheck.isChecked()) {
            control.mBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.possible_result_points));// 设置选中项的背景色
        } else {
            control.mBackground.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));// 设置未选中项的背景色
        }

        // A new listener replaces the one a recycled view held, so a tap acts on the current
        // position. Example: on a row shown checked, the entity is set to false,
        // allSelectStatusChange runs, then setItemCheckStatus receives the order id and false. The
        // row itself is not redrawn here.
        control.mBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (control.mCheck.isChecked()) {//选中状态
                    ordersShowEntities.get(position).setIscheck(false);
                } else {
                    ordersShowEntities.get(position).setIscheck(true);
                }
                notifyAllSelectStatus.allSelectStatusChange();
                notifyAllSelectStatus.setItemCheckStatus(ordersShowEntities.get(position).getId(), ordersShowEntities.get(position).isIscheck());
            }
        });

        return convertView;
    }

    /**
     * Null until setSelectListener is called, and a row tap dereferences it.
     */
    private notifyAllSelectStatus notifyAllSelectStatus;

    public void setSelectListener(notifyAllSelectStatus selectinterface) {
        notifyAllSelectStatus = selectinterface;
    }

    /**
     * After a row's flag flips, the select-all callback fires first, then the per-order callback
     * with the id and the new state.
     */
    public interface notifyAllSelectStatus {

        void allSelectStatusChange();//全选框状态变化

        void setItemCheckStatus(String orderId, boolean checkStatus);

    }

    class Control {
        public TextView order_number;
        public TextView order_sorts;
        public TextView order_quantity;
        public CheckBox mCheck;
        public LinearLayout mBackground;
    }

}
