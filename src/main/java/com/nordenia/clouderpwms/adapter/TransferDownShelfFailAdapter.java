/*
 * Backs a ListView of TransferDownShelfFailEntity rows, one row per entry, showing the goods name
 * and its movable quantity. Rows are inflated from item_send_fail, the same layout that
 * SendGoodsFailAdapter uses. The two TextViews of each row are cached in a ViewHolder set as the
 * view tag, so recycled rows skip findViewById.
 */
package com.nordenia.clouderpwms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.TransferDownShelfFailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

/**
 * Goods that failed to come off the shelf, with their current movable stock (stock minus
 * reserved), in the same two columns as the list header.
 */
public class TransferDownShelfFailAdapter extends BaseAdapter {

    private LayoutInflater minflater;
    /**
     * Kept by reference; a null list gives zero rows.
     */
    private List<TransferDownShelfFailEntity> faillist;

    public TransferDownShelfFailAdapter(Context context, List<TransferDownShelfFailEntity> faillist) {
        minflater = LayoutInflater.from(context);
        this.faillist = faillist;
    }

    @Override
    public int getCount() {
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
        // convertView is null only when the ListView has no recycled row to offer; otherwise the
        // tag set below holds the cached views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = minflater.inflate(R.layout.item_send_fail, null);
            holder.goodname = (TextView) convertView.findViewById(R.id.tv_wave_info);
            holder.movable = (TextView) convertView.findViewById(R.id.tv_order_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransferDownShelfFailEntity fail = faillist.get(position);
        holder.goodname.setText(fail.getGoodname());
        // The movable quantity is unit quantity minus reserved quantity; for example, 10 - 3 gives
        // 7. The difference is turned into a string before it goes to Common.ZeroToString.
        holder.movable.setText(Common.ZeroToString("" + (fail.getUnitqty() - fail.getReserveunitqty())));
        return convertView;
    }

    class ViewHolder {
        public TextView goodname;
        public TextView movable;
    }
}
