/*
 * ListView adapter that shows goods SKUs as a picture loaded through Glide plus one line of text
 * built from whichever descriptive fields are non-empty. For each row the fields are collected
 * into a shared list, and Common.getSplitGoodString turns that list into the displayed text.
 * getItem returns null and getItemId returns 0 for every position, so entries are reached only
 * through the list given to the constructor.
 */
package com.nordenia.clouderpwms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsSelectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<BaseSkuDetailEntity> data;

    /**
     * Scratch list shared by all getView calls; it is cleared at the start of each row's build, so
     * afterwards it holds only the current row's fields.
     */
    private List<String> goodsSplit = new ArrayList<>();

    public GoodsSelectAdapter(Context context, List<BaseSkuDetailEntity> data) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        // No null check here, so the constructor must receive a non-null list.
        return data.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Viewholder viewholder;
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = inflater.inflate(R.layout.item_goods_common, null);
            viewholder.mGoodsLoc = convertView.findViewById(R.id.tv_goods_info);
            viewholder.mGoodsImg = convertView.findViewById(R.id.iv_goods_icon);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // Loading into a recycled ImageView lets Glide replace any request still pending for that
        // view's previous row; the request options come from MyApplication.getImageOptions.
        Glide.with(mContext).load(data.get(position).getImageurl()).apply(MyApplication.getImageOptions()).into(viewholder.mGoodsImg);

        // Clearing first keeps fields of the previously bound row out of this row's text.
        if (goodsSplit.size() != 0) {
            goodsSplit.clear();
        }
        // Fields are added in a fixed order (name, full name, code, the two property names,
        // standard, unit), and TextUtils.isEmpty skips both null and empty values; for example
        // name "Cup", code "C01" and unit "pcs" with the rest empty give the list [Cup, C01, pcs].
        if (!TextUtils.isEmpty(data.get(position).getPtypename())) {
            goodsSplit.add(data.get(position).getPtypename());
        }
        if (!TextUtils.isEmpty(data.get(position).getPtypefullname())) {
            goodsSplit.add(data.get(position).getPtypefullname());
        }
        if (!TextUtils.isEmpty(data.get(position).getPtypecode())) {
            goodsSplit.add(data.get(position).getPtypecode());
        }
        if (!TextUtils.isEmpty(data.get(position).getPropname1())) {
            goodsSplit.add(data.get(position).getPropname1());
        }
        if (!TextUtils.isEmpty(data.get(position).getPropname2())) {
            goodsSplit.add(data.get(position).getPropname2());
        }
        if (!TextUtils.isEmpty(data.get(position).getStandard())) {
            goodsSplit.add(data.get(position).getStandard());
        }
        if (!TextUtils.isEmpty(data.get(position).getUnitname())) {
            goodsSplit.add(data.get(position).getUnitname());
        }

        viewholder.mGoodsLoc.setText(Common.getSplitGoodString(goodsSplit));

        return convertView;
    }

    class Viewholder {
        public TextView mGoodsLoc;
        public ImageView mGoodsImg;

    }

}
