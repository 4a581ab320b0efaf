/*
 * Lists receipt bills as checkable rows. getView binds each ReceipBillListEntity into a cached
 * Control: the number, the goods category count, the date part of the creation time, an optional
 * unit, and a status label with its background. Tapping a row flips the entity's isCheck flag and
 * reports the whole list and the bill's vchcode to the billSelectDelegate, which must be set
 * beforehand.
 */
package com.nordenia.clouderpwms.adapter.stockin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillListEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class ReceiptBillListAdapter extends BaseAdapter {

    private List<ReceipBillListEntity> dataList;
    private LayoutInflater inflate;
    private billSelectDelegate mDelegate;
    private Context context;

    public ReceiptBillListAdapter(Context context, List<ReceipBillListEntity> dataList) {
        this.dataList = dataList;
        this.inflate = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so the caller must do that.
     */
    public void setData(List<ReceipBillListEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Control control = null;
        if (convertView == null) {
            control = new Control();
            convertView = inflate.inflate(R.layout.item_receipt_bill_list, null);
            control.mBillSelect = (CheckBox) convertView.findViewById(R.id.cb_bill_check);
            control.mBillNum = (TextView) convertView.findViewById(R.id.tv_rb_num);
            control.mGoodsCategory = (TextView) convertView.findViewById(R.id.tv_rb_goods_category);
            control.mBillDate = (TextView) convertView.findViewById(R.id.tv_rb_date);
            control.mBillUnit = (TextView) convertView.findViewById(R.id.tv_rb_unit);
            control.mBillStatus = (TextView) convertView.findViewById(R.id.tv_rb_status);
            control.mBillUnitName = (TextView) convertView.findViewById(R.id.tv_rb_unit_name);
            control.mListLayout = (LinearLayout) convertView.findViewById(R.id.ll_receipt_list_layout);
            convertView.setTag(control);
        } else {
            control = (Control) convertView.getTag();
        }
        // Final copy so the click listener can read this row's checkbox.
        final Control clickControl = control;
        final ReceipBillListEntity receipBillListEntity = dataList.get(position);
        control.mBillNum.setText(receipBillListEntity.getNumber());
        control.mGoodsCategory.setText(String.valueOf(receipBillListEntity.getPtypetypecount()));
        // Keeps the text before the first T, so a value of the form yyyy-MM-ddTHH:mm:ss shows
        // yyyy-MM-dd. createtime must not be null.
        String[] timeStr = receipBillListEntity.getCreatetime().split("T");
        control.mBillDate.setText(timeStr[0]);
        // Both branches set the visibility of the unit and its label, because a recycled row may
        // come from a bill with the other setting.
        if (receipBillListEntity.isIsshowUnit()) {
            control.mBillUnit.setVisibility(View.VISIBLE);
            control.mBillUnit.setText(receipBillListEntity.getBtypename());
            control.mBillUnitName.setVisibility(View.VISIBLE);
        } else {
            control.mBillUnitName.setVisibility(View.GONE);
            control.mBillUnit.setVisibility(View.GONE);
        }
        // Status 0 and status 1 each have their own label and background. Any other value gets a
        // third label with the status-1 background.
        if (receipBillListEntity.getStatus() == 0) {
            control.mBillStatus.setText("待收货");
            control.mBillStatus.setBackgroundResource(R.drawable.receip_no_staus_shape);
        } else if (receipBillListEntity.getStatus() == 1) {
            control.mBillStatus.setText("部分待收");
            control.mBillStatus.setBackgroundResource(R.drawable.receip_part_staus_shape);
        } else {
            control.mBillStatus.setText("收货中");
            control.mBillStatus.setBackgroundResource(R.drawable.receip_part_staus_shape);
        }

        // The checkbox is set from the entity on every bind.
        control.mBillSelect.setChecked(receipBillListEntity.isCheck);
        control.mListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new flag is the opposite of what the box shows. The box itself is not
                // changed here; it shows the new value the next time the row is bound.
                if (clickControl.mBillSelect.isChecked()) {
                    receipBillListEntity.isCheck = false;
                } else {
                    receipBillListEntity.isCheck = true;
                }
                // The list is reported after the flag changes, so the delegate sees the updated
                // state.
                mDelegate.setAllCheckStatus(dataList);
                mDelegate.setBillCheckStatus(receipBillListEntity.getVchcode(), receipBillListEntity.isCheck);
            }
        });
        return convertView;
    }


    /**
     * View cache stored in each row's tag, so views are looked up only when a row is inflated.
     */
    class Control {
        public TextView mBillNum;
        public TextView mGoodsCategory;
        public TextView mBillDate;
        public TextView mBillUnit;
        public TextView mBillStatus;
        public TextView mBillTaskNo;
        public TextView mBillUnitName;
        public CheckBox mBillSelect;
        public LinearLayout mListLayout;
        public LinearLayout ll_content;
    }

    /**
     * Callback for row taps. setAllCheckStatus receives the whole list first, then
     * setBillCheckStatus receives the tapped bill's vchcode and its new flag.
     */
    public interface billSelectDelegate {
        void setBillCheckStatus(long vchcode, boolean isSelect);

        void setAllCheckStatus(List<ReceipBillListEntity> receipBillListEntityList);
    }

    public void setBillSelectListener(billSelectDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }


}
