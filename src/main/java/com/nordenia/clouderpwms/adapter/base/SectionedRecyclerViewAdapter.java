/*
 * Flattens sections into one RecyclerView list: each section is a header, then its items, then a
 * footer if hasFooterInSection says so. getItemCount rebuilds three parallel tables from the
 * subclass's counts. getItemViewType, onBindViewHolder and item clicks read those tables to turn a
 * flat position into a section and an index within it. The tables are only as fresh as the last
 * getItemCount call.
 */
package com.nordenia.clouderpwms.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分组列表适配器：每组依次为 组头、组内各项、(可选)组尾。
 * H 组头 ViewHolder，VH 组内项 ViewHolder，F 组尾 ViewHolder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view types are negative constants, and onCreateItemViewHolder always receives TYPE_ITEM,
     * so subclasses cannot tell item kinds apart by viewType.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    // 每个列表位置对应的组号、组内序号、类型；在 getItemCount 中按当前数据重新计算
    private int[] sectionForPosition = new int[0];
    private int[] positionWithinSection = new int[0];
    private int[] typeForPosition = new int[0];
    /**
     * The number of valid entries in the tables; the arrays may be longer, because they only grow.
     */
    private int count = 0;

    private onItemClickListener mItemClickListener;

    @Override
    public int getItemCount() {
        setupPositions();
        return count;
    }

    private void setupPositions() {
        // The first pass counts positions. For example, section 0 with 2 items and a footer, plus
        // section 1 with 1 item and no footer, gives (1+2+1) + (1+1+0) = 6.
        int total = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        // Arrays are replaced only when too small and are never shrunk, so stale entries past
        // count can remain; every lookup must stay below count.
        if (sectionForPosition.length < total) {
            sectionForPosition = new int[total];
            positionWithinSection = new int[total];
            typeForPosition = new int[total];
        }
        int index = 0;
        // The second pass fills the tables. In the example, positions 0 to 5 become header 0, item
        // (0,0), item (0,1), footer 0, header 1 and item (1,0). getItemCountForSection must return
        // the same value in both passes; a larger value here would write past the array's end.
        for (int s = 0; s < sections; s++) {
            // Headers and footers store 0 as their index within the section; only items use that
            // index.
            setPosition(index++, s, 0, TYPE_SECTION_HEADER);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                setPosition(index++, s, i, TYPE_ITEM);
            }
            if (hasFooterInSection(s)) {
                setPosition(index++, s, 0, TYPE_SECTION_FOOTER);
            }
        }
        count = total;
    }

    private void setPosition(int index, int section, int position, int type) {
        sectionForPosition[index] = section;
        positionWithinSection[index] = position;
        typeForPosition[index] = type;
    }

    public boolean isSectionHeaderPosition(int position) {
        return position >= 0 && position < count && typeForPosition[position] == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        return position >= 0 && position < count && typeForPosition[position] == TYPE_SECTION_FOOTER;
    }

    @Override
    public int getItemViewType(int position) {
        return typeForPosition[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        final VH holder = onCreateItemViewHolder(parent, viewType);
        // 组内项点击 -> (组号, 组内序号)；BaseViewHolder 自带 1 秒防重复点击
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).setItemClickListenner(new BaseViewHolder.onItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    dispatchItemClick(position);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be -1 (NO_POSITION) for a row being removed, and
                    // dispatchItemClick drops it.
                    dispatchItemClick(holder.getAdapterPosition());
                }
            });
        }
        return holder;
    }

    private void dispatchItemClick(int position) {
        // Drops a click when there is no listener, when the position is outside the tables, or
        // when it is a header or footer. Otherwise it maps the flat position to (section, index);
        // in the example, position 5 gives (1, 0).
        if (mItemClickListener != null && position >= 0 && position < count
                && typeForPosition[position] == TYPE_ITEM) {
            mItemClickListener.onItemClickListener(sectionForPosition[position], positionWithinSection[position]);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These casts are unchecked: the create methods must return H, F and VH for headers,
        // footers and items, or a ClassCastException is thrown here.
        int section = sectionForPosition[position];
        if (typeForPosition[position] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (typeForPosition[position] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
        }
    }

    /**
     * Holds a single listener; a later call replaces it, and null turns item clicks off.
     */
    public void setItemClickListenner(onItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onItemClickListener(int section, int position);
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
