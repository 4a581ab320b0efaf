/*
 * Lists the storage shelves of a goods item for return shelving. Each row shows the shelf name
 * followed by marker characters for a default shelf and for the section type, then the stock
 * quantity and the quantity already put. setData stores the list without requesting a redraw, and
 * a null list gives zero rows. Views are cached in a ViewHolder in the row tag.
 */
package com.nordenia.clouderpwms.adapter.returnshelf;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsStorage;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class ReturnShelfByGoodAdapter extends BaseAdapter {

    private List<GoodsStorage> shelflist;
    private LayoutInflater mInflater;
    private Context context;

    public ReturnShelfByGoodAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<GoodsStorage> shelflist) {
        this.shelflist = shelflist;
    }

    @Override
    public int getCount() {
        return shelflist == null ? 0 : shelflist.size();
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
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_goods_shelve_by_shelf,
                    null);
            viewHolder.tv_goods_code = (TextView) convertView.findViewById(R.id.tv_goods_code);
            viewHolder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            viewHolder.tv_stock_num = (TextView) convertView.findViewById(R.id.tv_stock_num);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        GoodsStorage goodsStorage = shelflist.get(position);

        // The shelf name sits in one coloured span, and a red span opens for the markers. That
        // span is closed after them even when no marker is added.
        String htmlHead = "<font color=#1E90FF>" + goodsStorage.getShelffullname() + "</font><font color=#FF0000>";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(htmlHead);
        // A default shelf gets one marker, and the section type adds at most one more: 0, 1 and 4
        // each add their own, and any other value adds nothing. Example: a default shelf with type
        // 1 yields two markers; a non-default shelf with type 3 yields an empty red span.
        if (goodsStorage.isIsdefaultshelf()) {
            stringBuilder.append("默");
        }
        if (goodsStorage.getSectiontype() == 0) {
            stringBuilder.append("拣");
        }
        if (goodsStorage.getSectiontype() == 1) {
            stringBuilder.append("备");
        }
        if (goodsStorage.getSectiontype() == 4) {
            stringBuilder.append("爆");
        }
        stringBuilder.append("</font>");

        viewHolder.tv_goods_code.setText(Html.fromHtml(stringBuilder.toString()));
        // The quantity uses the same colour as the shelf name.
        viewHolder.tv_goods_num.setText(Html.fromHtml("<font color=#1E90FF>" + Common.ZeroToString(goodsStorage.getQty() + "") + "</font>"));
        // Made visible on every bind, whatever visibility the layout gives this view.
        viewHolder.tv_stock_num.setVisibility(View.VISIBLE);
        viewHolder.tv_stock_num.setText(Common.ZeroToString(goodsStorage.getHadPutQty() + ""));

        return convertView;
    }

    class ViewHolder {
        TextView tv_goods_code;
        TextView tv_goods_num;
        TextView tv_stock_num;
    }
}
