/*
 * Lists the goods of a return-to-shelf job by barcode, with the quantity still to put away.
 * setData stores the list without requesting a redraw, and a null list gives no rows. Each row's
 * two TextViews are cached in a ViewHolder kept in the view tag.
 */
package com.nordenia.clouderpwms.adapter.returnshelf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnShelfGoodEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class ReturnShelfByGoodListAdapter extends BaseAdapter {

    private List<ReturnShelfGoodEntity> goodlist;
    private LayoutInflater mInflater;
    private Context context;

    public ReturnShelfByGoodListAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<ReturnShelfGoodEntity> goodlist) {
        this.goodlist = goodlist;
    }

    @Override
    public int getCount() {
        return goodlist == null ? 0 : goodlist.size();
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

        // A row is inflated only when no recycled view is given; its tag then carries the holder
        // for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_return_shelf_good,
                    null);
            viewHolder.tv_goods_code = (TextView) convertView.findViewById(R.id.return_good_code);
            viewHolder.tv_goods_num = (TextView) convertView.findViewById(R.id.return_good_count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        ReturnShelfGoodEntity good = goodlist.get(position);
        viewHolder.tv_goods_code.setText(good.getBarcode());
        // Remaining quantity is qty minus putqty: qty 10 with putqty 4 shows 6, and a putqty above
        // qty shows a negative number.
        viewHolder.tv_goods_num.setText(String.valueOf(good.getQty()-good.getPutqty()));

        return convertView;
    }

    class ViewHolder {
        TextView tv_goods_code;
        TextView tv_goods_num;
    }
}
