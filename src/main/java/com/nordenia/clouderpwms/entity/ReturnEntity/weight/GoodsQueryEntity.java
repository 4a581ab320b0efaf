/*
 * Holds one line of the goods list carried by BarcodeQueryEntity.OrderQueryEntity: product id,
 * barcode, name, code, three property values and a quantity, each private with a getter and
 * setter.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.weight;

public class GoodsQueryEntity {
    //货品Id
    private String PTypeID;
    //条码
    private String BarCode;
    //货品名称
    private String PTypeName;
    //货品编号
    private String UserCode;
    //属性1
    private String Pro1;
    //属性2
    private String Pro2;
    //属性3
    private String Pro3;
    //数量
    private double QTY;

    public String getPTypeID() {
        return PTypeID;
    }

    public void setPTypeID(String PTypeID) {
        this.PTypeID = PTypeID;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getPTypeName() {
        return PTypeName;
    }

    public void setPTypeName(String PTypeName) {
        this.PTypeName = PTypeName;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    /**
     * These are Pro1–Pro3 with getPro1–getPro3, while PTypeQueryEntity names its matching fields
     * Prop1–Prop3, so code copying between the two must map the names by hand.
     */
    public String getPro1() {
        return Pro1;
    }

    public void setPro1(String pro1) {
        Pro1 = pro1;
    }

    public String getPro2() {
        return Pro2;
    }

    public void setPro2(String pro2) {
        Pro2 = pro2;
    }

    public String getPro3() {
        return Pro3;
    }

    public void setPro3(String pro3) {
        Pro3 = pro3;
    }

    /**
     * QTY is a double that starts at 0.0 and may hold fractions; no sign or range check is made.
     */
    public double getQTY() {
        return QTY;
    }

    public void setQTY(double QTY) {
        this.QTY = QTY;
    }
}
