/*
 * Flat list adapter that lists wave send results, one row per entity, showing the pick index,
 * freight bill number and message. The row background colour depends on the entity's error code.
 * setData only stores the list, so the caller must refresh the view afterwards.
 */
package com.nordenia.clouderpwms.adapter.sendgood;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.WaveSendFailEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class WaveSendFailAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater minflater;
    private List<WaveSendFailEntity> faillist;

    public WaveSendFailAdapter(Context context) {
        this.context = context;
        minflater = LayoutInflater.from(context);
    }

    public void setData(List<WaveSendFailEntity> faillist) {
        this.faillist = faillist;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return faillist == null ? 0 : faillist.size();
    }

    @Override
    public Object getItem(int position) {
        // Both getItem and getItemId return the position itself rather than entity data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder keeps the three text views and the background layout so that recycled rows
        // skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = minflater.inflate(R.layout.item_wave_exam_fail, null);
            holder.pickindex = (TextView) convertView.findViewById(R.id.pickindex);
            holder.freightno = (TextView) convertView.findViewById(R.id.freightno);
            holder.msg = (TextView) convertView.findViewById(R.id.msg);
            holder.faillayout = (LinearLayout) convertView.findViewById(R.id.ll_back_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        holder.pickindex.setText(faillist.get(position).getPickingIndex());
        holder.freightno.setText(faillist.get(position).getFreightBillNo());
        holder.msg.setText(faillist.get(position).getMessage());


        // Any error code other than the string "0" gives the mult_lines_color background, and "0"
        // gives white. Both branches set a colour so that a recycled row does not keep the
        // previous row's background. getErrorcode must not return null, since equals is called on
        // it.
        if (!faillist.get(position).getErrorcode().equals("0")) {
            holder.faillayout.setBackgroundColor(ContextCompat.getColor(context, R.color.mult_lines_color));
        } else {
            holder.faillayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }


        return convertView;
    }


    class ViewHolder {
        public TextView pickindex;
        public TextView freightno;
        public TextView msg;

        public LinearLayout faillayout;

    }
}
