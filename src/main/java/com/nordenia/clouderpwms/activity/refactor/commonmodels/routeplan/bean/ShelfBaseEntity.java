/*
 * One planned shelf in RoutePlanSkuWithShelfEntity.shelfList, holding the shelf id, full name,
 * planned quantity and current stock. It has setters only, and nothing here reads the values back.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean;

/**
 * 规划货位及其数量
 */
public class ShelfBaseEntity {
    private String shelfid;
    private String shelffullname;
    private double qty;
    private double shelfstockqty;

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    public void setShelffullname(String shelffullname) {
        this.shelffullname = shelffullname;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public void setShelfstockqty(double shelfstockqty) {
        this.shelfstockqty = shelfstockqty;
    }
}
