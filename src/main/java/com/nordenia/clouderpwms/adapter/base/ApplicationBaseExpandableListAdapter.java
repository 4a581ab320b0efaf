/*
 * Supplies counts, items and ids for an ExpandableListView. Each group is a ShelvesItemEntity and
 * its children are that entity's goods list; subclasses only draw the rows. Ids are plain
 * positions, which is why hasStableIds reports false.
 */
package com.nordenia.clouderpwms.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import com.nordenia.clouderpwms.entity.ReturnEntity.query.ShelvesItemEntity;

import java.util.List;

/**
 * 货位(组)-商品(子项)的可展开列表适配器，子类只需实现 getGroupView / getChildView / isChildSelectable
 */
public abstract class ApplicationBaseExpandableListAdapter extends BaseExpandableListAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<ShelvesItemEntity> data;

    public ApplicationBaseExpandableListAdapter(Context context, List<ShelvesItemEntity> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Only swaps the reference; the list is not redrawn until notifyDataSetChanged is called.
     */
    public void setData(List<ShelvesItemEntity> data) {
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A shelf whose goods list is null reports zero children instead of throwing.
        List<?> goodsList = data.get(groupPosition).getGoodsList();
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Has no null check; it relies on the list asking only for children below
        // getChildrenCount.
        return data.get(groupPosition).getGoodsList().get(childPosition);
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
        return false;
    }
}
