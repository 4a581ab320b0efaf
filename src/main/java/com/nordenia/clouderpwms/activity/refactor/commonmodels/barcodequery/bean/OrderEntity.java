/*
 * Order data returned by the barcode query: ids, status, weights, freight fee, receiver address
 * parts, carrier and bill number, plus the order's goods rows as GoodsListEntity. All fields are
 * private with plain getters and setters that add no checks.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean;

import java.util.List;

/**
 * 订单内容
 */
@SuppressWarnings("all")
public class OrderEntity {

    /**
     * 订单ID
     */
    private String OrderFormID;

    /**
     * 订单编号
     */
    private String Number;

    /**
     * 交易号
     */
    private String OrderTradeID;

    /**
     * 订单状态
     */
    private String OrderFormStatus;

    /**
     * 重量
     */
    private Double Weight;

    /**
     * 商品重量
     */
    private Double PTypeWeight;

    /**
     * 快递费用
     */
    private Double FreightFee;

    /**
     * 省
     */
    private String ReceiverProvince;

    /**
     * 市
     */
    private String ReceiverCity;

    /**
     * 区
     */
    private String ReceiverDistrict;

    /**
     * 详细地址
     */
    private String ReceiverAddress;


    /**
     * 商品列表
     */
    private List<GoodsListEntity> GoodsList;

    public String getOrderFormID() {
        return OrderFormID;
    }

    public void setOrderFormID(String orderFormID) {
        OrderFormID = orderFormID;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getOrderTradeID() {
        return OrderTradeID;
    }

    public void setOrderTradeID(String orderTradeID) {
        OrderTradeID = orderTradeID;
    }

    public String getOrderFormStatus() {
        return OrderFormStatus;
    }

    public void setOrderFormStatus(String orderFormStatus) {
        OrderFormStatus = orderFormStatus;
    }

    /**
     * Weight, PTypeWeight and FreightFee are boxed Doubles, so each reads null when absent, and
     * unboxing it then throws NullPointerException.
     */
    public Double getWeight() {
        return Weight;
    }

    public void setWeight(Double weight) {
        Weight = weight;
    }


    public Double getPTypeWeight() {
        return PTypeWeight;
    }

    public void setPTypeWeight(Double PTypeWeight) {
        this.PTypeWeight = PTypeWeight;
    }

    public Double getFreightFee() {
        return FreightFee;
    }

    public void setFreightFee(Double freightFee) {
        FreightFee = freightFee;
    }

    public String getReceiverProvince() {
        return ReceiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        ReceiverProvince = receiverProvince;
    }

    public String getReceiverCity() {
        return ReceiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        ReceiverCity = receiverCity;
    }

    public String getReceiverDistrict() {
        return ReceiverDistrict;
    }

    public void setReceiverDistrict(String receiverDistrict) {
        ReceiverDistrict = receiverDistrict;
    }

    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        ReceiverAddress = receiverAddress;
    }

    /**
     * FreightCompany is declared further down the class; Java allows a field to be used before its
     * declaration in the source.
     */
    public String getFreightCompany() {
        return FreightCompany;
    }

    public void setFreightCompany(String freightCompany) {
        FreightCompany = freightCompany;
    }

    /**
     * 快递公司
     */
    private String FreightCompany;

    /**
     * The goods list is stored and returned as the same object, and it is null until set.
     */
    public List<GoodsListEntity> getGoodsList() {
        return GoodsList;
    }

    public void setGoodsList(List<GoodsListEntity> goodsList) {
        GoodsList = goodsList;
    }


    /**
     * 快递单号
     */
    private String FreightBillNo;

    /**
     * Like FreightCompany, FreightBillNo is declared after the methods near it and reads null
     * until set.
     */
    public String getFreightBillNo() {
        return FreightBillNo;
    }

    public void setFreightBillNo(String freightBillNo) {
        FreightBillNo = freightBillNo;
    }
}
