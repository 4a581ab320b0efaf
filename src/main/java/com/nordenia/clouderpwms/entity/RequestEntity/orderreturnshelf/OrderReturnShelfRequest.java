/*
 * Adds a long id, a search text, two date Strings and two paging ints to what ApiCommonBase
 * carries, each with a plain getter and setter.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 返架单据分页查询请求实体
 */
public class OrderReturnShelfRequest extends ApiCommonBase {
    //仓库id
    private long ktypeid;
    //订单号或物流单号
    private String key;
    /**
     * Dates are Strings, so no date format or begin-before-end order is checked here.
     */
    private String begindate;
    private String enddate;
    /**
     * Both paging values are ints defaulting to 0, so a request built without setPageindex and
     * setPagesize carries 0 for each.
     */
    private int pageindex;
    private int pagesize;

    public long getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(long ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBegindate() {
        return begindate;
    }

    public void setBegindate(String begindate) {
        this.begindate = begindate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
