/*
 * Holds one SKU line's product, unit, quantity, batch and date data for the warehouse screens.
 * Several string getters turn null into an empty string, and the two date getters reformat the
 * stored text through TimeUtils. Unit display is handed off to UnitRateHelper together with the
 * unitinfos list. Equality and hashing depend only on baseunitskuid, so two instances with the
 * same key count as the same SKU even when their quantities or batches differ.
 */
package com.nordenia.clouderpwms.entity.base;

import com.nordenia.clouderpwms.entity.enums.FullUnitFormatTypeEnum;
import com.nordenia.clouderpwms.helper.UnitRateHelper;
import com.nordenia.clouderpwms.utils.common.TimeUtils;

import java.util.List;

public class BaseSkuDetailEntity {

    /**
     * This is the identity key for equals and hashCode. While it is null, an instance equals only
     * itself, so set it before the object goes into a hashed collection and do not change it while
     * it is there.
     */
    private String baseunitskuid;
    private String unitskubarcode;

    private String skuid;
    private String ptypefullname;
    private String barcode;
    private String ptypecode;
    private String ptypeid;
    private String standard;
    private String ptypename;
    private String unit;
    private String usercode;
    private String prop1name;
    private String prop2name;
    /**
     * This is the quantity that the one-argument getFullUnit formats.
     */
    private double qty;
    private String propname1;
    private String propname2;
    private int protectdays;

    private String unitname;

    private String unitskuid;
    private String baseunitname;
    private boolean serialEnabled;
    /**
     * These are the unit rates that UnitRateHelper uses to turn a quantity into a full unit
     * string. Both getFullUnit overloads read them through getUnitinfos.
     */
    private List<UnitRateEntity> unitinfos;
    /**
     * This int flag is kept apart from the boolean serialEnabled, and nothing in this class keeps
     * the two in step.
     */
    private int SNEnabled;

    private String pic_url;

    private boolean isfillbatchno;

    private String imageurl;

    /**
     * unitqty, baseunitqty and urate are stored independently, and no code here derives one of
     * them from the others.
     */
    private double unitqty;

    private double baseunitqty;

    private double urate;

    private String batchno;

    private String producedate;
    private String expirationdate;
    private String type;

    /**
     * Formats the stored qty as a multi-unit string in the given format. The result depends
     * entirely on UnitRateHelper and the current unitinfos.
     */
    public String getFullUnit(FullUnitFormatTypeEnum ftype) {
        return UnitRateHelper.getFullUnitRate(ftype, getQty(), getUnitinfos());
    }

    /**
     * Works like the overload above, but formats a caller-supplied quantity, for example an
     * entered amount, instead of the stored qty.
     */
    public String getFullUnit(FullUnitFormatTypeEnum ftype, double qty) {
        return UnitRateHelper.getFullUnitRate(ftype, qty, getUnitinfos());
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BaseSkuDetailEntity() {
    }

    /**
     * Returns an empty string for null so that callers building labels by concatenation do not get
     * the literal text "null". getProp2name, getBaseunitname and getBatchno follow the same rule.
     */
    public String getProp1name() {
        return prop1name == null ? "" : prop1name;
    }

    public void setProp1name(String prop1name) {
        this.prop1name = prop1name;
    }

    public String getProp2name() {
        return prop2name == null ? "" : prop2name;
    }

    public void setProp2name(String prop2name) {
        this.prop2name = prop2name;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrate(double urate) {
        this.urate = urate;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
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
    public String getBaseunitskuid() {
        return baseunitskuid;
    }

    public void setBaseunitskuid(String baseunitskuid) {
        this.baseunitskuid = baseunitskuid;
    }

    public double getUnitqty() {
        return unitqty;
    }

    public void setUnitqty(double unitqty) {
        this.unitqty = unitqty;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getBaseunitname() {
        return baseunitname == null ? "":baseunitname;
    }

    public void setBaseunitname(String baseunitname) {
        this.baseunitname = baseunitname;
    }
    public boolean isSerialEnabled() {
        return serialEnabled;
    }

    public void setSerialEnabled(boolean serialEnabled) {
        this.serialEnabled = serialEnabled;
    }

    public int getSNEnabled(){ return  SNEnabled; }

    public void setSNEnabled(int SNEnabled){this.SNEnabled = SNEnabled; }

    public int getProtectdays(){ return  protectdays; }

    public void setProtectdays(int protectdays){this.protectdays = protectdays; }

    /**
     * Any BaseSkuDetailEntity, including a subclass, with an equal non-null baseunitskuid is equal
     * to this one. For example, two entries keyed "A" with qty 1 and qty 5 are equal, so a HashSet
     * keeps only the first. With a null key, only the same instance matches. An object that is not
     * a BaseSkuDetailEntity falls to Object.equals, which is identity and therefore false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BaseSkuDetailEntity) {
            BaseSkuDetailEntity question = (BaseSkuDetailEntity) o;
            return baseunitskuid == null ? this == o : baseunitskuid.equals(question.baseunitskuid);
        }
        return super.equals(o);
    }

    /**
     * Hashes on the same key as equals, and falls back to the identity hash when the key is null,
     * so equal objects always share a hash.
     */
    @Override
    public int hashCode() {
        return baseunitskuid == null ? super.hashCode() : baseunitskuid.hashCode();
    }

    public String getBatchno() {

        return batchno == null ? "" : batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    /**
     * Returns an empty string when the value was never set. Otherwise it returns TimeUtils'
     * reformatted text, which can differ from what setProducedate stored. getExpirationdate
     * behaves the same way.
     */
    public String getProducedate() {

        return producedate == null ? "" : TimeUtils.getSimpleDateString(producedate);
    }

    public void setProducedate(String producedate) {
        this.producedate = producedate;
    }

    public String getExpirationdate() {

        return expirationdate == null ? "" : TimeUtils.getSimpleDateString(expirationdate);
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    public boolean getIsfillbatchno() {

        return isfillbatchno;
    }

    public void setIsfillbatchno(boolean isfillbatchno) {
        this.isfillbatchno = isfillbatchno;
    }

    public double getBaseunitqty() {
        return baseunitqty;
    }

    public void setBaseunitqty(double baseunitqty) {
        this.baseunitqty = baseunitqty;
    }

    public String getPtypeid() {
        return ptypeid;
    }

    public void setPtypeid(String ptypeid) {
        this.ptypeid = ptypeid;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes what getFullUnit
     * uses.
     */
    public List<UnitRateEntity> getUnitinfos() {
        return unitinfos;
    }

    /**
     * Keeps the given reference without copying it, and a null list is passed straight on to
     * UnitRateHelper.
     */
    public void setUnitinfos(List<UnitRateEntity> unitinfos) {
        this.unitinfos = unitinfos;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
