/*
 * Holds the query for a list of pick waves: a keyword, a ktypeid, a picknumber, an int picktype,
 * and page size and index. Every field is public and has plain accessors that only read or store
 * it.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.sendgood;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class PickWaveEntity extends ApiCommonBase {

    public String keyword;

    public String ktypeid;

    public String picknumber;

    /**
     * The int fields picktype, pagesize and pageindex default to 0 when never set; nothing here
     * checks their range.
     */
    public int picktype;

    public int pagesize;

    public int pageindex;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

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

    public int getPicktype() {
        return picktype;
    }

    public void setPicktype(int picktype) {
        this.picktype = picktype;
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
}
