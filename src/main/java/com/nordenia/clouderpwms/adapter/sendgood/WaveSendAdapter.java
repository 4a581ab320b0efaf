/*
 * Flat list adapter for wave stock-out records that shows the pick number, item count and a
 * reformatted creation time, with a send button on each row. Tapping the button passes the row
 * position to the listener set through setItemChildClickListener. setDataList only swaps the list
 * reference, so the caller must refresh the view.
 */
package com.nordenia.clouderpwms.adapter.sendgood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class WaveSendAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflate;
    /**
     * Read by position on every bind, and a null list yields zero rows.
     */
    List<StockoutItemEntity> dataList;
    private setItemChildClickListener itemChildClickListener;

    public interface setItemChildClickListener {
        void itemChildClick(int pos);
    }

    public WaveSendAdapter(Context mContext) {
        this.mContext = mContext;
        inflate = LayoutInflater.from(mContext);
    }

    public void setDataList(List<StockoutItemEntity> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // No entity is exposed here, so callers must look up rows in their own list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Control control = null;
        // New rows inflate and cache their four text views in the Control holder, and recycled
        // rows fetch the holder from the tag.
        if (convertView == null) {
            control = new Control();
            convertView = inflate.inflate(R.layout.item_stock_out, null);
            control.wava_number = (TextView) convertView
                    .findViewById(R.id.wava_number);
            control.wava_quantity = (TextView) convertView
                    .findViewById(R.id.wava_quantity);
            control.wava_date = (TextView) convertView
                    .findViewById(R.id.wava_date);
            control.wava_start = (TextView) convertView
                    .findViewById(R.id.wava_start);
            convertView.setTag(control);
        } else {
            control = (Control) convertView.getTag();
        }
        control.wava_number.setText(dataList.get(position).getPickNumber());
        control.wava_quantity.setText(dataList.get(position).getItemcount());
        // The creation time must contain at least one space, because index 1 is read below. Only
        // the first two space-separated tokens are rejoined with a single space, so "A B C"
        // becomes "A B" before Common.dateFormatConvert sees it.
        String[] timeStr = dataList.get(position).getCreatetime().split(" ");

        control.wava_date.setText(Common.dateFormatConvert(timeStr[0] + " " + timeStr[1]));
        // The button label is a fixed literal set on every bind.
        control.wava_start.setText("发货");
        // The listener is rebound on each call so that the captured position follows the recycled
        // row. A tap before a listener is set has no target.
        control.wava_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemChildClickListener.itemChildClick(position);
            }
        });

        return convertView;
    }

    class Control {
        public TextView wava_number;
        public TextView wava_quantity;
        public TextView wava_date;
        public TextView wava_start;
    }

    public void setItemChildClickListener(setItemChildClickListener clickListener) {
        this.itemChildClickListener = clickListener;
    }
}
