/*
 * Request holding a freight type id and a voucher code list string. The vchcodelist field is read
 * and written through accessors named getVchodeList and setVchodeList.
 */
package com.nordenia.clouderpwms.entity.RequestEntity;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class TestEntity extends ApiCommonBase {
    public String freightbtypeid;
    public String vchcodelist;

    public String getVchodeList() {
        return vchcodelist;
    }

    public void setVchodeList(String vchodeList) {
        this.vchcodelist = vchodeList;
    }

    public String getFreightbtypeid() {

        return freightbtypeid;
    }

    public void setFreightbtypeid(String freightbtypeid) {
        this.freightbtypeid = freightbtypeid;
    }
}
