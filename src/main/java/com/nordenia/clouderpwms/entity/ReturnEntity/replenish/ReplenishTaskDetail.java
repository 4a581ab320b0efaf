/*
 * Holds one replenish task with its status, number, consumer id, vchcode and goods lines.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.replenish;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;

import java.util.List;

/**
 * 补货任务详情
 */
public class ReplenishTaskDetail {

    /**
     * status is a plain int, and nothing here checks its range.
     */
    private int status;
    private String number;
    private String consumerid;
    private String vchcode;
    /**
     * details reuses GoodsBaseInfo from the goods-shelving entities, so replenish lines share that
     * type. It stays null until setDetails is called.
     */
    private List<GoodsBaseInfo> details;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getConsumerid() {
        return consumerid;
    }

    public void setConsumerid(String consumerid) {
        this.consumerid = consumerid;
    }

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public List<GoodsBaseInfo> getDetails() {
        return details;
    }

    public void setDetails(List<GoodsBaseInfo> details) {
        this.details = details;
    }
}
