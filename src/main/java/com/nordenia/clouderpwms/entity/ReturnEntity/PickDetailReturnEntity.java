/*
 * Holds one line of a pick detail: the SKU and unit ids, required and picked quantities, the shelf
 * and its stock, product names and properties, unit rates, the batch and its dates, and the orders
 * that need this item. equals identifies a line by base unit SKU, shelf and batch, so the same SKU
 * on two shelves or in two batches stays separate. clone yields a field-by-field copy.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity;

import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.OrderIndexSkuQtyEntity;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.utils.common.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拣货单详情返回实体
 */
public class PickDetailReturnEntity implements Cloneable {

    public String getPtypename() {
        return ptypename;
    }

    public void setPtypename(String ptypename) {
        this.ptypename = ptypename;
    }

    public String getPtypefullname() {
        return ptypefullname;
    }

    public void setPtypefullname(String ptypefullname) {
        this.ptypefullname = ptypefullname;
    }

    public String getPtypecode() {
        return ptypecode;
    }

    public void setPtypecode(String ptypecode) {
        this.ptypecode = ptypecode;
    }

    public String getPropname1() {
        return propname1;
    }

    public void setPropname1(String propname1) {
        this.propname1 = propname1;
    }

    public String getPropname2() {
        return propname2;
    }

