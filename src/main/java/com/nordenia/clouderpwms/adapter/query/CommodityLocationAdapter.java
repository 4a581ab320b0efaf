/*
 * Feeds an ExpandableListView in which each group row is one entry of groupTitle and its children
 * are the GoodsBaseInfo list stored under that same title in childMap. Every method resolves a
 * group by taking the title at groupPosition and using it as the map key, so each title must have
 * a non-null list in the map. Group rows show the title and the summed quantity of their children.
 * Child rows show a numbered name built from the item's non-empty name parts, its barcode, and its
 * quantity with unit. Both views reuse recycled rows through holders kept in the view tag.
 */
package com.nordenia.clouderpwms.adapter.query;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommodityLocationAdapter extends BaseExpandableListAdapter {

    /**
     * Group titles in display order; each title doubles as the key into childMap, so both
     * collections must be kept in step.
     */
    private List<String> groupTitle;
    /**
     * Child lists keyed by group title; a title with no entry here makes every child lookup throw
     * a NullPointerException.
     */
    private Map<String,List<GoodsBaseInfo>> childMap;
    private Context context;

    //声明存放最后用于view层显示的集合
    private List<String> goodsSplit= new ArrayList<>();

    public CommodityLocationAdapter(Context context, List<String> groupTitle, Map<String, List<GoodsBaseInfo>> childMap) {
        this.context = context;
        this.groupTitle = groupTitle;
        this.childMap = childMap;
    }

    @Override
    public int getGroupCount() {
        return groupTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves the group through its title, then counts that title's list.
        return childMap.get(groupTitle.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childMap.get(groupTitle.get(groupPosition)).get(childPosition);
    }

    //此方法返回一个ID
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //此方法返回一个ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ID is the position within its own group only, so children of different groups share
        // the values 0, 1, 2 and so on.
        return childPosition;
    }

    //此方法表示ID一直不变
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHoler holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity, null);
            holder = new GroupHoler();
            holder.mCode = (TextView)convertView.findViewById(R.id.txt_clq_shelves_code);
            holder.mNum = (TextView)convertView.findViewById(R.id.txt_clq_shelves_goods_num);
            // The holder is kept in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (GroupHoler) convertView.getTag();
        }

        // Each child quantity is truncated toward zero by the int cast before it is added. For
        // example, 2.7 and 1.5 give 2 + 1 = 3, not 4.
        int totalNum = 0;
        for (int i=0;i<childMap.get(groupTitle.get(groupPosition)).size();i++){
            double count = childMap.get(groupTitle.get(groupPosition)).get(i).getQty();
            totalNum += (int) count ;
        }
        // Html.fromHtml below turns the font tag into a colored span, so only the number is
        // highlighted.
        String goodsTotalNumStr = "共<font color=#f96340>" + String.valueOf(totalNum) + "</font>件";
        holder.mCode.setText(groupTitle.get(groupPosition));
        holder.mNum.setText(Html.fromHtml(goodsTotalNumStr));
        return convertView;
    }

    class GroupHoler{
        TextView mCode;
        TextView mNum;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holders;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_location_goods_list_item,
                    null);
            holders = new ChildHolder();
            holders.txtGoodsTitle = (TextView) convertView.findViewById(R.id.txt_glgli_goods_title);
            holders.txtGoodsTitle.setTextColor(context.getResources().getColor(R.color.font_black_color));
            holders.txtGoodsCode = (TextView) convertView.findViewById(R.id.txt_glgli_goods_code);
            holders.txtGoodsNum = (TextView) convertView.findViewById(R.id.txt_glgli_goods_num);
            convertView.setTag(holders);
        } else {
            holders = (ChildHolder) convertView.getTag();
        }
        //清空集合,添加数据
        if(goodsSplit.size()!=0){
            // goodsSplit is a single list shared by every child row, so it must be emptied before
            // this row's parts are collected; otherwise the previous row's name parts would carry
            // over into this title.
            goodsSplit.clear();
        }

        // Only non-empty parts are collected, in the order full name, first property, second
        // property, short name, and the list is then handed to Common.getSplitGoodString.
        if (!TextUtils.isEmpty(childMap.get(groupTitle.get(groupPosition)).get(childPosition).getPtypefullname()))
            goodsSplit.add(childMap.get(groupTitle.get(groupPosition)).get(childPosition).getPtypefullname());

        if (!TextUtils.isEmpty(childMap.get(groupTitle.get(groupPosition)).get(childPosition).getPropname1()))
            goodsSplit.add(childMap.get(groupTitle.get(groupPosition)).get(childPosition).getPropname1());

        if (!TextUtils.isEmpty(childMap.get(groupTitle.get(groupPosition)).get(childPosition).getPropname2()))
            goodsSplit.add(childMap.get(groupTitle.get(groupPosition)).get(childPosition).getPropname2());

        if (!TextUtils.isEmpty(childMap.get(groupTitle.get(groupPosition)).get(childPosition).getPtypename()))
            goodsSplit.add(childMap.get(groupTitle.get(groupPosition)).get(childPosition).getPtypename());

        // The prefix is one-based, so childPosition 0 renders as "1、" followed by the colored
        // name.
        String goodsTitle = String.valueOf(childPosition + 1)+ "、<font color=#383c48>" + Common.getSplitGoodString(goodsSplit)+"</font>";
        holders.txtGoodsTitle.setText(Html.fromHtml(goodsTitle));
        holders.txtGoodsCode.setText(childMap.get(groupTitle.get(groupPosition)).get(childPosition).getBarcode());
        // The quantity is a double turned into text by concatenation, so
        // Common.ConvertIntegerString receives a string such as "5.0". The unit name follows
        // outside the colored span.
        String goodsNum =
                "共<font color=#f96340>"+
                        Common.ConvertIntegerString(""+childMap.get(groupTitle.get(groupPosition)).get(childPosition).getQty())+"</font>"+
                        childMap.get(groupTitle.get(groupPosition)).get(childPosition).getBaseunitname();
        holders.txtGoodsNum.setText(Html.fromHtml(goodsNum));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ChildHolder {
        TextView txtGoodsTitle;
        TextView txtGoodsCode;
        TextView txtGoodsNum;
    }
}
