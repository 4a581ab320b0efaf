/*
 * Each kind of JSON response text has a fixed index from 0 to 2, returned by getIndex().
 */
package com.nordenia.clouderpwms.utils.network;

/**
 * 返回文本的 JSON 类型
 */
public enum JsonType {
    JSONOBJECT(0), JSONARRAY(1), JSONPARSEFAIL(2);

    private int index;

    JsonType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
