/*
 * getValue gives the numeric code of a plan kind, 1 for putting away and 2 for taking down.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean;

/**
 * 路径规划类型
 */
public enum PlanKindEnums {
    /**
     * 上架
     */
    PutIn(1),
    /**
     * 下架
     */
    PutDown(2);

    private int value;

    PlanKindEnums(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
