/*
 * One planned row, made of the goods fields inherited from BaseSkuDetailEntity plus the shelf
 * chosen for it, the shelf's full name and area, and the stock already on that shelf.
 * IBase.onSuccess delivers a list of these.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean;

import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

/**
 * 路径规划结果: 商品及其规划货位
 */
public class RoutePlanResultEntity extends BaseSkuDetailEntity {
    private String shelfid;
    private String shelffullname;
    // 货位库存
    private double shelfstockqty;
    private String shelfarea;

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    public String getShelffullname() {
        return shelffullname;
    }

    public void setShelffullname(String shelffullname) {
        this.shelffullname = shelffullname;
    }

    public double getShelfstockqty() {
        return shelfstockqty;
    }

    public void setShelfstockqty(double shelfstockqty) {
        this.shelfstockqty = shelfstockqty;
    }

    public String getShelfarea() {
        return shelfarea;
    }

    public void setShelfarea(String shelfarea) {
        this.shelfarea = shelfarea;
    }
}
