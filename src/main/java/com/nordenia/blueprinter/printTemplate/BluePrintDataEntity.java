/*
 * Holder that BtService fills from JSON and hands to CommonPrintDataMaker, with getters and
 * setters for the JSON mapping and no logic of its own.
 */
package com.nordenia.blueprinter.printTemplate;

import java.util.List;

/**
 * Receipt content: a title, the header rows, and a detail table of subTitles columns whose rows
 * are in subDataList.
 */
public class BluePrintDataEntity {
    private String title;
    /**
     * Each entry becomes one label and value row under the title.
     */
    private List<BluePrintDataItemEntity> dataItemList;
    /**
     * Column headers of the detail table, matched by index to the arrays in subDataList.
     */
    private String[] subTitles;
    private List<String[]> subDataList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BluePrintDataItemEntity> getDataItemList() {
        return dataItemList;
    }

    public void setDataItemList(List<BluePrintDataItemEntity> dataItemList) {
        this.dataItemList = dataItemList;
    }

    public String[] getSubTitles() {
        return subTitles;
    }

    public void setSubTitles(String[] subTitles) {
        this.subTitles = subTitles;
    }

    public List<String[]> getSubDataList() {
        return subDataList;
    }

    public void setSubDataList(List<String[]> subDataList) {
        this.subDataList = subDataList;
    }
}
