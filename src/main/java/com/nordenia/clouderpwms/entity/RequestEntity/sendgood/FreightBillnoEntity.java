package com.nordenia.clouderpwms.entity.RequestEntity.sendgood;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * Looks up a freight bill of the warehouse by logistics or order number.
 */
public class FreightBillnoEntity extends ApiCommonBase {
    public String ktypeid;
    public String keyword;

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
