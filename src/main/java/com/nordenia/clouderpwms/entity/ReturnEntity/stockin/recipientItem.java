/*
 * Holds one filter option with a long id, a name and the isShow flag.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

/**
 * 收货单筛选条件中的一项，isShow 表示是否选中
 */
public class recipientItem {
    public long id;
    public String name;
    /**
     * isShow has no accessor, so callers read and toggle the public field directly. It starts
     * false.
     */
    public boolean isShow;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
