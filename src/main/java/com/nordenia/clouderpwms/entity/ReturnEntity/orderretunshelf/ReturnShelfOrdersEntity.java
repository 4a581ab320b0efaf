/*
 * Describes one bill to return to shelf: its IDs, order and freight numbers, creation time,
 * status, warehouse, creation type and goods lines. Every field is private behind a plain getter
 * and setter, so values pass through unchanged. IDs and times are kept as text. details reuses
 * GoodsBaseInfo, the same line type used by the put-away replies.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;

import java.util.List;

/**
 * 待返架的单据及其商品明细
 */
public class ReturnShelfOrdersEntity {
    private String vchcode;
    private String id;
    private String profileid;
    //订单号
    private String tradeid;
    //物流单号
    private String freightbillno;
    /**
     * Kept as the text supplied; no date parsing is done here.
     */
    private String createtime;
    private String etypeid;
    //返架状态
    private int status;
    private String ktypeid;
    private String createtype;
    /**
     * Null until set; the setter stores the given list itself.
     */
    private List<GoodsBaseInfo> details;

    public String getVchcode() {
        return vchcode;
    }

    public void setVchcode(String vchcode) {
        this.vchcode = vchcode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfileid() {
        return profileid;
    }

    public void setProfileid(String profileid) {
        this.profileid = profileid;
    }

    public String getTradeid() {
        return tradeid;
    }

    public void setTradeid(String tradeid) {
        this.tradeid = tradeid;
    }

    public String getFreightbillno() {
        return freightbillno;
    }

    public void setFreightbillno(String freightbillno) {
        this.freightbillno = freightbillno;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEtypeid() {
        return etypeid;
    }

    public void setEtypeid(String etypeid) {
        this.etypeid = etypeid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getCreatetype() {
        return createtype;
    }

    public void setCreatetype(String createtype) {
        this.createtype = createtype;
    }

    public List<GoodsBaseInfo> getDetails() {
        return details;
    }

    public void setDetails(List<GoodsBaseInfo> details) {
        this.details = details;
    }
}
