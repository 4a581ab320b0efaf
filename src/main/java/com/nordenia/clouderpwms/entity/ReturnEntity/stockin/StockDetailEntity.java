/*
 * Identifies stock of one SKU in one container, with a unit SKU id and a quantity, and treats two
 * entries as equal when their containerid matches.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

/***
 * 库存明细实体
 */
public class StockDetailEntity {

    public String skuid;
    public String containerid;
    public String unitskuid;//子物流标识
    public long assqty;//最小包装数量


    public String getSkuid() {
        return skuid;
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
    }

    public String getContainerid() {
        return containerid;
    }

    public void setContainerid(String containerid) {
        this.containerid = containerid;
    }

    public String getUnitskuid() {
        return unitskuid;
    }

    public void setUnitskuid(String unitskuid) {
        this.unitskuid = unitskuid;
    }

    public long getAssqty() {
        return assqty;
    }

    public void setAssqty(long assqty) {
        this.assqty = assqty;
    }
    /**
     * Only containerid is compared, so entries for different SKUs in the same container are equal
     * and List.contains finds them; this.containerid must not be null.
     */
    public boolean equals(Object obj) {
        if (obj instanceof StockDetailEntity) {
            StockDetailEntity receiptBillEntity = (StockDetailEntity) obj;
            return containerid.equals(receiptBillEntity.containerid);
        }
        return super.equals(obj);
    }

}
