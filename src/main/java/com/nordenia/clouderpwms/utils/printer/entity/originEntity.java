package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Origin point, received and sent as is.
 */
public class originEntity {
    public String code;
    public String name;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
