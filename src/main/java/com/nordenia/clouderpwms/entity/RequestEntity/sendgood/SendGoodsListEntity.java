/*
 * Describes one goods row: UserCode, Prop1Name, Prop2Name, PTypeName, BarCode, QTY, UnitName and
 * SkuID as public Strings, plus a private list of UnitRateEntity values. The accessors only read
 * or store fields, and the capitalized setters assign without this because their parameters differ
 * from the fields in case.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.sendgood;

import com.nordenia.clouderpwms.entity.base.UnitRateEntity;

import java.util.ArrayList;
import java.util.List;

public class SendGoodsListEntity {
    public String UserCode;
    public String Prop1Name;
    public String Prop2Name;
    public String PTypeName;
    public String BarCode;
    /**
     * QTY is text, so quantities are neither parsed nor checked here; a value like "3" and
     * non-numeric text are stored alike.
     */
    public String QTY;
    public String UnitName;
    public String SkuID;
    /**
     * Starts as an empty ArrayList, so getUnitinfos returns a list that is never null unless
     * setUnitinfos is given null.
     */
    private List<UnitRateEntity> unitinfos = new ArrayList<>();


    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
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

    public String getPTypeName() {
        return PTypeName;
    }

    /**
     * This setter and setQTY need this because their parameters have exactly the field's name;
     * without it the parameter would be assigned to itself.
     */
    public void setPTypeName(String PTypeName) {
        this.PTypeName = PTypeName;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public String getUnitName() {
        return UnitName;
    }

    public void setUnitName(String unitName) {
        UnitName = unitName;
    }

    public String getSkuID() {
        return SkuID;
    }

    public void setSkuID(String skuID) {
        SkuID = skuID;
    }

    /**
     * Returns the stored list itself, so items added through the result change this object's
     * unitinfos.
     */
    public List<UnitRateEntity> getUnitinfos() {
        return unitinfos;
    }

    /**
     * Stores the list reference it is given without copying, so later changes the caller makes to
     * that list show up here.
     */
    public void setUnitinfos(List<UnitRateEntity> unitinfos) {
        this.unitinfos = unitinfos;
    }
}
