package com.nordenia.clouderpwms.entity.base;

/**
 * One unit of a goods item and its rate to the base unit.
 */
public class UnitRateEntity {
    private String unitname;
    private double unitrate;

    public UnitRateEntity() {
    }

    public UnitRateEntity(String unitname, double unitrate) {
        this.unitname = unitname;
        this.unitrate = unitrate;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public double getUnitrate() {
        return unitrate;
    }

    public void setUnitrate(double unitrate) {
        this.unitrate = unitrate;
    }
}
