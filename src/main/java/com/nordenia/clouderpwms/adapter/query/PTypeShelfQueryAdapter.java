/*
 * Backs a ListView for a location lookup that runs in one of two modes. The mode is taken once
 * from the response's BarcodeType. Value 2 lists the shelves that hold one product, with the
 * quantity on each shelf. Value 1 lists the products on one shelf, with barcode and quantity.
 * getCount, getItem and getView all branch on that stored mode and read the matching list, so the
 * mode and data must always be changed together.
 */
package com.nordenia.clouderpwms.adapter.query;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.RequestEntity.query.PTypeShelfEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.query.ShelfPTypeEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.query.ShelfPTypeQueryResponseEntity;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 商品库位查询自定义ListView的数据适配器
 */
public class PTypeShelfQueryAdapter extends BaseAdapter {

    private Context context;
    protected LayoutInflater inflater;
    /**
     * Stays null when the constructor receives null; codeType then stays 0, so getCount returns 0
     * and no branch reads this field.
     */
    private ShelfPTypeQueryResponseEntity data;

    /**
     * Compared with the response's BarcodeType; any value other than these two gives an empty
     * list, and getItem returns null.
     */
    private static final int SHELF_BARCODE = 1;
    private static final int GOODS_BARCODE = 2;

    private int codeType;

    /**
     * Scratch list reused by each shelf-mode getView call: it is cleared, refilled with the
     * non-empty name parts, then joined into the title.
     */
    private List<String> goodsSplit = new ArrayList<String>();

    public PTypeShelfQueryAdapter(Context context, ShelfPTypeQueryResponseEntity data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if(data != null){
            this.data = data;
            this.codeType = data.BarcodeType;
        }
    }

    @Override
    public int getCount() {
        // Example: BarcodeType 2 with three entries in PTypeWidthShelf.ShelfList gives 3 rows;
        // ShelfWidthPType is not read in that mode.
        return codeType == GOODS_BARCODE ? data.PTypeWidthShelf.ShelfList.size() : codeType == SHELF_BARCODE ? data.ShelfWidthPType.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return codeType == GOODS_BARCODE ? data.PTypeWidthShelf.ShelfList.get(i) : codeType == SHELF_BARCODE ? data.ShelfWidthPType.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list itself is
        // unchanged.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        //根据商品条码查询，列出库位
        if(codeType == GOODS_BARCODE ){
            ShelvesItem shelvesItem;
            // A recycled view is cast to ShelvesItem, which holds only because the mode is fixed
            // at construction, so every row comes from this branch.
            if (view == null) {
                shelvesItem = new ShelvesItem();
                view = inflater.inflate(R.layout.goods_location_shevles_list_item, null);
                shelvesItem.txtShelvesCode = view.findViewById(R.id.txt_glsli_shelves_code);
                shelvesItem.txtShelvesGoodsNum = view.findViewById(R.id.txt_glsli_goods_num);
                view.setTag(shelvesItem);
            }
            else {
                shelvesItem = (ShelvesItem)view.getTag();
            }
            PTypeShelfEntity pTypeShelfData = data.PTypeWidthShelf;
            //设置库位名称
            String htmlStr = String.valueOf(position + 1) +"、<font color=#f96340>" + pTypeShelfData.ShelfList.get(position).ShelfName + "</font>";
            shelvesItem.txtShelvesCode.setText(Html.fromHtml(htmlStr));
            //设置库位商品数量
            htmlStr = "共<font color=#f96340>" + Common.ConvertIntegerString(pTypeShelfData.ShelfList.get(position).PTypeCount + "") + "</font>" + pTypeShelfData.ShelfList.get(position).baseunitname;
            shelvesItem.txtShelvesGoodsNum.setText(Html.fromHtml(htmlStr));
        }
        //根据库位条码查询，列出商品
        else if(codeType == SHELF_BARCODE ){
            GoodsItem goodsItem;
            if (view == null) {
                goodsItem = new GoodsItem();
                view = inflater.inflate(R.layout.goods_location_goods_list_item, null);
                goodsItem.txtGoodsTitle = view.findViewById(R.id.txt_glgli_goods_title);
                // The title colour is set only at inflation, so recycled rows keep it without
                // setting it again.
                goodsItem.txtGoodsTitle.setTextColor(context.getResources().getColor(R.color.font_black_color));
                goodsItem.txtGoodsCode = view.findViewById(R.id.txt_glgli_goods_code);
                goodsItem.txtGoodsNum = view.findViewById(R.id.txt_glgli_goods_num);
                view.setTag(goodsItem);
            }
            else {
                goodsItem = (GoodsItem)view.getTag();
            }
            List<ShelfPTypeEntity> shelfData = data.ShelfWidthPType;
            //将商品标题信息放列表到重新处理
            if (goodsSplit.size() != 0){
                goodsSplit.clear();
            }
            //设置商品名称
            if (!TextUtils.isEmpty(shelfData.get(position).UserCode)) {
                goodsSplit.add(shelfData.get(position).UserCode);
            }
            if (!TextUtils.isEmpty(shelfData.get(position).PropName1)) {
                goodsSplit.add(shelfData.get(position).PropName1);
            }
            if (!TextUtils.isEmpty(shelfData.get(position).PropName2)) {
                goodsSplit.add(shelfData.get(position).PropName2);
            }
            if (!TextUtils.isEmpty(shelfData.get(position).PTypeName)) {
                goodsSplit.add(shelfData.get(position).PTypeName);
            }

            String htmlStr = String.valueOf(position + 1) +"、<font color=#383c48>" + Common.getSplitGoodString(goodsSplit) + "</font>";
            goodsItem.txtGoodsTitle.setText(Html.fromHtml(htmlStr));
            //设置商品条码
            goodsItem.txtGoodsCode.setText(shelfData.get(position).Barcode);
            //设置商品数量
            htmlStr = "共<font color=#f96340>" + Common.ConvertIntegerString(shelfData.get(position).Qty + "") + "</font>件";
            goodsItem.txtGoodsNum.setText(Html.fromHtml(htmlStr));
        }

        return view;
    }

    /***
     * 库位数据项
     */
    class ShelvesItem {
        /** 库位 */
        TextView txtShelvesCode;

        /** 商品数量 */
        TextView txtShelvesGoodsNum;
    }

    /***
     * 商品数据项
     */
    class GoodsItem {
        /** 商品名称 */
        TextView txtGoodsTitle;

        /** 商品条码 */
        TextView txtGoodsCode;

        /** 商品数量 */
        TextView txtGoodsNum;
    }
}
