package com.nordenia.clouderpwms.entity.enums;

/**
 * Ways of putting goods away (上架), passed by name as the extra "putWay".
 */
public enum PutInTypeEnum {
    ContainerWithPType,
    ContainerWithShelf,
    ReplenishGoods,
    SaleBackWorkingArea,
    StockInWorkingArea
}
