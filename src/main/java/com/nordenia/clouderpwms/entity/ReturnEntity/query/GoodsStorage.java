/*
 * Holds the stock of one SKU on one shelf, with shelf quantities, reserved and put-away amounts,
 * batch details and unit conversion data. Instances are built from JSON through objectFromData or
 * filled in with setters. The unit list and unitqty are combined by UnitRateHelper to render a
 * full-unit text.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.query;

import com.google.gson.Gson;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsStorage {

    private String shelffullname;
    private String shelfid;
    private int shelftype;
    private int sectiontype;
    private String skuid;
    private double reserveqty;
    private String unitskuid;
    private double qty;//拣货定义的时候是移动库存
    private double num1;//拣货定义的时候是分配数
    private double num2;//拣货定义的时候是拣货数
    private double num3;//拣货定义的时候是剩余数
    private double unitqty;
    private boolean isdefaultshelf;
    private String baseunitname;
    private int protectdays;
    /**
     * Defaults to 0.0 and is changed only through setHadPutQty or the JSON data.
     */
    private double hadPutQty = 0.0;//已经上架的数量
    private List<BaseBatchInfoEntity> batchinfos;
    private String fullUnit;
    /**
     * Starts as an empty list so getFullUnit has a list to pass even when no units were set.
     * setUnitinfo or a JSON null can still replace it with null.
     */
    private List<UnitRateEntity> unitinfo = new ArrayList<>();
    /**
     * Package-private, unlike the other fields, with accessors setHasInput and isHasInput;
     * defaults to false.
     */
    boolean hasInput;
    /**
     * Sort marker, 1 unless changed through setOrderTag or the JSON data.
     */
    int orderTag = 1;

    public List<UnitRateEntity> getUnitinfo() {
        return unitinfo;
    }

    public void setUnitinfo(List<UnitRateEntity> unitinfo) {
        this.unitinfo = unitinfo;
    }

    /**
     * Passes the chosen format, the stored unitqty and the current unit list to
     * UnitRateHelper.getFullUnitRate, then returns its text unchanged. The result depends on
     * whatever list is current, including an empty one.
     */
    public String getFullUnit(FullUnitFormatTypeEnum formatTypeEnum) {
        return UnitRateHelper.getFullUnitRate(formatTypeEnum, getUnitqty(), getUnitinfo());
    }

    public void setNum1(double mNum1) {
        num1 = mNum1;
    }

    public double getNum1() {
        return qty;
    }

    public void setNum2(double mNum2) {
        num2 = mNum2;
    }

    public double getNum2() {
        return num2;
    }

    public void setNum3(double mNum3) {
        num3 = mNum3;
    }

    public double getNum3() {
        return num2 - getNum1();
    }

    public List<BaseBatchInfoEntity> getBatchinfos() {
        return batchinfos;
    }

    public void setBatchinfos(List<BaseBatchInfoEntity> batchinfos) {
        this.batchinfos = batchinfos;
    }

    public static GoodsStorage objectFromData(String str) {

        // Gson calls the no-argument constructor, so field defaults such as hadPutQty 0.0, an
        // empty unitinfo and orderTag 1 hold for keys missing from the JSON. Keys that are present
        // override them by field name. A null or empty string yields null, and malformed JSON
        // throws JsonSyntaxException.
        return new Gson().fromJson(str, GoodsStorage.class);
    }

    public String getShelffullname() {
        // Returned upper-cased so callers can compare shelf names without regard to case.
        // Returns null if shelffullname was never set.
        return shelffullname == null ? null : shelffullname.toUpperCase();
    }

    public void setShelffullname(String FullName) {
        // Stores the name exactly as given; upper-casing happens only when it is read back.
        this.shelffullname = FullName;
    }

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    public int getShelftype() {
        return shelftype;
    }

    public void setShelftype(int shelftype) {
        this.shelftype = shelftype;
    }

    public int getSectiontype() {
        return sectiontype;
    }

    public void setSectiontype(int sectiontype) {
        this.sectiontype = sectiontype;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public double getReserveqty() {
        return reserveqty;
    }

    public void setReserveqty(double reserveqty) {
        this.reserveqty = reserveqty;
    }

    public String getUnitskuid() {
        return unitskuid;
    }

    public void setUnitskuid(String unitskuid) {
        this.unitskuid = unitskuid;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getUnitqty() {
        return unitqty;
    }

    public void setUnitqty(double unitqty) {
        this.unitqty = unitqty;
    }

    public boolean isIsdefaultshelf() {
        return isdefaultshelf;
    }

    public void setIsdefaultshelf(boolean isdefaultshelf) {
        this.isdefaultshelf = isdefaultshelf;
    }


    public double getHadPutQty() {
        return hadPutQty;
    }

    public void setHadPutQty(double hadPutQty) {
        this.hadPutQty = hadPutQty;
    }

    public String getBaseunitname() {
        return baseunitname;
    }

    public void setBaseunitname(String baseunitname) {
        this.baseunitname = baseunitname;
    }

    public int getProtectdays() {
        return protectdays;
    }

    public void setProtectdays(int protectdays) {
        this.protectdays = protectdays;
    }

    public void setHasInput(boolean hasInput) {
        this.hasInput = hasInput;
    }

    //设置排序标记
    public void setOrderTag(int orderTag) {
        this.orderTag = orderTag;
    }

    //获取排序标记
    public int getOrderTag() {
        return orderTag;
    }

    public boolean isHasInput() {
        return hasInput;
    }
}
