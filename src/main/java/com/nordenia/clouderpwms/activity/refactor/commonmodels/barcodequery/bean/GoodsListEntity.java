/*
 * Plain data row for one goods line of an order, with public fields and paired getters and
 * setters. Only getUnitName adds logic: it substitutes "件" when no unit name is set. Several flags
 * are kept as Strings and others as ints, so callers must compare each one in its own form.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean;

import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.utils.common.StringUtils;

import java.util.List;

/**
 * 出货列表数据
 */
@SuppressWarnings("all")
public class GoodsListEntity {

    /**
     * ID
     */
    public String Id;

    /**
     * 商品ID
     */
    public String PTypeID;

    /**
     * 商品条码
     */
    public String BarCode;

    /**
     * 商品名称
     */
    public String PTypeName;

    /**
     * 商品编号
     */
    public String UserCode;

    /**
     * SKU ID
     */
    public String SkuID;

    /**
     * 数量
     */
    public Double QTY;

    /**
     * 规格属性1
     */
    public String Prop1Name;

    /**
     * 规格属性2
     */
    public String Prop2Name;

    /**
     * 是否赠品
     */
    public String IsGift;

    /**
     * 该商品是否启用序列号管理
     */
    public int sNEnabled;

    /**
     * Kept as a String, so a flag check here is a string comparison rather than a boolean test.
     */
    public String CheckBoxShow;

    /**
     * 该商品是否清点完成
     */
    public String CompleteExamineGoods;

    /**
     * Also a String flag, like CheckBoxShow; it starts as null until set.
     */
    public String CheckBoxSelected;
    /**
     * 该商品删除用
     */
    public String GoodsDel;

    /**
     * 清点数量
     */
    public int ExamineGoodsNum;

    /**
     * 基本单位SKU ID
     */
    public String BaseUnitSkuid;

    /**
     * 单位名称，为空时显示"件"
     */
    public String UnitName;

    /**
     * 是否置顶
     */
    public int isTop = 0;

    /**
     * 序列号列表
     */
    private List<SerialNumber> snNoList;

    /**
     * Accessors below return and store the fields as they are, with no checks or copies.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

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

    public String getSkuID() {
        return SkuID;
    }

    public void setSkuID(String skuID) {
        SkuID = skuID;
    }

    /**
     * QTY is a boxed Double, so it is null when never set, and unboxing it then throws
     * NullPointerException.
     */
    public Double getQTY() {
        return QTY;
    }

    public void setQTY(Double QTY) {
        this.QTY = QTY;
    }

    public String getProp1Name() {
        return Prop1Name;
    }

    public void setProp1Name(String prop1Name) {
        Prop1Name = prop1Name;
    }

    public String getProp2Name() {
        return Prop2Name;
    }

    public void setProp2Name(String prop2Name) {
        Prop2Name = prop2Name;
    }

    public String getIsGift() {
        return IsGift;
    }

    public void setIsGift(String isGift) {
        IsGift = isGift;
    }

    /**
     * The accessor names keep the field's lower-case leading s.
     */
    public int getsNEnabled() {
        return sNEnabled;
    }

    public void setsNEnabled(int sNEnabled) {
        this.sNEnabled = sNEnabled;
    }


    public String getCompleteExamineGoods() {
        return CompleteExamineGoods;
    }

    public void setCompleteExamineGoods(String completeExamineGoods) {
        CompleteExamineGoods = completeExamineGoods;
    }

    public String getGoodsDel() {
        return GoodsDel;
    }

    public void setGoodsDel(String goodsDel) {
        GoodsDel = goodsDel;
    }

    /**
     * ExamineGoodsNum is a primitive int, so it reads 0 until set.
     */
    public int getExamineGoodsNum() {
        return ExamineGoodsNum;
    }

    public void setExamineGoodsNum(int examineGoodsNum) {
        ExamineGoodsNum = examineGoodsNum;
    }

    public String getCheckBoxSelected() {
        return CheckBoxSelected;
    }

    public void setCheckBoxSelected(String checkBoxSelected) {
        CheckBoxSelected = checkBoxSelected;
    }

    public String getCheckBoxShow() {
        return CheckBoxShow;
    }

    public void setCheckBoxShow(String checkBoxShow) {
        CheckBoxShow = checkBoxShow;
    }

    public String getBaseUnitSkuid() {
        return BaseUnitSkuid;
    }

    public void setBaseUnitSkuid(String baseUnitSkuid) {
        BaseUnitSkuid = baseUnitSkuid;
    }

    public String getUnitName() {
        // Example: a UnitName that is null or "" reads as "件", while "箱" reads as "箱". The field
        // itself keeps the raw value.
        return StringUtils.isNullOrEmpty(UnitName) ? "件" : UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    /**
     * isTop starts at 0 for every new row.
     */
    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }


    /**
     * snNoList has no initial value, so this returns null until setSnNoList is called, and the
     * same list object is stored and returned.
     */
    public List<SerialNumber> getSnNoList() {
        return snNoList;
    }

    public void setSnNoList(List<SerialNumber> snNoList) {
        this.snNoList = snNoList;
    }
}
