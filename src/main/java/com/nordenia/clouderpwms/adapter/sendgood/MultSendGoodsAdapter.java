/*
 * Adapter for an expandable list where each group row is a send-goods order and each child row is
 * one goods line of that order. The order rows show the trade ID, total piece count and weight,
 * and can be swiped open to reveal a delete button that reports the group position to the
 * registered listener. The child rows show a dash-joined name, the barcode and a quantity with a
 * unit-rate suffix from UnitRateHelper. All swipe listeners share currentExpandedSwipeLayout, so
 * opening one row closes the row that was open before.
 */
package com.nordenia.clouderpwms.adapter.sendgood;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.SendGoodsGroupEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class MultSendGoodsAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * The row most recently reported fully open; it is shared by the listeners of all group rows
     * so that starting to open a different row closes it.
     */
    private SwipeLayout currentExpandedSwipeLayout;
    /**
     * Holds the list reference passed to setData; groups and children are read from it on every
     * bind.
     */
    private List<SendGoodsGroupEntity> groupTitle;
    /**
     * Receives the group position when a row's delete area is tapped.
     */
    private setOnDeleteItemClick onclick;

    public interface setOnDeleteItemClick {
        void OnItemDeleteClick(int pos);
    }

    public MultSendGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference without notifying, so the caller must call notifyDataSetChanged for
     * the list to redraw.
     */
    public void setData(List<SendGoodsGroupEntity> orderdetail) {
        this.groupTitle = orderdetail;
    }

    public void setOnDeleteItemclickListenner(setOnDeleteItemClick clickListenner) {
        this.onclick = clickListenner;
    }

    @Override
    public int getGroupCount() {
        // A null list and an empty list both give zero groups, so the view can be shown before
        // setData is called.
        if (groupTitle == null || groupTitle.size() == 0)
            return 0;
        return groupTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose goods list is null is treated as having no children, which is the same as
        // an empty list.
        if (groupTitle.get(groupPosition).getGoods() == null || groupTitle.get(groupPosition).getGoods().size() == 0)
            return 0;
        return groupTitle.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupTitle.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHoler groupHoler = null;
        // Inflation and view lookups happen only for a new row; recycled rows reuse the holder
        // stored in the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mult_send_order, null);
            groupHoler = new GroupHoler();
            groupHoler.mWeight = (TextView) convertView.findViewById(R.id.txt_sg_weight);
            groupHoler.mNum = (TextView) convertView.findViewById(R.id.txt_sg_num);
            groupHoler.mOrderId = (TextView) convertView.findViewById(R.id.txt_sg_code);
            groupHoler.mDelete = (LinearLayout) convertView.findViewById(R.id.delete);
            groupHoler.mSwipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe1);
            // The view tagged "Bottom1" becomes the content dragged in from the left edge, pulled
            // out alongside the surface rather than lying beneath it.
            groupHoler.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            groupHoler.mSwipeLayout.addDrag(SwipeLayout.DragEdge.Left, groupHoler.mSwipeLayout.findViewWithTag("Bottom1"));
            convertView.setTag(groupHoler);
        } else {
            groupHoler = (GroupHoler) convertView.getTag();
        }
        // Fields are rebound on every call because a recycled row still shows the previous order's
        // values.
        groupHoler.mOrderId.setText(groupTitle.get(groupPosition).getOrderTradeID());
        String numHtmlStr = "共<font color=#f96340>" + groupTitle.get(groupPosition).getTotalNum() + "</font>件";
        groupHoler.mNum.setText(Html.fromHtml(numHtmlStr));
        String weightHtmlStr = "<font color=#f96340>" + groupTitle.get(groupPosition).getWeight() + "</font>KG";
        groupHoler.mWeight.setText(Html.fromHtml(weightHtmlStr));

        // A new click listener is set on each bind so the captured groupPosition matches the order
        // the row now shows. The delete listener must be registered before a tap.
        groupHoler.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick.OnItemDeleteClick(groupPosition);
            }
        });
        // The listener added on this holder's previous bind is removed first; otherwise a recycled
        // row would pile up listeners, and each one would fire on every swipe.
        groupHoler.mSwipeLayout.removeSwipeListener(groupHoler.mSwipeListener);
        groupHoler.mSwipeListener = new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // only one row may be swiped open at a time
                if (currentExpandedSwipeLayout != null && currentExpandedSwipeLayout != layout) {
                    // The close is animated; the row that is starting to open is left alone.
                    currentExpandedSwipeLayout.close(true);
                }

            }

            @Override
            public void onOpen(SwipeLayout layout) {
                // Remembered so that the next row to start opening can close this one.
                currentExpandedSwipeLayout = layout;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        };
        // The listener is stored on the holder so that the next bind of this view can remove it.
        groupHoler.mSwipeLayout.addSwipeListener(groupHoler.mSwipeListener);


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.send_goods_list_item, null);
            childHolder = new ChildHolder();
            childHolder.mGoodsName = (TextView) convertView.findViewById(R.id.txt_sg_goods_name);
            childHolder.mGoodsCode = (TextView) convertView.findViewById(R.id.txt_sg_goods_code);
            childHolder.mGoodsNum = (TextView) convertView.findViewById(R.id.txt_sg_goods_num);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Non-empty barcode, prop1 and prop2 are each followed by "-", then the type name is
        // added. For example, barcode "123", empty prop1, prop2 "L" and type "Shirt" give
        // "123-L-Shirt"; if the type name is empty the result keeps a trailing dash, as in
        // "123-L-".
        StringBuilder nameSb = new StringBuilder();
        if (!TextUtils.isEmpty(groupTitle.get(groupPosition).getGoods().get(childPosition).getBarCode())) {
            nameSb.append(groupTitle.get(groupPosition).getGoods().get(childPosition).getBarCode());
            nameSb.append("-");
        }
        if (!TextUtils.isEmpty(groupTitle.get(groupPosition).getGoods().get(childPosition).getProp1Name())) {
            nameSb.append(groupTitle.get(groupPosition).getGoods().get(childPosition).getProp1Name());
            nameSb.append("-");
        }
        if (!TextUtils.isEmpty(groupTitle.get(groupPosition).getGoods().get(childPosition).getProp2Name())) {
            nameSb.append(groupTitle.get(groupPosition).getGoods().get(childPosition).getProp2Name());
            nameSb.append("-");
        }
        if (!TextUtils.isEmpty(groupTitle.get(groupPosition).getGoods().get(childPosition).getPTypeName())) {
            nameSb.append(groupTitle.get(groupPosition).getGoods().get(childPosition).getPTypeName());
        }
        childHolder.mGoodsName.setText(nameSb.toString());
        childHolder.mGoodsCode.setText(groupTitle.get(groupPosition).getGoods().get(childPosition).getBarCode());
        // The QTY string is used twice: formatted by Common.ConvertIntegerString for display, and
        // parsed with Double.parseDouble for the unit-rate suffix. It must therefore be numeric,
        // or parseDouble throws NumberFormatException.
        String numHtmlStr = "共<font color=#f96340>" + Common.ConvertIntegerString(groupTitle.get(groupPosition).getGoods().get(childPosition).getQTY()) + "</font>" + groupTitle.get(groupPosition).getGoods().get(childPosition).getUnitName()
                + UnitRateHelper.getFullUnitRate(FullUnitFormatTypeEnum.Brackets, Double.parseDouble(groupTitle.get(groupPosition).getGoods().get(childPosition).getQTY()), groupTitle.get(groupPosition).getGoods().get(childPosition).getUnitinfos());
        childHolder.mGoodsNum.setText(Html.fromHtml(numHtmlStr));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver child click events.
        return true;
    }

    class ChildHolder {
        public TextView mGoodsName;
        public TextView mGoodsCode;
        public TextView mGoodsNum;
    }

    /**
     * Keeps the current swipe listener next to the views so that rebinding can replace it rather
     * than add another.
     */
    class GroupHoler {
        public LinearLayout mDelete;
        public SwipeLayout mSwipeLayout;
        SwipeLayout.SwipeListener mSwipeListener;
        TextView mOrderId;
        TextView mWeight;
        TextView mNum;
    }
}
