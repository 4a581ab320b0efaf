/*
 * Groups the goods of one order: OrderTradeID, OrderFormID, TotalNum, Weight and a list of
 * SendGoodsListEntity rows. Unlike the request classes beside it, it does not extend
 * ApiCommonBase.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.sendgood;

import java.util.List;

public class SendGoodsGroupEntity {
    public String OrderTradeID;

    /**
     * TotalNum is stored apart from goods; nothing here sums the QTY values of the rows, so
     * keeping the two in agreement is left to the caller.
     */
    public int TotalNum;

    /**
     * Weight is a String, so no numeric parsing or unit handling happens here.
     */
    public String Weight;

    public String OrderFormID;

    /**
     * goods starts null, unlike unitinfos in SendGoodsListEntity, so callers must check for null
     * before iterating.
     */
    public List<SendGoodsListEntity> goods;

    public String getOrderTradeID() {
        return OrderTradeID;
    }

    public void setOrderTradeID(String orderTradeID) {
        OrderTradeID = orderTradeID;
    }

    public int getTotalNum() {
        return TotalNum;
    }

    public void setTotalNum(int totalNum) {
        TotalNum = totalNum;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getOrderFormID() {
        return OrderFormID;
    }

    public void setOrderFormID(String orderFormID) {
        OrderFormID = orderFormID;
    }

    public void setGoods(List<SendGoodsListEntity> goods) {
        this.goods = goods;
    }

    public List<SendGoodsListEntity> getGoods() {
        return goods;
    }

}
