/*
 * Drives an expandable list for a stock check: each group is a shelf and its children are the
 * goods on it. Child rows show original, current and difference quantities, and both row types
 * have an optional selection checkbox. The rows read the inherited data list and display the
 * selection flags stored on the shelf and goods entities. GroupCheckedChange and
 * ChildCheckedChange write those flags back, pass state between a group and its children, and call
 * notifyDataSetChanged so visible rows are rebound. The entities, not the checkboxes, hold the
 * selection, so a recycled row redraws from the data.
 */
package com.nordenia.clouderpwms.adapter.query;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenia.clouderpwms.adapter.base.ApplicationBaseExpandableListAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GoodsItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.ShelvesItemEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShelfGoodsCheckAdapter extends ApplicationBaseExpandableListAdapter {

    /**
     * Scratch buffer shared by every getChildView call; it is cleared and refilled for each child
     * before its title is joined.
     */
    private List<String> goodsSplit = new ArrayList<String>();

    public ShelfGoodsCheckAdapter(Context context, List<ShelvesItemEntity> data) {
        super(context, data);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list deliver clicks and selection to child rows.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View view, ViewGroup viewGroup) {
        Log.i("cm","父类索引值:"+String.valueOf(groupPosition));
        LocationViewHolder locationViewHolder;
        if (view == null) {
            locationViewHolder = new LocationViewHolder();
            view = inflater.inflate(R.layout.common_shelves_item, null);
            locationViewHolder.tvLocationCode = (TextView) view.findViewById(R.id.txt_csi_shelves_code);
            locationViewHolder.tvLocationNum = (TextView) view.findViewById(R.id.txt_csi_goods_num);
            locationViewHolder.chkSelect = (CheckBox) view.findViewById(R.id.chk_csi_select);
            view.setTag(locationViewHolder);
        } else {
            locationViewHolder = (LocationViewHolder) view.getTag();
        }
        // The tag is refreshed on every bind because a recycled holder may have shown another
        // group before.
        locationViewHolder.tvLocationCode.setTag(Integer.valueOf(groupPosition));
        String text = String.valueOf(groupPosition + 1) + "、<font color=#f96340>" + data.get(groupPosition).getShelvesCode() + "</font>";
        locationViewHolder.tvLocationCode.setText(Html.fromHtml(text));
        // The header total adds up the children's num2 values, the same figure shown after 现 in
        // each child row. For example, children with 3 and 5 give "共8件"; a null or empty goods
        // list gives 0.
        int count = 0;
        List<GoodsItemEntity> list = data.get(groupPosition).getGoodsList();
        if (list != null && list.size() > 0) {
            for (GoodsItemEntity entity : list) {
                count += entity.getNum2();
            }
        }
        String sub = "共<font color='#f96340'>" + String.valueOf(count) + "</font>件";
        locationViewHolder.tvLocationNum.setText(Html.fromHtml(sub));

        // The listener is detached during setChecked below and attached again afterwards, so a
        // state change caused by binding does not reach any group's selections.
        locationViewHolder.chkSelect.setOnCheckedChangeListener(null);

        //是否显示多选框
        if(data.get(groupPosition).getIsShowSelectBox()){
            locationViewHolder.chkSelect.setVisibility(View.VISIBLE);
            //是否被选中
            locationViewHolder.chkSelect.setChecked(data.get(groupPosition).getSelected());
        } else{
            locationViewHolder.chkSelect.setVisibility(View.INVISIBLE);
            locationViewHolder.chkSelect.setChecked(false);
        }
        // A new listener is bound on each call so the callback writes to the group this holder
        // shows now, not the one it showed before recycling.
        locationViewHolder.chkSelect.setOnCheckedChangeListener(new GroupCheckedChange(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        Log.i("cm","父类索引值:"+String.valueOf(groupPosition)+";子类索引值："+childPosition);
        GoodsViewHolder goodsViewHolder;
        if (view == null) {
            goodsViewHolder = new GoodsViewHolder();
            view = inflater.inflate(R.layout.common_goods_item, null);
            goodsViewHolder.relativeLayoutItem = (RelativeLayout) view.findViewById(R.id.rl_list_item);
            goodsViewHolder.txtGoodsTitle = (TextView) view.findViewById(R.id.txt_cgi_title);
            goodsViewHolder.txtGoodsCode = (TextView) view.findViewById(R.id.txt_cgi_content1);
            goodsViewHolder.txtGoodsOriNum = (TextView) view.findViewById(R.id.txt_cgi_content2);
            goodsViewHolder.txtGoodsNowNum = (TextView) view.findViewById(R.id.txt_cgi_content3);
            goodsViewHolder.txtGoodsDifNum = (TextView) view.findViewById(R.id.txt_cgi_content4);
            goodsViewHolder.chkGoodsSelect = (CheckBox) view.findViewById(R.id.chk_cgi_select);
            view.setTag(goodsViewHolder);
        } else {
            goodsViewHolder = (GoodsViewHolder) view.getTag();
        }
        // The entity is looked up again on every bind; the holder keeps no reference to it.
        GoodsItemEntity entity = data.get(groupPosition).getGoodsList().get(childPosition);

        //将商品标题信息放列表到重新处理
        if (goodsSplit.size() != 0) {
            goodsSplit.clear();
        }
        // Title parts are added in the order full name, user code, first property, second
        // property, skipping null or empty ones.
        if (!TextUtils.isEmpty(entity.getPtypefullname())) {
            goodsSplit.add(entity.getPtypefullname());
        }
        if (!TextUtils.isEmpty(entity.getUserCode())) {
            goodsSplit.add(entity.getUserCode());
        }
        if (!TextUtils.isEmpty(entity.getPropname1())) {
            goodsSplit.add(entity.getPropname1());
        }
        if (!TextUtils.isEmpty(entity.getPropname2())) {
            goodsSplit.add(entity.getPropname2());
        }

        // Checked goods get a light green row and darker quantity text. The else branch resets
        // both, so a recycled row does not keep another item's colours.
        if(entity.isHasChecked()){
            //盘过的下面为绿色
            goodsViewHolder.relativeLayoutItem.setBackgroundColor(ContextCompat.getColor(context, R.color.green_color_light));
            goodsViewHolder.txtGoodsOriNum.setTextColor(ContextCompat.getColor(context, R.color.black_lower));
            goodsViewHolder.txtGoodsNowNum.setTextColor(ContextCompat.getColor(context, R.color.black_lower));
            goodsViewHolder.txtGoodsDifNum.setTextColor(ContextCompat.getColor(context, R.color.black_lower));
            goodsViewHolder.txtGoodsCode.setTextColor(ContextCompat.getColor(context, R.color.black_lower));
        } else{
            //正常
            goodsViewHolder.relativeLayoutItem.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            goodsViewHolder.txtGoodsOriNum.setTextColor(ContextCompat.getColor(context, R.color.font_grey_color));
            goodsViewHolder.txtGoodsNowNum.setTextColor(ContextCompat.getColor(context, R.color.font_grey_color));
            goodsViewHolder.txtGoodsDifNum.setTextColor(ContextCompat.getColor(context, R.color.font_grey_color));
            goodsViewHolder.txtGoodsCode.setTextColor(ContextCompat.getColor(context, R.color.font_grey_color));
        }

        //设置商品名称
        goodsViewHolder.txtGoodsTitle.setText(Common.getSplitGoodString(goodsSplit));

        //设置商品条码
        goodsViewHolder.txtGoodsCode.setText(entity.getBarCode());

        //设置原数量
        String htmlString = "原" + Common.ZeroToString(entity.getNum1() + "") + entity.getBaseunitname() + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, entity.getNum1(), entity.getUnitinfos());
        goodsViewHolder.txtGoodsOriNum.setText(htmlString);

        //设置现数量
        htmlString = "现" + Common.ZeroToString(new BigDecimal(entity.getNum2()).toPlainString()) + entity.getBaseunitname();
        goodsViewHolder.txtGoodsNowNum.setText(htmlString);
        //设置差异数量
        String strNum3 = "";
        // Positive differences get an explicit plus sign, so 2 becomes "+2". Zero and negative
        // values go through String.valueOf and keep their own sign.
        if (entity.getNum3() > 0) {
            strNum3 = String.valueOf("+" + new BigDecimal(entity.getNum3()).toPlainString());
        }
        else {
            strNum3 = String.valueOf(entity.getNum3());
        }
        htmlString = "差<font color='#f96340'>" + Common.ZeroToString(strNum3) + "</font>" + entity.getBaseunitname();
        goodsViewHolder.txtGoodsDifNum.setText(Html.fromHtml(htmlString));

        //子类checkbox监听事件
        goodsViewHolder.chkGoodsSelect.setOnCheckedChangeListener(new ChildCheckedChange(groupPosition, childPosition));

        //是否显示多选框
        if(entity.getIsShowSelectBox()){
            goodsViewHolder.chkGoodsSelect.setVisibility(View.VISIBLE);
            //是否被选中
            goodsViewHolder.chkGoodsSelect.setChecked(entity.getSelected());
        } else{
            goodsViewHolder.chkGoodsSelect.setVisibility(View.INVISIBLE);
            goodsViewHolder.chkGoodsSelect.setChecked(false);
        }
        return view;
    }

    @Override
    public void setData(List<ShelvesItemEntity> dataList) {
        // Only the reference is replaced; this method itself triggers no redraw.
        this.data = dataList;
    }

    /**
     * Group checkbox handler: stores the new state on the shelf and cascades it to the shelf's
     * goods.
     */
    class GroupCheckedChange implements CompoundButton.OnCheckedChangeListener {

        private int groupPosition;

        public GroupCheckedChange(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            //组对关闭状态
            data.get(groupPosition).setSelected(b);

            //组对展开状态
            List<GoodsItemEntity> goodsList = data.get(groupPosition).getGoodsList();
            if (goodsList != null && goodsList.size() > 0) {
                //如果取消了勾选组对关闭状态
                if (!b) {
                    boolean select = true;
                    for (GoodsItemEntity entity : goodsList) {
                        if (!entity.getSelected()) {
                            select = false;
                        }
                    }
                    //如果子类全部是勾选状态，则直接取消所有子类
                    if (select) {
                        for (GoodsItemEntity entity : goodsList) {
                            entity.setSelected(false);
                        }
                    }
                }
                //全选
                else {
                    // Ticking the group selects every child, whatever their previous state.
                    for (GoodsItemEntity entity : goodsList) {
                        entity.setSelected(true);
                    }
                }
            }
            // Rebinding every row lets the child checkboxes show the cascaded flags. The group
            // listener is detached while binding, so rebinding does not call this handler again.
            notifyDataSetChanged();
        }
    }

    /**
     * Child checkbox handler: stores the child's state and clears the group flag as soon as any
     * child is unselected. It never sets the group flag, so ticking the last unselected child
     * leaves the group unticked.
     */
    class ChildCheckedChange implements CompoundButton.OnCheckedChangeListener {

        private int groupPosition;
        private int childPostion;

        public ChildCheckedChange(int groupPosition, int childPostion) {
            this.groupPosition = groupPosition;
            this.childPostion = childPostion;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            //子类勾选变化后，若有未选中的子类则取消组的选择状态
            data.get(groupPosition).getGoodsList().get(this.childPostion).setSelected(b);

            boolean allSelect = true;
            List<GoodsItemEntity> children = data.get(groupPosition).getGoodsList();
            if (children != null && children.size() > 0) {
                for (GoodsItemEntity entity : children) {
                    if (!entity.getSelected()) {
                        allSelect = false;
                        // One unselected child is enough to clear the group flag, so the scan
                        // stops at the first one.
                        break;
                    }
                }
            }
            if (!allSelect) {
                data.get(groupPosition).setSelected(false);
            }
            // Rebinds so the group checkbox reflects a flag that may have just been cleared.
            notifyDataSetChanged();

        }
    }

    /**
     * Holds a group row's views, reused through the view tag.
     */
    public class LocationViewHolder {
        public TextView tvLocationCode;
        public TextView tvLocationNum;
        public CheckBox chkSelect;
    }

    /**
     * Holds a child row's views, reused through the view tag.
     */
    private class GoodsViewHolder {
        private TextView txtGoodsTitle;
        private TextView txtGoodsCode;
        private TextView txtGoodsOriNum;
        private TextView txtGoodsNowNum;
        private TextView txtGoodsDifNum;
        private CheckBox chkGoodsSelect;
        private RelativeLayout relativeLayoutItem;
    }
}
