/*
 * Binds replenishment tasks to list rows. Each row shows the task number with a source marker, the
 * SKU kind count, the required and put-out quantities, and an action label chosen from the task
 * status. The list from the constructor or setData is held by reference and read on every getCount
 * and getView call, so it must stay non-null while the adapter is attached. Rows are recycled
 * through a ViewHolder kept in each view's tag.
 */
package com.nordenia.clouderpwms.adapter.replenish;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.replenish.ReplenishTask;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class ReplenishTaskAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private List<ReplenishTask.DatasBean> dataList;


    public ReplenishTaskAdapter(Context context, List<ReplenishTask.DatasBean> dataList) {
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list and requests a redraw, so visible rows are rebound from the new
     * list at once.
     */
    public void setData(List<ReplenishTask.DatasBean> dataList) {
        this.dataList  = dataList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A row is inflated only when no recycled view is offered; otherwise the holder cached in the
     * tag is reused. That is why every field below is set on each call, not only at inflation.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_replenish, null);

            viewHolder.tvTaskNum = (TextView) convertView.findViewById(R.id.tv_task_num);
            viewHolder.tvGoodsKind = (TextView) convertView.findViewById(R.id.tv_goods_kind);
            viewHolder.tvShouldNum = (TextView) convertView.findViewById(R.id.tv_should_num);
            viewHolder.tvRealNum = (TextView) convertView.findViewById(R.id.tv_actual_num);
            viewHolder.button = (TextView) convertView.findViewById(R.id.btn_operate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReplenishTask.DatasBean data = dataList.get(position);
        //sourcetype=2 为预警单
        if(data.getSourcetype() == 2){
            viewHolder.tvTaskNum.setText(Html.fromHtml(data.getNumber()+"<font color=#f96340>"+"警"+"</font>"));
        }else{
            viewHolder.tvTaskNum.setText(Html.fromHtml(data.getNumber()+"<font color=#FF0000>"+"缺"+"</font>"));
        }
        // Each count becomes a string by appending an empty string before the Common helper
        // formats it; the kind count also gets a unit suffix.
        viewHolder.tvGoodsKind.setText(Common.ZeroToString(data.getSkukindcount()+"") + "种");
        viewHolder.tvShouldNum.setText(Common.ZeroToString(data.getSkuqtytotal()+""));
        viewHolder.tvRealNum.setText(Common.ZeroToString(data.getRealputoutskuqtytotal()+""));
        // Status 0 shows claim, 1 start pick and 2 start put. Any other status clears the label,
        // so a recycled row does not keep the previous task's label.
        if (data.getStatus() == 0) {
            viewHolder.button.setText(R.string.claim);
        } else if (data.getStatus() == 1) {
            viewHolder.button.setText(R.string.start_pick);
        } else if (data.getStatus() == 2) {
            viewHolder.button.setText(R.string.start_put);
        } else {
            viewHolder.button.setText("");
        }
        return convertView;
    }

    /**
     * Caches the five looked-up TextViews so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tvTaskNum;
        TextView tvGoodsKind;
        TextView tvShouldNum;
        TextView tvRealNum;
        TextView button;
    }
}
