/*
 * Holds one SKU entry of a response: SKU, unit and base-unit IDs, a quantity, the shelf it sits on
 * (ID, full name, area), batch and dates, and a list of unit rates. Setters store values as given.
 * The batch getter returns "" for null. The date getters also return "" for null and otherwise
 * pass the stored text through TimeUtils.getSimpleDateString on every read. Each remaining getter
 * returns its raw value, which may be null.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean;

import com.nordenia.clouderpwms.entity.base.UnitRateEntity;
import com.nordenia.clouderpwms.utils.common.TimeUtils;

import java.util.List;

public class RoutePlanResponseSkuEntity
{

    private String skuid;

    private String unitskuid;

    private double unitqty;

    private String shelfid;

    private String shelffullname;

    private String batchNo;

    private String expirationdate;

    private String producedate;

    private String shelfarea;

    private String baseunitskuid;

    /**
     * Stored and returned as the same reference; it stays null if never set.
     */
    private List<UnitRateEntity> unitinfos;

    public String getSkuid()
    {
        return skuid;
    }

    public void setSkuid(String skuid)
    {
        this.skuid = skuid;
    }

    public String getUnitskuid()
    {
        return unitskuid;
    }

    public void setUnitskuid(String unitskuid)
    {
        this.unitskuid = unitskuid;
    }

    public double getUnitqty()
    {
        return unitqty;
    }

    public void setUnitqty(double unitqty)
    {
        this.unitqty = unitqty;
    }

    public String getShelfid()
    {
        return shelfid;
    }

    public void setShelfid(String shelfid)
    {
        this.shelfid = shelfid;
    }

    public String getShelffullname()
    {
        return shelffullname;
    }

    public void setShelffullname(String shelffullname)
    {
        this.shelffullname = shelffullname;
    }

    public String getBatchNo()
    {
        return batchNo == null ? "" : batchNo;
    }

    public void setBatchNo(String batchNo)
    {
        this.batchNo = batchNo;
    }

    public String getExpirationdate()
    {
        // The conversion happens at read time, so the field keeps the raw string passed to the
        // setter and a later read reformats it again.
        return expirationdate == null ? "" : TimeUtils.getSimpleDateString(expirationdate);
    }

    public void setExpirationdate(String expirationdate)
    {
        this.expirationdate = expirationdate;
    }

    public String getProducedate()
    {
        // Same read-time rule as the expiration date: null becomes "", anything else is passed
        // through the date formatter.
        return producedate == null ? "" : TimeUtils.getSimpleDateString(producedate);
    }

    public void setProducedate(String producedate)
    {
        this.producedate = producedate;
    }

    public String getShelfarea()
    {
        return shelfarea;
    }

    public void setShelfarea(String shelfarea)
    {
        this.shelfarea = shelfarea;
    }

    public String getBaseunitskuid() {
        return baseunitskuid;
    }

    public void setBaseunitskuid(String baseunitskuid) {
        this.baseunitskuid = baseunitskuid;
    }

    public List<UnitRateEntity> getUnitinfos()
    {
        return unitinfos;
    }

    public void setUnitinfos(List<UnitRateEntity> unitinfos)
    {
        this.unitinfos = unitinfos;
    }
}
