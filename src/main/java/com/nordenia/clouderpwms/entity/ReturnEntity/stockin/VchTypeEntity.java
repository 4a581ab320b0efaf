/*
 * Pairs a receiving task bill type with its count, both held as Strings.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

/***
 * 收货任务单类型
 */
public class VchTypeEntity   {

    public String vchtype;
    /**
     * count is a String, so it must be parsed before any arithmetic.
     */
    public String count;

    public String getVchtype() {
        return vchtype;
    }

    public void setVchtype(String vchtype) {
        this.vchtype = vchtype;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
