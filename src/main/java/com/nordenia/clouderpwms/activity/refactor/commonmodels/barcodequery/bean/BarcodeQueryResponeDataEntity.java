package com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean;

/**
 * What the barcode query found; Order is set when the code is an order.
 */
public class BarcodeQueryResponeDataEntity {
    public OrderEntity Order;
}
