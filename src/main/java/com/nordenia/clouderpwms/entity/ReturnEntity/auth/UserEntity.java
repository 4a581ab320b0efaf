/*
 * Groups the main menu into sections, each with a title and a list of OperateEntity items.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.auth;

import java.util.List;

/**
 * One section of the main menu: its title and its entries.
 */
public class UserEntity {
    private String mSectionName;
    /**
     * Public as well as reached through accessors, so callers can read or replace the list either
     * way; the setter stores the given list itself.
     */
    public List<OperateEntity> mItemName;

    public String getmSectionName() {
        return mSectionName;
    }

    public void setmSectionName(String mSectionName) {
        this.mSectionName = mSectionName;
    }

    public List<OperateEntity> getmItemName() {
        return mItemName;
    }

    public void setmItemName(List<OperateEntity> mItemName) {
        this.mItemName = mItemName;
    }
}
