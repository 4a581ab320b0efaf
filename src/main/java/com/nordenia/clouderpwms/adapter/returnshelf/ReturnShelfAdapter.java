/*
 * Lists route-plan results for putting returned goods back on shelves. Each row shows the
 * upper-cased shelf full name, a goods description built from the non-empty name, code and
 * standard, the barcode, and the quantity. setData only stores the list and requests no redraw; a
 * null or empty list gives no rows. Views are cached in a Control object held in the row's tag.
 */
package com.nordenia.clouderpwms.adapter.returnshelf;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.ArrayList;
import java.util.List;

public class ReturnShelfAdapter extends BaseAdapter {

    private LayoutInflater inflate;
    private Context mContext;
    private List<RoutePlanResultEntity> ordershelfs;
    /**
     * One scratch list shared by all rows; getView empties it and refills it for the row being
     * bound, so after each call it holds only that row's parts.
     */
    private List<String> goodsSplit = new ArrayList<String>();



    public ReturnShelfAdapter(Context context) {

        mContext = context;
        inflate = LayoutInflater.from(context);

    }

    public void setData(List<RoutePlanResultEntity> ordershelfs) {
        this.ordershelfs = ordershelfs;
    }

    @Override
    public int getCount() {
        return ordershelfs == null || ordershelfs.size() == 0 ? 0 : ordershelfs.size();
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

        Control control;

        if (convertView == null) {

            control = new Control();

            convertView = inflate.inflate(R.layout.item_return_shelf, null);

            control.return_shelf = (TextView) convertView.findViewById(R.id.tv_return_shelf);
            control.return_good = (TextView) convertView.findViewById(R.id.tv_return_shelf_good_name);
            control.return_code = (TextView) convertView.findViewById(R.id.tv_return_shelf_code);
            control.return_num = (TextView) convertView.findViewById(R.id.tv_return_shelf_num);

            convertView.setTag(control);

        } else {
            control = (Control) convertView.getTag();
        }
        RoutePlanResultEntity goodsItem = ordershelfs.get(position);
        // The list outlives each call, so it must be cleared first; otherwise parts from earlier
        // rows would be joined into this row's text.
        if (goodsSplit.size() != 0) {
            goodsSplit.clear();
        }

        // Null or empty parts are skipped, so Common.getSplitGoodString receives only values that
        // are present. For example, name "Tee", an empty code and standard "L" give the list [Tee,
        // L].
        if (!TextUtils.isEmpty(goodsItem.getPtypename())) {
            goodsSplit.add(goodsItem.getPtypename());
        }

        if (!TextUtils.isEmpty(goodsItem.getPtypecode())) {
            goodsSplit.add(goodsItem.getPtypecode());
        }

        if (!TextUtils.isEmpty(goodsItem.getStandard())) {
            goodsSplit.add(goodsItem.getStandard());
        }

        control.return_shelf.setText(ordershelfs.get(position).getShelffullname().toUpperCase());
        control.return_good.setText(Common.getSplitGoodString(goodsSplit));
        // A null barcode is shown as empty text.
        control.return_code.setText(ordershelfs.get(position).getBarcode() == null ? "" : ordershelfs.get(position).getBarcode());
        control.return_num.setText(String.valueOf(ordershelfs.get(position).getQty()));

        return convertView;
    }

    class  Control {
        public TextView return_shelf;
        public TextView return_good;
        public TextView return_code;
        public TextView return_num;
    }

}
