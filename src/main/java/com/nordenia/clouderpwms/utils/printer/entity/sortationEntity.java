package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Sortation code, received and sent as is.
 */
public class sortationEntity {
    public String name;

    public void setName(String name) {
        this.name = name;
    }
}
