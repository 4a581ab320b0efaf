/*
 * ListView adapter that shows one row per product batch. Each row holds the batch number, produce
 * and expiration dates, and the stock, picked and reserved quantities, with a background colour
 * chosen by the batch's order field. Rows are recycled through the convertView tag, which holds a
 * ViewHolder. setData replaces the list without notifying, so a refresh is requested separately.
 * getItem returns null and getItemId returns 0, so row data is reachable only through the list
 * passed to setData.
 */
package com.nordenia.clouderpwms.adapter.stockout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.utils.common.TimeUtils;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class PickTaskBatchAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    private List<PTypeBatchEntity> batchList;
    private Context context;


    public PickTaskBatchAdapter(Context context) {
        this.context = context;
        inflate = LayoutInflater.from(context);
    }

    public void setData(List<PTypeBatchEntity> batchList){
        this.batchList = batchList;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return batchList == null ? 0 : batchList.size();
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
        ViewHolder control = null;
        // Views are looked up only when a row is first inflated. Recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            control = new ViewHolder();
            convertView = inflate.inflate(R.layout.item_batch_list, null);
            control.tv_batch = (TextView) convertView.findViewById(R.id.tv_batch);
            control.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            control.tv_reserve_unit_qty = (TextView) convertView.findViewById(R.id.tv_reserve_unit_qty);
            control.tv_input_count = (TextView) convertView.findViewById(R.id.tv_input_count);
            control.tv_produce_data = (TextView) convertView.findViewById(R.id.tv_produce_data);
            control.tv_expiration_data = (TextView) convertView.findViewById(R.id.tv_expiration_data);
            control.rlBatchLayout = (RelativeLayout) convertView.findViewById(R.id.rl_batch_layout);
            convertView.setTag(control);
        } else {
            control = (ViewHolder) convertView.getTag();
        }
        PTypeBatchEntity batch = batchList.get(position);
        if (batch.getCanInput()) {
            control.tv_input_count.setText("录入" + batch.getInputQty());
        } else {
            control.tv_input_count.setText("");
        }
        control.tv_batch.setText("批次：" + batch.getBatchNo());
        control.tv_produce_data.setText("生产日期：" + TimeUtils.getSimpleDateString(batch.getProduceDate()));
        control.tv_expiration_data.setText("到期日期：" + TimeUtils.getSimpleDateString(batch.getExpirationDate()));
        // Casting to int drops any fraction, so a stock of 12.7 shows as 库存12. The picked and
        // reserved counts below are truncated the same way.
        control.tv_count.setText("库存" + (int) batch.getUnitQty());
        control.tv_input_count.setText("实拣" + (int) batch.getInputQty());
        control.tv_reserve_unit_qty.setText("占用" + ((int) batch.getReserveUnitQty()));

        // An order field of 0 gets the possible_result_points colour and every other value gets
        // white. Both branches set a colour, so a recycled row never keeps the previous batch's
        // background.
        if (batch.getOrderfield() == 0) {
            control.rlBatchLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.possible_result_points));
        } else {
            control.rlBatchLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        return convertView;
    }


    class ViewHolder {
        public TextView tv_batch;
        public TextView tv_count;
        public TextView tv_expiration_data;
        public TextView tv_produce_data;
        public TextView tv_input_count;
        public TextView tv_reserve_unit_qty;
        public RelativeLayout rlBatchLayout;
    }

}
