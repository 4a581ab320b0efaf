package com.nordenia.clouderpwms.entity.enums;

/**
 * Section types of shelves (ShelfEntity.sectiontype); 5 to 8 are the temp working areas.
 */
public enum ShelfAreaTypeEnum {
    PickArea(0),//拣货区
    StockArea(1),//备货区
    HotProArea(4),//爆品区
    InStockZCQArea(5),//入库暂存区
    OutStockZCQArea(6),//出库暂存区
    PickBackStockZCQArea(7),//拣货回库暂存区
    SaleBackStockZCQArea(8);//销售退货暂存区

    private int value;

    ShelfAreaTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
