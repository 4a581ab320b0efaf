/*
 * Holds the filter and paging values for a receipt bill list query: warehouse, bill type, two
 * numeric ids, status, order number, page index and page size. Every value sits in a public field
 * that also has a getter and setter, so callers may fill it either way.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockin;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 收货单列表请求实体
 */

public class ReceipBillListRequestEntity extends ApiCommonBase {

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getVchtype() {
        return vchtype;
    }

    public void setVchtype(String vchtype) {
        this.vchtype = vchtype;
    }

    public long getBtypeid() {
        return btypeid;
    }

    public void setBtypeid(long btypeid) {
        this.btypeid = btypeid;
    }

    public long getEtypeid() {
        return etypeid;
    }

    public void setEtypeid(long etypeid) {
        this.etypeid = etypeid;
    }

    public String getProcessstatus() {
        return processstatus;
    }

    public void setProcessstatus(String processstatus) {
        this.processstatus = processstatus;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * As an int field this is 0 until set, which lies below the first page number 1, so callers
     * must set it to 1 or more.
     */
    public int getPageindex() {
        return pageindex;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * ktypeid : 1720011441983701
     * vchtype : 70
     * btypeid : 101282000000101501
     * etypeid : 178082000000110710
     * processstatus : 1 ；/ //状态 |0全部|1|待收货|;2|部分收货|；3|完成收货
     * number : 1111  SO单号条件
     * pageindex : 1 页码 第一页为1
     * pagesize : 30 页面行数大小
     */
    //仓库id
    public String ktypeid;
    //    单据类型
    public String vchtype;
    /**
     * Held as a long, unlike the string ktypeid, so the id is passed as a number; the sample
     * 101282000000101501 fits within long range, and the field is 0 when never set.
     */
    public long btypeid;
   //业务id
    public long etypeid;
    //0代表所有 1代表送货收货  3代表退货收货 4代表采购收货
    public String processstatus;
    //采购单号条件
    public String number;
    //页码 第一页为1
    public int pageindex;
    //页面行数大小
    public int pagesize;

}
