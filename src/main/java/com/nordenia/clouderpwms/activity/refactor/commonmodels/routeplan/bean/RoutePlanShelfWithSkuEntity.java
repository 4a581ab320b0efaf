/*
 * Plan grouped by shelf: one shelf with the goods planned for it and a quantity, as delivered by
 * IShelfWithSku.onSuccess. skuList is public and has only a setter. shelfstockqty and shelfarea
 * can be set but have no getters to read them back.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean;

import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;

import java.util.List;

/**
 * 路径规划: 一个货位及其商品
 */
public class RoutePlanShelfWithSkuEntity {
    public List<BaseSkuDetailEntity> skuList;
    private String shelfid;
    private String shelffullname;
    private double shelfstockqty;
    private String shelfarea;
    private double qty;

    public void setSkuList(List<BaseSkuDetailEntity> skuList) {
        this.skuList = skuList;
    }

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

    public void setShelfstockqty(double shelfstockqty) {
        this.shelfstockqty = shelfstockqty;
    }

    public void setShelferea(String shelfarea) {
        this.shelfarea = shelfarea;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }
}
