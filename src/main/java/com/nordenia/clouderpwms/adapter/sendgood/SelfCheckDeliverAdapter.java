/*
 * Flat list adapter that shows each self-check order's number and weight with a delete button. A
 * tap on the button reports the row position to the listener set through
 * setItemChildClickListener. setData replaces the list reference, and the caller is responsible
 * for refreshing the view.
 */
package com.nordenia.clouderpwms.adapter.sendgood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.SelfCheckOrderEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class SelfCheckDeliverAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflate;
    /**
     * Read on every bind, and a null list shows zero rows.
     */
    List<SelfCheckOrderEntity> orders;
    private itemChildClickListener listener;

    public SelfCheckDeliverAdapter(Context context) {
        this.context = context;
        inflate = LayoutInflater.from(context);
    }


    public void setData(List<SelfCheckOrderEntity> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        if (orders == null) {
            return 0;
        }
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the order entity, so callers must index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Control control = null;
        // Views are looked up once per inflated row and cached in the Control holder in the view
        // tag.
        if (convertView == null) {
            control = new Control();
            convertView = inflate.inflate(R.layout.item_order_list, null);
            control.order_num = (TextView) convertView
                    .findViewById(R.id.check_order_num);
            control.order_weight = (TextView) convertView.findViewById(R.id.check_order_weight);
            control.mDelete = (TextView) convertView.findViewById(R.id.order_delete);
            convertView.setTag(control);
        } else {
            control = (Control) convertView.getTag();
        }
        control.order_num.setText(orders.get(position).getmOrderNum());
        control.order_weight.setText(String.valueOf(orders.get(position).getmWeight()));
        // Visibility is set on every bind so that recycled rows always show the delete button.
        control.mDelete.setVisibility(View.VISIBLE);
        // The listener is recreated on each bind so that the captured position belongs to the
        // current row. The listener must be set before a tap.
        control.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.itemChildClick(position);
            }
        });

        return convertView;
    }
    public void setItemChildClickListener(itemChildClickListener listener){
        this.listener = listener;
    }
    public interface itemChildClickListener{
        void itemChildClick(int pos);
    }
    class Control {
        public TextView order_num;
        public TextView order_weight;
        public TextView mDelete;
    }
}
