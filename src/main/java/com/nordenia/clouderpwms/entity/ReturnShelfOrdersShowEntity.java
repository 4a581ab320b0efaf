/*
 * Extends a return put-away order with the number of product kinds and the quantity already put
 * away, an order tag, and a selected flag for display.
 */
package com.nordenia.clouderpwms.entity;

import com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf.ReturnShelfOrdersEntity;

/*
* 代表着该单据已经上架的商品种类数和数量
* */
public class ReturnShelfOrdersShowEntity extends ReturnShelfOrdersEntity {
    /*已经上架的商品种类*/
    private long goodSorts;
    /*已经上架的商品数量*/
    private long goodsNums;
    /*单据的核验发*/
    private int ordertag;
    /*是否选中该单据*/
    private boolean ischeck;

    public long getGoodSorts() {
        return goodSorts;
    }

    public void setGoodSorts(long goodSorts) {
        this.goodSorts = goodSorts;
    }

    public long getGoodsNums() {
        return goodsNums;
    }

    public void setGoodsNums(long goodsNums) {
        this.goodsNums = goodsNums;
    }

    public int getOrdertag() {
        return ordertag;
    }

    public void setOrdertag(int ordertag) {
        this.ordertag = ordertag;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    /**
     * Two such entities are equal when both tradeid and freightbillno match, and any other type
     * falls back to the superclass check. getTradeid and getFreightbillno must be non-null on this
     * object, because equals is called on them.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ReturnShelfOrdersShowEntity) {
            ReturnShelfOrdersShowEntity order = (ReturnShelfOrdersShowEntity) obj;
            return (getTradeid().equals(order.getTradeid()) && getFreightbillno().equals
                    (order.getFreightbillno()));
        } else {
            return super.equals(obj);
        }
    }

}
