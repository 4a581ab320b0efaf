/*
 * Holds five public string fields (barcode, ktypeid, shelfid, querytype and orderfor) alongside
 * the ApiCommonBase members, each with a getter and setter that read and write the field directly.
 * No field has a default or a check, so any value never set stays null.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.examgood;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class GoodsShelvesEntity extends ApiCommonBase {
    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    public String getQuerytype() {
        return querytype;
    }

    public void setQuerytype(String querytype) {
        this.querytype = querytype;
    }

    public String getOrderfor() {
        return orderfor;
    }

    public void setOrderfor(String orderfor) {
        this.orderfor = orderfor;
    }

    /**
     * The fields are public as well as exposed through accessors; both paths touch the same
     * storage.
     */
    public String barcode;
    public String ktypeid;
    public String shelfid;
    public String querytype;
    public String orderfor;
}
