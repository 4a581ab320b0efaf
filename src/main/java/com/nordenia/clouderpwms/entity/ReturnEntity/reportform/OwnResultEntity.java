/*
 * Summarises a report result as order, Ptype, remaining and detail-row counts plus a level string.
 * The fields are public and map one to one onto their getters and setters. Code may read or write
 * them either way and sees the same values.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.reportform;

public class OwnResultEntity {

    public int OrderCount;
    public int PtypeCount;
    public String Level;
    public int RemainCount;
    public int DetailRowCount;

    public int getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(int orderCount) {
        OrderCount = orderCount;
    }

    public int getPtypeCount() {
        return PtypeCount;
    }

    public void setPtypeCount(int ptypeCount) {
        PtypeCount = ptypeCount;
    }

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public int getRemainCount() {
        return RemainCount;
    }

    public void setRemainCount(int remainCount) {
        RemainCount = remainCount;
    }

    public int getDetailRowCount() {
        return DetailRowCount;
    }

    public void setDetailRowCount(int detailRowCount) {
        DetailRowCount = detailRowCount;
    }
}
