/*
 * Wraps the row list in an itemList member. The list reference is stored as given, and null stays
 * null.
 */
package com.nordenia.clouderpwms.utils.printer.entity.rwxprinter;

import java.util.List;

/**
 * Rows of one report table.
 */
public class DetailDataEntity<T> {
    private List<T> itemList;

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }
}
