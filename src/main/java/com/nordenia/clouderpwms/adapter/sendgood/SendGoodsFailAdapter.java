/*
 * Backs a ListView of SnStatusEntity rows, showing each serial number next to its message. Rows
 * come from item_send_fail, shared with TransferDownShelfFailAdapter. The two TextViews of each
 * row are cached in a ViewHolder kept as the view tag, so recycled rows skip findViewById.
 */
package com.nordenia.clouderpwms.adapter.sendgood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.examgood.SnStatusEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

/**
 * Serial numbers and their results, in the same two columns as the list header.
 */
public class SendGoodsFailAdapter extends BaseAdapter {

    private LayoutInflater minflater;
    private List<SnStatusEntity> faillist;

    public SendGoodsFailAdapter(Context context, List<SnStatusEntity> faillist) {
        minflater = LayoutInflater.from(context);
        this.faillist = faillist;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than throwing.
        return faillist == null ? 0 : faillist.size();
    }

    @Override
    public Object getItem(int position) {
        return faillist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and
        // tagged; otherwise the tag gives back the cached views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = minflater.inflate(R.layout.item_send_fail, null);
            holder.snno = (TextView) convertView.findViewById(R.id.tv_wave_info);
            holder.msg = (TextView) convertView.findViewById(R.id.tv_order_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.snno.setText(faillist.get(position).getSnNo());
        holder.msg.setText(faillist.get(position).getMessage());
        return convertView;
    }

    class ViewHolder {
        public TextView snno;
        public TextView msg;
    }
}
