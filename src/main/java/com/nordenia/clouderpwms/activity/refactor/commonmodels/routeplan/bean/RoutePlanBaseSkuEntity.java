/*
 * Plain data holder for one SKU entry: SKU and unit IDs, a unit quantity, batch number, produce
 * and expiration date strings, and a day count. The batch and date getters never return null,
 * while the other getters return whatever was set.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean;

public class RoutePlanBaseSkuEntity
{

    private String batchno;

    private String expirationdate;

    private String producedate;

    /**
     * Primitive field, so it reads 0 until a value is set.
     */
    private int protectdays;

    private String skuid;

    /**
     * Primitive double, so it reads 0.0 until a value is set.
     */
    private double unitqty;

    private String unitskuid;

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

    public String getBatchno()
    {
        // A null batch number reads back as "", but the field itself keeps null; the two date
        // getters below follow the same rule.
        return batchno == null ? "" : batchno;
    }

    public void setBatchno(String batchno)
    {
        this.batchno = batchno;
    }

    public String getProducedate()
    {
        return producedate == null ? "" : producedate;
    }

    public void setProducedate(String producedate)
    {
        this.producedate = producedate;
    }

    public String getExpirationdate()
    {
        return expirationdate == null ? "" : expirationdate;
    }

    public void setExpirationdate(String expirationdate)
    {
        this.expirationdate = expirationdate;
    }

    public int getProtectdays()
    {
        return protectdays;
    }

    public void setProtectdays(int protectdays)
    {
        this.protectdays = protectdays;
    }

}
