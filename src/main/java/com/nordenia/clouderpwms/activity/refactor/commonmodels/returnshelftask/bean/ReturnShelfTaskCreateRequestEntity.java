/*
 * Request body for creating a return-to-shelf task. It carries a warehouse id, keys and an integer
 * source type on top of the ApiCommonBase fields.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class ReturnShelfTaskCreateRequestEntity extends ApiCommonBase {

    private String keys;
    /**
     * sourcetype is a plain int, so it reads 0 until set.
     */
    private int sourcetype;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String ktypeid;

    public String getKeys() {
        return keys;
    }

    public void setKeys(String tradeids) {
        this.keys = tradeids;
    }

    public int getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(int sourcetype) {
        this.sourcetype = sourcetype;
    }

}
