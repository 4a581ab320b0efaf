package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Shipping option (product type), received and sent as is.
 */
public class shippingOptionEntity {
    public String code;
    public String title;

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
