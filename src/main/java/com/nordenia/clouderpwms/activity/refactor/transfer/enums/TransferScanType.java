/*
 * Lists the scan steps of a stock transfer, each carrying a fixed index. The move-in screen
 * compares these indexes to decide which input field to clear.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer.enums;

/**
 * 移库扫描类型
 */
public enum TransferScanType {
    /**
     * 周转箱
     */
    ContainerScan(1),
    /**
     * 移库源库位
     */
    MoveOutShelfScan(2),
    /**
     * 移库源商品
     */
    MoveOutGoodScan(3),
    /**
     * 移库目标库位
     */
    MoveInShelfScan(4),
    /**
     * 移库目标商品
     */
    MoveInGoodScan(5);

    private int index;

    TransferScanType(int index){
        this.index=index;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Enum constants are single shared instances, so a new index set here is seen by every caller
     * of that constant, including the index comparisons in clearEditText.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
