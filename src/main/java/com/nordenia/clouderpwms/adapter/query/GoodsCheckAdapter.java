/*
 * Supplies a ListView with one row per stock-count item, showing its name, its barcode, and the
 * original, current and difference quantities. The data list can be replaced through setData,
 * which redraws the list; a null list shows no rows. Rows are recycled through a holder stored in
 * the view tag. One shared goodsSplit list collects the name parts of whichever row is currently
 * being bound.
 */
package com.nordenia.clouderpwms.adapter.query;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsItemEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.DensityUtil;
import com.nordenia.clouderpwms.zyx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 商品盘点数据列表Adapter
 */
public class GoodsCheckAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<GoodsItemEntity> goodsList;
    //声明存放最后用于view层显示的集合
    private List<String> goodsSplit=new ArrayList<>();

    public GoodsCheckAdapter(Context context, List<GoodsItemEntity> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        // The inflater is created once here and reused by every getView call.
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<GoodsItemEntity> list) {
        this.goodsList = list;
        // notifyDataSetChanged makes the ListView query getCount again and rebind the visible rows
        // with the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty rather than throwing.
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer position, not the GoodsItemEntity at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This new holder is used only when no recycled row with a tag is available; otherwise it
        // is replaced by the holder from the tag.
        GoodsViewHolder goodsViewHolder = new GoodsViewHolder();
        if (convertView != null && convertView.getTag() != null) {
            goodsViewHolder = (GoodsViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.common_goods_item, null);
            goodsViewHolder.txtGoodsTitle = (TextView) convertView.findViewById(R.id.txt_cgi_title);
            goodsViewHolder.txtGoodsCode = (TextView) convertView.findViewById(R.id.txt_cgi_content1);
            goodsViewHolder.txtGoodsOriNum = (TextView) convertView.findViewById(R.id.txt_cgi_content2);
            goodsViewHolder.txtGoodsNowNum = (TextView) convertView.findViewById(R.id.txt_cgi_content3);
            goodsViewHolder.txtGoodsDifNum = (TextView) convertView.findViewById(R.id.txt_cgi_content4);
            convertView.setTag(goodsViewHolder);
        }
        GoodsItemEntity goodsItem = goodsList.get(position);

        //清空集合,添加数据
        if(goodsSplit.size()!=0){
            // The shared list still holds the name parts of the previously bound row, so it is
            // cleared here.
            goodsSplit.clear();
        }
        // Non-empty parts are added in the order full name, first property, second property.
        if (!TextUtils.isEmpty(goodsItem.getPtypefullname()))
            goodsSplit.add(goodsItem.getPtypefullname());

        if (!TextUtils.isEmpty(goodsItem.getPropname1()))
            goodsSplit.add(goodsItem.getPropname1());

        if (!TextUtils.isEmpty(goodsItem.getPropname2()))
            goodsSplit.add(goodsItem.getPropname2());

        goodsViewHolder.txtGoodsTitle.setText(Common.getSplitGoodString(goodsSplit));
        goodsViewHolder.txtGoodsCode.setText(goodsItem.getBarCode());
        // Fixed column widths are given in dp and converted to pixels: 90 for the code, 120 for
        // the original quantity and 55 for the current quantity.
        goodsViewHolder.txtGoodsCode.setWidth(DensityUtil.DpToPx(90));
        // The number is stringified by concatenation before Common.ZeroToString. It is followed by
        // the base unit and then the full unit in bracket format, all as plain text.
        String goodsOriNum = "原" + Common.ZeroToString("" + goodsItem.getNum1()) +  goodsItem.getBaseunitname() + goodsItem.getFullUnit(FullUnitFormatTypeEnum.Brackets);
        goodsViewHolder.txtGoodsOriNum.setText(goodsOriNum);
        goodsViewHolder.txtGoodsOriNum.setWidth(DensityUtil.DpToPx(120));
        String goodsNowNum = "现" + Common.ZeroToString("" + goodsItem.getNum2()) + goodsItem.getBaseunitname();
        goodsViewHolder.txtGoodsNowNum.setText(goodsNowNum);
        goodsViewHolder.txtGoodsNowNum.setWidth(DensityUtil.DpToPx(55));
        // A positive difference gets an explicit plus sign, while zero and negative values use
        // String.valueOf as they are; num3 = 3 gives "+3" and -2 gives "-2". The result is colored
        // through the font tag and Html.fromHtml.
        String goodsDifNum = "差" + "<font color='#f96340'>" + Common.ZeroToString(goodsItem.getNum3()>0?String.valueOf("+" + goodsItem.getNum3()):String.valueOf(goodsItem.getNum3())) + "</font>" + goodsItem.getBaseunitname();
        goodsViewHolder.txtGoodsDifNum.setText(Html.fromHtml(goodsDifNum));
        return convertView;
    }

    private class GoodsViewHolder {
        //商品名称
        private TextView txtGoodsTitle;
        //商品编码
        private TextView txtGoodsCode;
        //商品原始数量
        private TextView txtGoodsOriNum;
        //商品现有数量
        private TextView txtGoodsNowNum;
        //商品盘点数量
        private TextView txtGoodsDifNum;
        //商品选择
        private CheckBox chkGoodsSelect;
    }
}
