/*
 * Maps each bill source kind to an integer code stored in value. The codes do not follow
 * declaration order, so callers should use getValue, not ordinal.
 */
package com.nordenia.clouderpwms.entity.enums;

public enum BillSourceTypeEnum {

    Replenishment(1000),

    /**
     * PDA收货上架
     */
    PDA_PutIn(1001),

    ReturnPutIn(1005),

    PDA_PutDown(1002),

    PDA_PutOutAndIn(1006),
    /**
     * PDA移库调拨
     */
    PDA_Transfer(1003),
    /**
     * 容器
     */
    Container(1040),
    StockOut_Wave(1010),
    /**
     *进货单
     */
    StockIn_ImportPurchase(7),
    /**
     *进货退货单
     */
    StockIn_ImportDraft(34),
    /**
     *移库单
     */
    StockIn_Transfer(21),
    /**
     *销售退货单
     */
    StockIn_SaleBackDraft(45),
    /**
     *易店退货单
     */
    StockIn_EshopSaleBack(149),
    /**
     *其他入库单
     */
    StockIn_Other(126);

    BillSourceTypeEnum(int v){
        this.value = v;
    }
    private int value;

    public int getValue() {
        return value;
    }

    /**
     * Enum constants are singletons, so this changes the code for every user of the constant in
     * the process.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
