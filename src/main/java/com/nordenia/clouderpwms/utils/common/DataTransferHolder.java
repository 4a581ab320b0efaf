/*
 * Shares objects between screens through one process-wide map reached by getInstance: one caller
 * stores a value under a key, and another reads and clears it.
 */
package com.nordenia.clouderpwms.utils.common;

import java.util.Dictionary;
import java.util.Hashtable;

public class DataTransferHolder {
    private static final DataTransferHolder holder = new DataTransferHolder();
    private Dictionary<String, Object> data = new Hashtable<>();

    public <T> T getData(String key) {
        return data.get(key) == null ? null : (T) data.get(key);
    }

    public <T> void setData(String key, T data) {
        // Hashtable rejects nulls, so a null key or value throws NullPointerException.
        this.data.put(key, data);
    }

    public void clearKey(String key) {
        if (this.data != null)
            this.data.remove(key);
    }

    public static DataTransferHolder getInstance() {
        return holder;
    }
}
