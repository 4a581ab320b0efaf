package com.nordenia.clouderpwms.utils.printer.entity;

/**
 * Consolidation (collection) point, received and sent as is.
 */
public class consolidationEntity {
    public String name;
    public String code;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
