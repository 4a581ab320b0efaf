/*
 * Keeps the list of units one goods item can be counted in, keyed by ptypeID, with one
 * PTypeUnitItemEntity per unit.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.query;

import java.util.List;

/**
 * 一个商品的单位列表
 */
public class PTypeUnitEntity {

    private String ptypeID;
    /**
     * units is not created here, so it stays null until setUnits is called.
     */
    private List<PTypeUnitItemEntity> units;

    public String getPtypeID() {
        return ptypeID;
    }

    public void setPtypeID(String ptypeID) {
        this.ptypeID = ptypeID;
    }

    public List<PTypeUnitItemEntity> getUnits() {
        return units;
    }

    public void setUnits(List<PTypeUnitItemEntity> units) {
        this.units = units;
    }
}
