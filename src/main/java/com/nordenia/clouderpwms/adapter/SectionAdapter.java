/*
 * Sectioned RecyclerView adapter that turns a list of UserEntity objects into home-page groups:
 * each entity is one section with a title header, one item per entry in its mItemName list showing
 * a name and an image, and a footer with no bound data. setMainItems stores the list without
 * refreshing, and getSectionCount reads it directly, so setMainItems has to run before the base
 * adapter asks for counts.
 */
package com.nordenia.clouderpwms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nordenia.clouderpwms.adapter.base.BaseViewHolder;
import com.nordenia.clouderpwms.adapter.base.SectionedRecyclerViewAdapter;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.UserEntity;
import com.nordenia.clouderpwms.zyx.R;

import java.util.List;

public class SectionAdapter extends SectionedRecyclerViewAdapter<BaseViewHolder, BaseViewHolder, BaseViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<UserEntity> userEntities;

    public SectionAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setMainItems(List<UserEntity> userEntities) {
        this.userEntities = userEntities;
    }

    @Override
    protected int getSectionCount() {
        // Each UserEntity is one section, so a list of three entities gives three sections.
        return userEntities.isEmpty() ? 0 : userEntities.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A section's item count is the size of that entity's mItemName list; four entries give
        // four operation tiles under its header.
        return userEntities.get(section).mItemName.isEmpty() ? 0 : userEntities.get(section).mItemName.size();
    }

    @Override
    protected BaseViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(R.layout.item_section_title, parent, false));
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(R.layout.item_home_page, parent, false));
    }


    @Override
    protected void onBindSectionHeaderViewHolder(BaseViewHolder holder, int section) {
        // The header shows the section name of the entity at the same index as the section.
        holder.setText(R.id.tv_section_title, userEntities.get(section).getmSectionName());
    }

    @Override
    protected void onBindSectionFooterViewHolder(BaseViewHolder holder, int section) {

    }

    /**
     * The position indexes straight into the section's own mItemName list, and each entry supplies
     * both the label text and the image resource.
     */
    @Override
    protected void onBindItemViewHolder(BaseViewHolder holder, int section, int position) {
        holder.setText(R.id.tv_operate_name, userEntities.get(section).mItemName.get(position).getName());
        holder.setImageRes(R.id.img_operate, userEntities.get(section).mItemName.get(position).getImage());
    }

    /**
     * Every section gets a footer, inflated from footer_home_page, and
     * onBindSectionFooterViewHolder leaves it unchanged.
     */
    @Override
    protected boolean hasFooterInSection(int section) {
        return true;
    }

    @Override
    protected BaseViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(R.layout.footer_home_page, parent, false));
    }
}
