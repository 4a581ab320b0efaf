package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Custom area of a waybill as sent to the print component: its template and data.
 */
public class CustomContentEntity {
    public String templateURL;
    public CustomData data;

    public void setTemplateURL(String templateURL) {
        this.templateURL = templateURL;
    }

    public void setData(CustomData data) {
        this.data = data;
    }
}
