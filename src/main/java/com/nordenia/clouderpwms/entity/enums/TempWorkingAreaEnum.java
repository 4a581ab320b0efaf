package com.nordenia.clouderpwms.entity.enums;

/**
 * Section types of shelves (ShelfEntity.sectiontype); 5 to 8 are the temp working areas.
 */
public enum TempWorkingAreaEnum {
    StockPick(0),//拣货区
    StockPrepare(1),//备货区
    StockHot(4),//爆品区
    StockIn(5),//入库暂存区
    StockOut(6),//出库暂存区
    StockPickBack(7),//拣货回库暂存区
    StockSaleBack(8);//销售退货暂存区

    private int value;

    TempWorkingAreaEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
