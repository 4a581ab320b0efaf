package com.nordenia.clouderpwms.entity.RequestEntity.examgood;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * Submits the checked goods of one order; data is the JSON list of counted lines.
 */
public class ExamineGoodEntity extends ApiCommonBase {
    public String ktypeid;
    public String orderid;
    public String data;

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setData(String data) {
        this.data = data;
    }
}
