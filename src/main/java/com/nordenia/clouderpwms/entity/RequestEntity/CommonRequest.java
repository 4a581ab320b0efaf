/*
 * Carries parameters shared by several calls on top of the ApiCommonBase fields: SKU id, unit SKU
 * id and barcode, trade id, encase number and warehouse id. Each one is exposed through a plain
 * getter and setter with no checks.
 */
package com.nordenia.clouderpwms.entity.RequestEntity;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 公共的请求参数
 */
public class CommonRequest extends ApiCommonBase {
    /**
     * None of these fields has a default, so any field a caller does not set stays null.
     */
    private String skuid;
    private String unitskuid;
    private String unitskubarcode;
    private String tradeid;
    private String encaseno;
    private String ktypeid;

    public String getUnitskubarcode() {
        return unitskubarcode;
    }

    public void setUnitskubarcode(String unitskubarcode) {
        this.unitskubarcode = unitskubarcode;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public String getUnitskuid() {
        return unitskuid;
    }

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public void setUnitskuid(String unitskuid) {
        this.unitskuid = unitskuid;
    }

    public String getEncaseno() {
        return encaseno;
    }

    public void setEncaseno(String encaseno) {
        this.encaseno = encaseno;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }
}
