/*
 * Extends ApiCommonBase with six package-private string fields: ktypeid, containerid,
 * containerstatus, pagesize, pageindex and exceptEmptyOrZeroShelf. Code outside the package
 * reaches each of them only through its getter and setter. Every value, including the paging and
 * flag fields, is kept as text, so callers must turn numbers and booleans into strings before
 * setting them.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.goodshelve;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class ContainerRequest extends ApiCommonBase {
    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    String ktypeid;
    String containerid;
    String containerstatus;
    /**
     * pagesize and pageindex are strings, not ints; nothing here parses or range-checks them, so
     * an empty or non-numeric value is stored as given.
     */
    String pagesize;
    String pageindex;

    public String getContainerid() {
        return containerid;
    }

    public void setContainerid(String containerid) {
        this.containerid = containerid;
    }

    public String getContainerstatus() {
        return containerstatus;
    }

    public void setContainerstatus(String containerstatus) {
        this.containerstatus = containerstatus;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getPageindex() {
        return pageindex;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    /**
     * It has the same package-private access as the other fields and no default; here it is a
     * String, whereas StockQueryRequest keeps a similarly named flag as a boolean.
     */
    String exceptEmptyOrZeroShelf;

    public String getExceptEmptyOrZeroShelf() {
        return exceptEmptyOrZeroShelf;
    }

    public void setExceptEmptyOrZeroShelf(String exceptEmptyOrZeroShelf) {
        this.exceptEmptyOrZeroShelf = exceptEmptyOrZeroShelf;
    }
}
