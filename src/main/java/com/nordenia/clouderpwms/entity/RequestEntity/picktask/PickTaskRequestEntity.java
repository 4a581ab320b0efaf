/*
 * Holds the parameters of a pick-task request: a ktypeid, a pick number, a config id, paging size
 * and index, and a cooperative-picking flag. Every field is public and also has a plain getter and
 * setter, so assigning a field directly has the same effect as calling its setter.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.picktask;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class PickTaskRequestEntity extends ApiCommonBase {
    public String ktypeid;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getPicknumber() {
        return picknumber;
    }

    public void setPicknumber(String picknumber) {
        this.picknumber = picknumber;
    }

    public int getConfigId() {
        return configId;
    }

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    /**
     * The boolean accessor uses the get prefix instead of is, and the field it reads starts with a
     * capital letter.
     */
    public boolean getIsCooperativePicking() {
        return IsCooperativePicking;
    }

    public void setIsCooperativePicking(boolean isCooperativePicking) {
        IsCooperativePicking = isCooperativePicking;
    }

    public boolean IsCooperativePicking;

    public String picknumber;
    public int configId;
    /**
     * Unset int fields stay 0, so configId, pagesize and pageindex read as 0 until a caller sets
     * them.
     */
    public int pagesize;
    public int pageindex;
}
