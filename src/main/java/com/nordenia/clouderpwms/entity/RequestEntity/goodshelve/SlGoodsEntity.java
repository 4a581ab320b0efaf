/*
 * Adds to ApiCommonBase a ktypeid string, a data string and an int puttype, each public and each
 * with a plain accessor pair. Because puttype is a primitive, it defaults to 0 rather than null
 * when never set.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.goodshelve;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class SlGoodsEntity extends ApiCommonBase {
    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getPuttype() {
        return puttype;
    }

    public void setPuttype(int puttype) {
        this.puttype = puttype;
    }

    public String ktypeid, data;
    public int puttype;
}
