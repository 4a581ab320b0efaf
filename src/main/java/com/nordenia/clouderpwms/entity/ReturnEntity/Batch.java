/*
 * Describes one batch of a product with its dates, batch number and quantities, plus an origin
 * flag. The string getters turn null into an empty string, so callers can compare the values
 * without null checks.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity;

public class Batch {
    //生産日期
    private String producedate;
    //有效期
    private String expirationdate;
    //批次编号
    private String batchno;
    //已上架数量
    private int qty;
    // 用于判断 是不是从 库明细获得的。
    boolean isOrigin = true;

    private int protectdays;
    /**
     * qty is an int while hadPutQty and shouldReceiveQty are doubles, so arithmetic that mixes
     * them widens to double.
     */
    private double hadPutQty;
    private double shouldReceiveQty;
//    • protectdays：整型，保护期
//    • hadPutQty：双精度，已上架数量
//    • shouldReceiveQty：双精度，本单生成的数量

    public String getProducedate() {
        // Example: a batch whose producedate was never set returns an empty string here, not null.
        return producedate==null?"":producedate;
    }

    public void setProducedate(String producedate) {
        this.producedate = producedate;
    }

    public String getExpirationdate() {
        return expirationdate==null?"":expirationdate;
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    public String getBatchno() {
        return batchno==null?"":batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    /**
     * The flag starts true, so a batch counts as coming from stock detail unless setOrigin(false)
     * is called.
     */
    public boolean isOrigin() {
        return isOrigin;
    }

    public void setOrigin(boolean origin) {
        this.isOrigin = origin;
    }

    public int getProtectdays() {
        return protectdays;
    }

    public void setProtectdays(int protectdays) {
        this.protectdays = protectdays;
    }

    public double getHadPutQty() {
        return hadPutQty;
    }

    public void setHadPutQty(double hadPutQty) {
        this.hadPutQty = hadPutQty;
    }

    public double getShouldReceiveQty() {
        return shouldReceiveQty;
    }

    public void setShouldReceiveQty(double shouldReceiveQty) {
        this.shouldReceiveQty = shouldReceiveQty;
    }
}
