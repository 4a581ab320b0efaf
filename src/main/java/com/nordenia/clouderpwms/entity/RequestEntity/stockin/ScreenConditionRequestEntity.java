/*
 * Carries the screening conditions for a stock-in list: warehouse, a key string, a source type and
 * a date range. ktypeid is public while the other four fields are private, so those four can be
 * reached only through the accessors.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockin;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 筛选条件请求实体
 */

public class ScreenConditionRequestEntity extends ApiCommonBase {

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getKeys() {
        return keys;
    }

    /**
     * The parameter is named tradeids but it fills keys; the sample shows keys as 0.
     */
    public void setKeys(String tradeids) {
        this.keys = tradeids;
    }

    public int getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(int sourcetype) {
        this.sourcetype = sourcetype;
    }

    /**
     * The dates stay plain strings and nothing here parses them, so their format is whatever the
     * caller supplies.
     */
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

    /**
     * ktypeid : 1720011441983701
     * keys : 0
     * sourcetype : 10
     * begindate : 2016-07-14
     * enddate :2016-07-14
     */
    //仓库id
    public String ktypeid;
    //客户或供应商代码名称助记码kos
    private String keys;
    //    单据类型
    private int sourcetype;
    //    开始时间
    private String begindate;
    //    截止时间
    private String enddate;
}
