/*
 * Represents one goods line in a shipment. It combines server fields such as ids, barcode, name
 * and quantity with local examination state: serial-number mode, examined count, checkbox flags,
 * list position and a top marker. Unit data and serial numbers are kept as lists, and clone
 * produces a shallow copy that shares those lists with the original.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.sendgood;

import com.nordenia.clouderpwms.entity.ReturnEntity.SerialNumber;
import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsListEntity implements Cloneable {

    public String Id;
    public String PTypeID;
    public String BarCode;
    public String PTypeName;
    public String UserCode;
    public String SkuID;
    /**
     * Boxed Double, so it stays null until set; code that unboxes it must allow for that.
     */
    public Double QTY;
    public String Prop1Name;
    public String Prop2Name;
    /********************** 本地 ************************************/
    private int    position;
    public int sNEnabled;      // 0：不启用序列号；1：手工录取；2：序列号协同串码；3：选取序列号
    public String CompleteExamineGoods;    // 验完商品标记，true:已验完;false:未验完
    public String CheckBoxSelected;        //checkbox是否选中标记,true:选中；false：未选中
    public String CheckBoxShow;           //checkbox是否显示标记，true:显示；false：不显示
    public int ExamineGoodsNum;         // 商品已经验货数量
    public boolean IsGift;
    public String BaseUnitSkuid;
    /**
     * Starts as an empty list, whereas snNoList below has no initial list and is null until set.
     */
    private List<UnitRateEntity> unitinfos = new ArrayList<>();
    public String UnitName;//基本单位名
    /**
     * Defaults to 0; setIsTop stores any int without a range check.
     */
    public int isTop = 0;
    public String GoodsDel;
    private List<SerialNumber> snNoList;

    public List<UnitRateEntity> getUnitinfos() {
        return unitinfos;
    }

    public void setUnitinfos(List<UnitRateEntity> unitinfos) {
        this.unitinfos = unitinfos;
    }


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
    public boolean getIsGift() {
        return IsGift;
    }
    public void setIsGift(boolean isGift) {
        IsGift = isGift;
    }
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

    //获取单位
    public String getUnitName() {
        // Returns a fixed default unit label when StringUtils.isNullOrEmpty holds for UnitName,
        // and the stored name otherwise. The field itself is never changed here, so
        // setUnitName(null) followed by this getter still gives the default label.
        if (StringUtils.isNullOrEmpty(UnitName)) {
            return "件";
        } else {
            return UnitName;
        }
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public List<SerialNumber> getSnNoList() {
        return snNoList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSnNoList(List<SerialNumber> snNoList) {
        this.snNoList = snNoList;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        GoodsListEntity temp = null;
        try {
            // Object.clone copies each field value into a new instance, so the copy and the
            // original share the same unitinfos and snNoList list objects. Adding an entry through
            // one is seen through the other, while reassigning a field such as ExamineGoodsNum
            // affects only that copy.
            temp = (GoodsListEntity) super.clone();
        } catch (Exception e) {
            temp = null;
        }
        return temp;
    }
}
