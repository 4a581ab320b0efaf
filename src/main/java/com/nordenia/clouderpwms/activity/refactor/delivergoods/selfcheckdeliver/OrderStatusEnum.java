package com.nordenia.clouderpwms.activity.refactor.delivergoods.selfcheckdeliver;

/**
 * Refund status of a freight bill; only a normal bill can be checked out.
 */
public enum OrderStatusEnum {
    NORMAL(0);

    private int index;

    OrderStatusEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
