/*
 * Feeds a list of print data items to a list view, one row per item, showing its title and data in
 * two text views. A null list shows no rows. The list is held by reference, so changes to it
 * appear after notifyDataSetChanged().
 */
package com.nordenia.clouderpwms.utils.printer.blueprinter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.blueprinter.printTemplate.BluePrintDataItemEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

/**
 * Receipt preview rows: title and value.
 */
public class PrintItemAdapter extends BaseAdapter {
    private List<BluePrintDataItemEntity> items;
    private Context context;

    public PrintItemAdapter(List<BluePrintDataItemEntity> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView are then never asked for a position, so
        // their lack of a null check is not reached.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are stable only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and their text overwritten, which is why both text views are
        // set on every call.
        if (convertView == null) {
            // attachToRoot is false because the list view adds the row itself; the parent is
            // passed only for layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_print_items, parent, false);
        }
        BluePrintDataItemEntity item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_print_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_print_vaule)).setText(item.getData());
        return convertView;
    }
}
