package com.nordenia.clouderpwms.activity.refactor.config.print;

/**
 * Which print service setting a value is.
 */
public enum ConfigTypeEnum {
    CAINIAOIP(0),//菜鸟打印IP
    CAINIAOPORT(1),//菜鸟打印端口
    RWXIP(2),//任我行打印IP
    RWXPORT(3);//任我行打印端口

    private int index;

    ConfigTypeEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
