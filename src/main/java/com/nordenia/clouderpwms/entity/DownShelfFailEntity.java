/*
 * Holds one failed goods line as four Strings with plain getters and setters; both quantities are
 * text, not numbers.
 */
package com.nordenia.clouderpwms.entity;

/**
 * 下架失败的商品: 库存数量与占用数量
 */
public class DownShelfFailEntity {
    private String unitskuid;
    // 库存数量
    private String unitqty;
    // 占用数量
    private String reserveunitqty;
    private String ptypename;

    public String getUnitskuid() {
        return unitskuid;
    }

    public void setUnitskuid(String unitskuid) {
        this.unitskuid = unitskuid;
    }

    /**
     * Returns the stored text unparsed, e.g. "10" rather than 10, so callers parse it before any
     * arithmetic; null if never set.
     */
    public String getUnitqty() {
        return unitqty;
    }

    public void setUnitqty(String unitqty) {
        this.unitqty = unitqty;
    }

    public String getReserveunitqty() {
        return reserveunitqty;
    }

    public void setReserveunitqty(String reserveunitqty) {
        this.reserveunitqty = reserveunitqty;
    }

    public String getPtypename() {
        return ptypename;
    }

    public void setPtypename(String ptypename) {
        this.ptypename = ptypename;
    }
}
