/*
 * Bean filled from the receipt JSON, with title as the label and data as the value of one header
 * row.
 */
package com.nordenia.blueprinter.printTemplate;

/**
 * One "title:data" row of a receipt.
 */
public class BluePrintDataItemEntity {
    private String title;
    private String data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
