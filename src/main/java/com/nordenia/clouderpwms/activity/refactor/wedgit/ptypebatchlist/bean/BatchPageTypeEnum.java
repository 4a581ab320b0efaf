/*
 * Lists the entry points that can open the batch list page, each paired with an int code that
 * callers read through getValue. ShelfInventoryCheck and ReturnShelf both carry 13.
 */
package com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean;

public enum BatchPageTypeEnum {
    Query(1),//查询页面
    InputBatch(2),//采货录入保存页,点击每个货品头部时间进去
    ShelfBatchAdjust(3),//上架批次调整共批次录入则是传递的次枚举，货品头修改批次亦是
    /**
     * 补货上架
     */
    REPLENISH_UPSHELF(4),
    /**
     * 补货下架
     */
    REPLENISH_DOWNSHELF(5),

    BackShelfBatch(6),
    /**
     * 根据货品盘点货品库存盘点批次
     */
    GoodsInventoryCheck(7),

    ShelfInventoryCheck(13),
    /**
     * PDA打包采货
     */
    GoodsPackage(8),
    /**
     * PDA采货验货
     */
    GoodsInspection(9),
    /**
     * 立即收货
     */
    GoodsReceipt(10),

    PackageQuery(11),

    PickModify(12),
    /**
     * 返架
     */
    ReturnShelf(13),
    /**
     * 选货架
     */
    GOODSSHELF(14),
    ;

    private int value;

    BatchPageTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Each constant is a single shared instance, so calling this changes the code that every later
     * getValue on that constant returns, for the whole process.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
