package com.nordenia.clouderpwms.entity.enums;

/**
 * Ways of taking goods down (下架), passed by name as the extra "putWay".
 */
public enum PutOutTypeEnum {
    StockInWorkingArea,
    StockOutWorkingArea
}