    public void setPropname2(String propname2) {
        this.propname2 = propname2;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public double getUrate() {
        return urate;
    }

    public void setUrate(double urate) {
        this.urate = urate;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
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

    public int getShelfstockqty() {
        return shelfstockqty;
    }

    public void setShelfstockqty(int shelfstockqty) {
        this.shelfstockqty = shelfstockqty;
    }

    public double getShelfstockassqty() {
        return shelfstockassqty;
    }

    public void setShelfstockassqty(double shelfstockassqty) {
        this.shelfstockassqty = shelfstockassqty;
    }

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    public String getShelffullname() {
        return shelffullname;
    }

    public void setShelffullname(String shelffullname) {
        this.shelffullname = shelffullname;
    }

    /*
    shelfstockqty : 323
    shelfstockassqty : 20.33
    shelfid : 0000
    shelffullname : 扫码测试货位
    */

    public String skuid;
    public String unitskuid;
    public double qty;
    public double unitqty;
    /**
     * shelfstockqty is an int, while qty, unitqty and shelfstockassqty are doubles.
     */
    public int shelfstockqty;
    public double shelfstockassqty;
    /**
     * shelfid is one of the keys of equals, so changing it after a row is stored in a list changes
     * which lookups find that row.
     */
    public String shelfid;
    public String shelffullname;

    /*
    barcode : 21313123
    unitskubarcode : 123
    */

    public String barcode;
    public String unitskubarcode;
    /*
    ptypename : 华硕笔记本
    ptypefullname : 电子数码/电脑/平板原装配件/华硕笔记本
    ptypecode : 1.1.1.1
    propname1 : 番茄
    propname2 : 土豆
    standard : 1覆1
    */

    public String ptypename;
    public String ptypefullname;
    public String ptypecode;
    public String propname1;
    public String propname2;
    public String standard;
    /*
    urate : 2.53
    */

    public double urate;
    /*
    imageurl : 2222222
    shelfarea : 自己
     */

    public String imageurl;
    public String shelfarea;

    /*
    picked : 0
    baseunitskuid : 1234
     */

    public double picked = 0.0;
    /**
     * baseunitskuid is the SKU key used by equals; skuid and unitskuid are not compared.
     */
    public String baseunitskuid;
    //该商品的单据编号以及所需数量
    public List<OrderIndexSkuQtyEntity> orderNumber;
    public String baseunitname;

    /*
    qty1 : 0
    offPiced : 0

     */
    public double qty1;
    /**
     * offPiced starts at 0.0 and isFirstPicked at true; isFirstPicked has no accessor and is
     * reached only as a public field.
     */
    public double offPiced = 0.0;
    public boolean isFirstPicked = true;
    /**
     * isfillbatchno defaults to false, and its getter is named isIsfillbatchno.
     */
    public boolean isfillbatchno;
    public int protectdays;

    public List<UnitRateEntity> getUnitinfos() {
        return unitinfos;
    }

    public void setUnitinfos(List<UnitRateEntity> unitinfos) {
        this.unitinfos = unitinfos;
    }

    /**
     * Starts as an empty list, so getUnitinfos returns non-null unless setUnitinfos is given null.
     */
    private List<UnitRateEntity> unitinfos = new ArrayList<>();

    public String getBaseunitname() {
        return baseunitname;
    }

    public void setBaseunitname(String baseunitname) {
        this.baseunitname = baseunitname;
    }

    public double getQty1() {
        return qty1;
    }

    public void setQty1(double qty1) {
        this.qty1 = qty1;
    }

    public double getOffPiced() {
        return offPiced;
    }

    public void setOffPiced(double offPiced) {
        this.offPiced = offPiced;
    }

    public String getBaseunitskuid() {

        return baseunitskuid;
    }

    public void setBaseunitskuid(String baseunitskuid) {
        this.baseunitskuid = baseunitskuid;
    }

    /**
     * orderNumber starts null, unlike unitinfos, so callers must check it before iterating.
     */
    public List<OrderIndexSkuQtyEntity> getOrderNumber() {


        return orderNumber;
    }

    public void setOrderNumber(List<OrderIndexSkuQtyEntity> orderNumber) {


        this.orderNumber = orderNumber;
    }


    /**
     * picked starts at 0.0 and is left out of equals, so updating it does not change which row a
     * lookup finds.
     */
    public double getPicked() {
        return picked;
    }

    public void setPicked(double picked) {
        this.picked = picked;
    }

    public String getShelfarea() {
        return shelfarea;
    }

    public void setShelfarea(String shelfarea) {
        this.shelfarea = shelfarea;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getUnitskubarcode() {
        return unitskubarcode;
    }

    public void setUnitskubarcode(String unitskubarcode) {
        this.unitskubarcode = unitskubarcode;
    }

    /**
     * Rows match on base unit sku, shelf, batch number and the formatted produce and expiration
     * dates; quantities are ignored. baseunitskuid and shelfid may be null on either side, and a null
     * batchno is compared as an empty string.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PickDetailReturnEntity) {
            PickDetailReturnEntity question = (PickDetailReturnEntity) obj;

            // Example: a row with baseunitskuid 1234, shelfid 0000 and no batch equals another
            // with the same ids and an empty batchno, even when their qty, picked and orderNumber
            // differ; a row with batchno B1 on the same shelf does not match either.
            return  sameValue(this.baseunitskuid, question.baseunitskuid) && sameValue(this.shelfid, question.shelfid)
                    && this.getBatchno().equals(question.getBatchno())&&this.getProducedate().equals(question.getProducedate())
                    && this.getExpirationdate().equals(question.getExpirationdate());
        } else
            return super.equals(obj);

    }

    /**
     * Returns true when both are null or both hold equal text, and false when only one is null, so
     * it never calls equals on a null reference.
     */
    private static boolean sameValue(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PickDetailReturnEntity cloned = null;
        try {

            // Object.clone copies each field's value, so the list fields unitinfos and orderNumber
            // point at the same lists in the copy and the original; give the copy new lists before
            // changing their contents.
            cloned = (PickDetailReturnEntity) super.clone();

        } catch (Exception e) {

        }
        return cloned;
    }

    //批次编号
    public String batchno;
    //    生产日期
    public String producedate;
    //    有效日期
    public String expirationdate;
    /**
     * ptypeid is not part of equals; rows are matched on baseunitskuid, not on the product id.
     */
    public String ptypeid;

    public String getBatchno() {
        // Maps null to an empty string so equals can compare batch numbers without null checks.
        return batchno == null ? "" : batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public String getProducedate() {
        // A null date gives an empty string, and any other value passes through
        // TimeUtils.getSimpleDateString, so equals compares the formatted result rather than the
        // raw string.
        return producedate == null ? "" : TimeUtils.getSimpleDateString(producedate);
    }

    public void setProducedate(String producedate) {
        this.producedate = producedate;
    }

    public String getExpirationdate() {
        // Follows the same rule as getProducedate: null becomes an empty string, and other values
        // are formatted before equals compares them.
        return expirationdate == null ? "" : TimeUtils.getSimpleDateString(expirationdate);
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    public boolean isIsfillbatchno() {
        return isfillbatchno;
    }

    public void setIsfillbatchno(boolean isfillbatchno) {
        this.isfillbatchno = isfillbatchno;
    }

    public int getProtectdays() {
        return protectdays;
    }

    public void setProtectdays(int protectdays) {
        this.protectdays = protectdays;
    }

    public String getPtypeid() {
        return ptypeid;
    }

    public void setPtypeid(String ptypeid) {
        this.ptypeid = ptypeid;
    }
}
