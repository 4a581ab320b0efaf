/*
 * Holds the draft of a shelf stock check: the list of shelves and the index of the current one.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.shelfcheck.bean;

import com.nordenia.clouderpwms.entity.ReturnEntity.query.ShelvesItemEntity;

import java.util.List;

/**
 * 货位盘点的草稿数据：当前货位位置与货位列表
 */
public class ShelfCheckDraftHolder {

    /**
     * Starts at 0, and nothing here checks it against the size of shelvesItemList.
     */
    private int curPosition;
    private List<ShelvesItemEntity> shelvesItemList;

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public List<ShelvesItemEntity> getShelvesItemList() {
        return shelvesItemList;
    }

    public void setShelvesItemList(List<ShelvesItemEntity> shelvesItemList) {
        this.shelvesItemList = shelvesItemList;
    }
}
