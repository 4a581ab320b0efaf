/*
 * Identifies the input box on the return-by-goods page: goods, shelf or quantity.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbygood;

/**
 * 按商品返架页面的输入框：商品条码、货位编码、上架数量
 */
public enum CodeTypeEnum {
    Good,
    Shelf,
    PutQty
}
