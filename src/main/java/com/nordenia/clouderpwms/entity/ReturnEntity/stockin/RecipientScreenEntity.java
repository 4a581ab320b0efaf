/*
 * Holds one group of the receipt filter, made of a section name and its recipientItem options.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

import java.util.List;

/**
 * 收货单筛选条件的一组：组名及其中的选项
 */
public class RecipientScreenEntity {
    public String mSectionName;
    /**
     * mItemName holds whole recipientItem objects, each with its own id, name and selection flag,
     * not just names. It stays null until set.
     */
    public List<recipientItem> mItemName;

    /**
     * Accessors keep the m prefix, as getmSectionName and getmItemName.
     */
    public String getmSectionName() {
        return mSectionName;
    }

    public void setmSectionName(String mSectionName) {
        this.mSectionName = mSectionName;
    }

    public List<recipientItem> getmItemName() {
        return mItemName;
    }

    public void setmItemName(List<recipientItem> mItemName) {
        this.mItemName = mItemName;
    }
}
