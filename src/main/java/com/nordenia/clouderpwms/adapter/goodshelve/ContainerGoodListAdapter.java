/*
 * Lists goods with their barcode and the quantity still to be shelved, followed by a unit
 * breakdown that UnitRateHelper builds in the bracket format. setData only stores the list,
 * getCount reports zero until a list is set, and getView reuses rows through a ViewHolder kept in
 * the view tag.
 */
package com.nordenia.clouderpwms.adapter.goodshelve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class ContainerGoodListAdapter extends BaseAdapter {
    private List<GoodsBaseInfo> goodlist;
    private LayoutInflater mInflater;
    private Context context;

    public ContainerGoodListAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list without notifying observers, so the rows on screen change only after a
     * notifyDataSetChanged call or a new setAdapter.
     */
    public void setData(List<GoodsBaseInfo> goodsBaseInfoList){
        this.goodlist = goodsBaseInfoList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be attached before any data arrives.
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_return_shelf_good, null);
            viewHolder.tv_goods_code = (TextView) convertView.findViewById(R.id.return_good_code);
            viewHolder.tv_goods_num = (TextView) convertView.findViewById(R.id.return_good_count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GoodsBaseInfo goods = goodlist.get(position);
        viewHolder.tv_goods_code.setText(goods.getBarcode());
        // The remaining quantity is qty minus hadPutQty. With 10 ordered and 4 shelved it prints
        // 6, followed by the breakdown of those 6 over goods.getUnitinfos().
        viewHolder.tv_goods_num.setText(String.valueOf(goods.getQty()-goods.getHadPutQty())+UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, goods.getQty()-goods.getHadPutQty(), goods.getUnitinfos()));
        return convertView;
    }


    class ViewHolder {
        TextView tv_goods_code;
        TextView tv_goods_num;
    }
}
