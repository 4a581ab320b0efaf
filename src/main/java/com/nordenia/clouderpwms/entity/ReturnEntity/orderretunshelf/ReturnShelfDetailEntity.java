/*
 * Adds the quantity entered for put-away to a planned route shelf taken from the route plan
 * result. inputqty starts at 0 and is kept apart from the planned values.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf;

import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;

/**
 * 按货位返架的一个路径货位：规划的商品货位信息及已录入的上架数量
 */
public class ReturnShelfDetailEntity extends RoutePlanResultEntity {
    //已录入的上架数量
    private double inputqty;

    public double getInputqty() {
        return inputqty;
    }

    public void setInputqty(double inputqty) {
        this.inputqty = inputqty;
    }
}
