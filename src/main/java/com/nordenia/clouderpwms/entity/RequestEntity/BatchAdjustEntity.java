/*
 * Adds two String ids to what ApiCommonBase carries, each with a plain getter and setter; both
 * stay null until set and are stored exactly as given.
 */
package com.nordenia.clouderpwms.entity.RequestEntity;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 商品批次查询请求实体
 */
public class BatchAdjustEntity extends ApiCommonBase {
    //仓库id
    private String ktypeid;
    //商品id
    private String ptypeid;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getPtypeid() {
        return ptypeid;
    }

    public void setPtypeid(String ptypeid) {
        this.ptypeid = ptypeid;
    }
}
