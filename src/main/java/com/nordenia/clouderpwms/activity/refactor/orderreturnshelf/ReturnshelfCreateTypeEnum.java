/*
 * The two ways to create a return-to-shelf task: by goods or by shelf.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf;

/**
 * 返架方式：按商品返架 / 按货位返架
 */
public enum ReturnshelfCreateTypeEnum {
    RETURNBYGOOD,
    RETURNBYSHELF
}
