/*
 * getValue gives the numeric code of a shelf goods transfer, 1 for putting away, 2 for taking down
 * and 3 for moving between shelves.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean;

/**
 * 货位商品转移的处理类型
 */
public enum ShelfSkuTransferOperateTypeEnum {
    /**
     * 上架
     */
    PutIn(1),
    /**
     * 下架
     */
    PutDown(2),
    /**
     * 移货
     */
    Transfer(3);

    private int value;

    ShelfSkuTransferOperateTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
