/*
 * Holds one row of the stock-in bill type list: a display name, the bill type as a
 * BillSourceTypeEnum, a count and the icon's drawable resource id.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;

/**
 * 入库单据类型列表中的一行：类型名称、单据类型、待收货数目和图标
 */
public class StockinReturnEntity {
    private String vchtypename;
    private BillSourceTypeEnum vchtype;
    /**
     * total is a String, so a caller must parse it before doing any arithmetic with the count.
     */
    private String total;
    /**
     * drawableRes holds an Android resource id and is 0 until setDrawableRes is called.
     */
    private int drawableRes;

    public String getVchtypename() {
        return vchtypename;
    }

    public void setVchtypename(String vchtypename) {
        this.vchtypename = vchtypename;
    }

    public BillSourceTypeEnum getVchtype() {
        return vchtype;
    }

    public void setVchtype(BillSourceTypeEnum vchtype) {
        this.vchtype = vchtype;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(int drawableRes) {
        this.drawableRes = drawableRes;
    }
}
