/*
 * Feeds an AdapterView with one row per container, showing its container code and its quantity in
 * item_container. getView reuses recycled rows through a Control holder stored as the view tag.
 * setData swaps the list and asks the view to redraw.
 */
package com.nordenia.clouderpwms.adapter.goodshelve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.Container;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class ContainerAdapter extends BaseAdapter {
    private List<Container> datas;
    private LayoutInflater inflate;

    public ContainerAdapter(Context context, List<Container> datas) {
        this.datas = datas;
        this.inflate = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Both branches yield datas.size(), so datas must be non-null whenever the view asks for
        // the count.
        return datas.size() == 0 ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Control control;
        // On first use a row is inflated and its two TextViews are cached in a Control tag. Later
        // calls read the tag, so the lookups run once per row.
        if (convertView == null) {
            control = new Control();
            convertView = inflate.inflate(R.layout.item_container, null);

            control.tv_goods_code = (TextView) convertView.findViewById(R.id.tv_goods_code);
            control.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);

            convertView.setTag(control);
        } else {
            control = (Control) convertView.getTag();
        }
        Container container = datas.get(position);
        control.tv_goods_code.setText(container.getContainercode());
        // The quantity is turned into a string before Common.ZeroToString formats it for display.
        control.tv_goods_num.setText(Common.ZeroToString(container.getQty() + ""));

        return convertView;
    }

    /**
     * Replaces the whole list and redraws. The old list is no longer referenced.
     */
    public void setData(List<Container> containers) {
        this.datas = containers;
        notifyDataSetChanged();
    }

    class Control {
        TextView tv_goods_code;
        TextView tv_goods_num;
    }
}
