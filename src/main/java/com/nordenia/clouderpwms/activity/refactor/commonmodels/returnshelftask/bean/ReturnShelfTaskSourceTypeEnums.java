/*
 * Sources of a return-shelf task, as names only with no numeric values.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean;

/**
 * 返架任务来源：验货、发货、称重
 */
public enum ReturnShelfTaskSourceTypeEnums {
    Examine,
    SendOrder,
    ScaleWeight
}
