/*
 * Request body for the barcode order query: the barcode, warehouse id, query type and order-for
 * type, all as strings, on top of the common ApiCommonBase fields.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class BarcodeQueryRequestEntity extends ApiCommonBase {

    /**
     * 条码
     */
    public String barcode;
    /**
     * 仓库ID
     */
    public String ktypeid;
    /**
     * 查询类型
     */
    public String querytype;
    /**
     * 订单类型
     */
    public String orderfor;


    /**
     * @return 获取barcode (条码)
     */
    public String getBarcode() {
        return barcode;
    }

    /**
     * 设置barcode (条码)
     */
    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * @return 获取ktypeid (仓库ID)
     */
    public String getKtypeid() {
        return ktypeid;
    }

    /**
     * 设置ktypeid (仓库ID)
     */
    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    /**
     * Holds a BarcodeQueryTypeEnum value as a decimal string; BarcodeQueryModel sets it to
     * OnlyOrder.
     */
    public String getQuerytype() {
        return querytype;
    }

    public void setQuerytype(String querytype) {
        this.querytype = querytype;
    }

    /**
     * Holds a BarcodeQueryOrderForEnum value as a decimal string, supplied by the caller of
     * GetOrder.
     */
    public String getOrderfor() {
        return orderfor;
    }

    public void setOrderfor(String orderfor) {
        this.orderfor = orderfor;
    }
}
