/*
 * Renders a stock-out pick wave list for a ListView: each row shows the wave number, item count, a
 * pick-mode label, the creation time and an action button. Rows are recycled through a Control
 * holder kept in the view tag, so every bind must reset anything that differs between rows.
 * setPickType controls whether the pick-area field appears and which label the button shows. A
 * button tap sends the row position to the listener registered through setItemChildClickListener,
 * which must be set before any tap because the click calls it without a null check.
 */
package com.nordenia.clouderpwms.adapter.stockout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.refactor.picktask.tasklist.TaskTypeEnum;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class WaveListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflate;
    /**
     * A null type is handled like any non-corporate type, so the pick-area field stays hidden.
     */
    private TaskTypeEnum type;
    /**
     * Defaults to false, so the button shows the start-picking label until setPickType passes
     * true.
     */
    private boolean isfast;

    /**
     * The caller's list reference is kept as is, and getCount and getView read it directly, so
     * later changes to that list show up when the list is redrawn.
     */
    List<StockoutItemEntity> dataList;


    public WaveListAdapter(Context context, List<StockoutItemEntity> mList) {
        this.mContext = context;
        this.dataList = mList;
        inflate = LayoutInflater.from(context);
    }

    /**
     * Both values are read only in getView, so rows already on screen keep the old state until
     * they are bound again.
     */
    public void setPickType(TaskTypeEnum taskTypeEnum, boolean isfastpick) { //设置拣货任务类型及是否快速拣货
        type = taskTypeEnum;
        isfast = isfastpick;
    }

    @Override
    public int getCount() {
        return dataList.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        Control control = null;
        // A new row inflates the layout once and caches its six TextViews in a Control stored as
        // the tag; a recycled row gets them back from the tag and skips the findViewById lookups.
        if (convertView == null) {
            control = new Control();
            convertView = inflate.inflate(R.layout.item_stock_out, null); //找到item布局
            control.wava_number = ((TextView) convertView.findViewById(R.id.wava_number));
            control.wava_type = ((TextView) convertView.findViewById(R.id.wava_type));
            control.wava_quantity = ((TextView) convertView.findViewById(R.id.wava_quantity));
            control.wava_date = ((TextView) convertView.findViewById(R.id.wava_date));
            control.wava_start = ((TextView) convertView.findViewById(R.id.wava_start));
            control.wave_pick_area = ((TextView) convertView.findViewById(R.id.wave_shelf_area));
            convertView.setTag(control);
        } else {
            control = (Control) convertView.getTag();
        }

        // Both branches set visibility because a recycled row may come from a corporate-pick row;
        // without the GONE branch it would keep showing a stale area.
        if (type != null && type == TaskTypeEnum.CorporateTaskPick) { //公司任务拣货显示分区信息
            control.wave_pick_area.setVisibility(View.VISIBLE);
            // A null or empty area name shows blank text, and any other name is upper-cased, so
            // "a01" shows as "A01".
            control.wave_pick_area.setText((dataList.get(position).getPickareaname() != null && !dataList.get(position).getPickareaname().equals("")) ? dataList.get(position).getPickareaname().toUpperCase() : "");
        } else {
            control.wave_pick_area.setVisibility(View.GONE);
        }

        // Forced visible on every bind so a recycled row never carries over a hidden state.
        control.wava_type.setVisibility(View.VISIBLE);
        control.wava_number.setText(dataList.get(position).getPickNumber());
        control.wava_quantity.setText(dataList.get(position).getItemcount());
        // A pickType of 0 shows the summary label, and any other value shows the grid label.
        control.wava_type.setText(dataList.get(position).getPickType() == 0 ? "汇总" : "格子");
        // createtime must hold at least two space-separated parts; only the first two are rejoined
        // with a single space, and a value with no space makes timeStr[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] timeStr = dataList.get(position).getCreatetime().split(" ");
        control.wava_date.setText(Common.dateFormatConvert(timeStr[0] + " " + timeStr[1]));
        control.wava_start.setText(isfast ? "完成拣货" : "开始拣货");
        // A new listener is attached on each bind and captures this bind's position, so a recycled
        // button reports its current row and not the row it was first built for.
        control.wava_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemChildClickListener.itemChildClick(position);
            }
        });

        return convertView;
    }


    /**
     * View holder kept in each row's tag; it holds the inflated TextViews so binding only sets
     * their text and visibility.
     */
    class Control {
        public TextView wava_number;
        public TextView wava_quantity;
        public TextView wava_type;
        public TextView wava_date;
        public TextView wava_start;
        public TextView wave_pick_area;
    }

    public void setItemChildClickListener(setItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    private setItemChildClickListener itemChildClickListener;

    /**
     * Callback for a tap on a row's action button; it receives the adapter position of that row.
     */
    public interface setItemChildClickListener {
        void itemChildClick(int position);
    }

}
