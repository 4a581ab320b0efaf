/*
 * Drives a sectioned filter drawer for receipt bills, where each section lists choices and a tap
 * selects or clears one. setReceipScreenData keeps the caller's list as orginalScreen, which holds
 * every choice and its isShow selection flag. It also builds screenEntities, the displayed copy,
 * in which a section with a selection shows only that item. Tapping an unselected item first
 * updates the filter value for its section and then collapses the section to that item; tapping
 * the selected item clears the value and restores the full list. After each tap the delegate
 * receives btypeid, etypeid and processstatus, which come from sections 0, 2 and 1.
 */
package com.nordenia.clouderpwms.adapter.stockin;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nordenia.clouderpwms.adapter.base.BaseViewHolder;
import com.nordenia.clouderpwms.adapter.base.SectionedRecyclerViewAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.RecipientScreenEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.recipientItem;
import com.nordenia.clouderpwms.zyx.R;

import java.util.ArrayList;
import java.util.List;

public class ReceipListDrawerAdapter extends SectionedRecyclerViewAdapter<BaseViewHolder, BaseViewHolder, BaseViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Per-section expanded flag keyed by section index. SparseBooleanArray returns false for unset
     * keys, so every section starts collapsed.
     */
    private SparseBooleanArray mBooleanMap;
    private List<RecipientScreenEntity> screenEntities = new ArrayList<>();
    private screenConditionDelegate mDelegate;
    /**
     * This is the caller's own list, not a copy. removeItem and insertItem write isShow flags into
     * it, so a selection survives a later setReceipScreenData call with the same list.
     */
    private List<RecipientScreenEntity> orginalScreen;
    /**
     * Filter chosen in section 0, or 0 when nothing is selected there.
     */
    private long btypeid;
    /**
     * Filter chosen in section 2, or 0 when nothing is selected there.
     */
    private long etypeid;
    /**
     * Filter chosen in section 1, empty when nothing is selected there.
     */
    private List<Long> processstatus = new ArrayList<>();

    public ReceipListDrawerAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();
    }

    public void setReceipScreenData(List<RecipientScreenEntity> list) {
        orginalScreen = list;
        screenEntities = initScreenList(list);
        notifyDataSetChanged();
    }

    /**
     * Zeroes the three filter values only. The displayed lists, the isShow flags and the delegate
     * are left untouched, and nothing is redrawn.
     */
    public void setReset() {
        btypeid = 0;
        etypeid = 0;
        processstatus.clear();
    }


    @Override
    protected int getSectionCount() {
        return screenEntities.isEmpty() ? 0 : screenEntities.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section with 5 items shows 3 while collapsed and 5 once expanded. A section with 2
        // items shows 2 either way.
        int itemCount = screenEntities.get(section).getmItemName().size();
        if (itemCount >= 3 && !mBooleanMap.get(section)) {
            itemCount = 3;
        }

        if (screenEntities.get(section).mItemName.isEmpty()) {
            itemCount = 0;
        }
        return itemCount;
    }

    @Override
    protected BaseViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(R.layout.item_section_recepient_title, parent, false));
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(R.layout.item_section_receipent_child, parent, false));
    }


    @Override
    protected void onBindSectionHeaderViewHolder(final BaseViewHolder holder, final int section) {
        holder.setText(R.id.tv_operate_name, screenEntities.get(section).getmSectionName());
        // The toggle label is set only when more than three items exist, since with three or fewer
        // nothing is hidden. The click handler is attached in every case.
        if (screenEntities.get(section).mItemName.size() > 3) {
            holder.setText(R.id.img_operate, (mBooleanMap.get(section)) ? "关闭" : "展开");
        }
        holder.getView(R.id.img_operate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the section's flag and sets the label for the next action.
                // notifyDataSetChanged makes getItemCountForSection run again with the new flag.
                boolean isOpen = mBooleanMap.get(section);
                String isOpenString = (isOpen ? "展开" : "关闭");
                mBooleanMap.put(section, !isOpen);
                holder.setText(R.id.img_operate, isOpenString);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onBindSectionFooterViewHolder(BaseViewHolder holder, int section) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
        layoutParams.setMargins(0, 20, 0, 0);
        holder.getView(R.id.im_footer).setLayoutParams(layoutParams);
        holder.getView(R.id.im_footer).setBackgroundColor(ContextCompat.getColor(mContext, R.color.background_color));

    }

    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, final int section, final int position) {
        // Selected items (isShow true) are drawn in the title bar color, and the others in the
        // background color.
        if (screenEntities.get(section).getmItemName().get(position).isShow) {
            holder.setColor(R.id.tv_operate_child, ContextCompat.getColor(mContext, R.color.title_bar));
        } else {
            holder.setColor(R.id.tv_operate_child, ContextCompat.getColor(mContext, R.color.background_color));
        }
        holder.setText(R.id.tv_operate_child, screenEntities.get(section).mItemName.get(position).name);
        holder.getView(R.id.tv_operate_child).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // screenConditionSelected must run before removeItem, because it reads the item at
                // position from the displayed list, which removeItem replaces with a one-item
                // list.
                if (!screenEntities.get(section).getmItemName().get(position).isShow) {
                    screenConditionSelected(section, position, true);
                    removeItem(section, position);
                } else {
                    screenConditionSelected(section, position, false);
                    insertItem(section);
                }
            }
        });
    }

    @Override
    protected boolean hasFooterInSection(int sectionIndex) {
        return true;
    }

    @Override
    protected BaseViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(R.layout.footer_home_page, parent, false));
    }


    /**
     * Rebuilds the section's displayed list from orginalScreen and clears every isShow flag in
     * both lists, so the section again offers all choices with none selected.
     */
    public void insertItem(int section) {
        screenEntities.get(section).getmItemName().clear();
        List<recipientItem> temp1 = new ArrayList<>();
        for (int i = 0; i < orginalScreen.get(section).getmItemName().size(); i++) {
            recipientItem item1 = new recipientItem();
            item1.setId(orginalScreen.get(section).getmItemName().get(i).id);
            item1.setName(orginalScreen.get(section).getmItemName().get(i).name);
            item1.isShow = false;
            orginalScreen.get(section).getmItemName().get(i).isShow = false;
            temp1.add(item1);
        }
        screenEntities.get(section).setmItemName(temp1);
        notifyDataSetChanged();
    }

    /**
     * Keeps only the tapped item in the displayed section and marks it selected in orginalScreen.
     * The same position is valid there because a section with no selection always shows the full
     * list in the same order.
     */
    public void removeItem(int section, int position) {
        recipientItem item = new recipientItem();
        item.setId(screenEntities.get(section).getmItemName().get(position).id);
        item.setName(screenEntities.get(section).getmItemName().get(position).name);
        item.isShow = true;
        orginalScreen.get(section).getmItemName().get(position).isShow = true;
        screenEntities.get(section).getmItemName().clear();
        List<recipientItem> temp = new ArrayList<>();
        temp.add(item);
        screenEntities.get(section).setmItemName(temp);
        notifyDataSetChanged();

    }


    /**
     * Builds the displayed copy from new entity and item objects, so clearing a displayed list
     * never empties orginalScreen. A section with any selected item keeps only its selected items;
     * otherwise it keeps all of them. Example: A, B (isShow) and C give [B], while A, B and C with
     * none selected give all three.
     */
    private List<RecipientScreenEntity> initScreenList(List<RecipientScreenEntity> list) {
        List<RecipientScreenEntity> recipientScreenEntities = new ArrayList<>();
        for (RecipientScreenEntity screenEntity : list) {
            RecipientScreenEntity recipientScreenEntity = new RecipientScreenEntity();
            List<recipientItem> recipientItemList = new ArrayList<>();
            boolean isSelected = false;
            for (recipientItem screenItem : screenEntity.getmItemName()) {
                if (screenItem.isShow) {
                    isSelected = true;
                }
            }
            for (recipientItem screenItem : screenEntity.getmItemName()) {
                recipientItem item = new recipientItem();
                if (isSelected) {
                    if (screenItem.isShow) {
                        item.setName(screenItem.name);
                        item.setId(screenItem.id);
                        item.isShow = screenItem.isShow;
                        recipientItemList.add(item);
                    }
                } else {
                    item.setName(screenItem.name);
                    item.setId(screenItem.id);
                    item.isShow = screenItem.isShow;
                    recipientItemList.add(item);
                }
            }
            recipientScreenEntity.setmSectionName(screenEntity.mSectionName);
            recipientScreenEntity.setmItemName(recipientItemList);
            recipientScreenEntities.add(recipientScreenEntity);
        }
        return recipientScreenEntities;
    }

    /**
     * Receives the full current filter after every selection change.
     */
    public interface screenConditionDelegate {
        void screenCondition(long btypeid, long etypeid, List<Long> processstatus);
    }

    public void setScreenConditionListener(screenConditionDelegate mDelegate) {
        this.mDelegate = mDelegate;
    }

    /**
     * The section index decides which filter changes: 0 sets btypeid, 1 sets processstatus and 2
     * sets etypeid. Clearing a selection sets the id to 0 or empties the list. Any other section
     * changes nothing but still notifies the delegate.
     */
    private void screenConditionSelected(int section, int position, boolean isSelected) {
        switch (section) {
            case 0:
                if (!isSelected) {
                    btypeid = 0;
                } else {
                    btypeid = screenEntities.get(section).getmItemName().get(position).getId();
                }
                break;
            case 1:
                // processstatus holds at most one selection: it is emptied first and filled only
                // when selecting. An item with id 3 adds both 0 and 1, and any other id adds
                // itself.
                if (processstatus.size() != 0) {
                    processstatus.clear();
                }
                if (isSelected) {
                    if (screenEntities.get(section).getmItemName().get(position).getId() == 3) {
                        processstatus.add(Long.parseLong("0"));
                        processstatus.add(Long.parseLong("1"));
                    } else {
                        processstatus.add(screenEntities.get(section).getmItemName().get(position).getId());
                    }
                }
                break;
            case 2:
                if (!isSelected) {
                    etypeid = 0;
                } else {
                    etypeid = screenEntities.get(section).getmItemName().get(position).getId();
                }
                break;
            default:
                break;
        }

        // setScreenConditionListener must be called before the first tap, because the delegate is
        // used here without a null check.
        mDelegate.screenCondition(btypeid, etypeid, processstatus);
    }

}
