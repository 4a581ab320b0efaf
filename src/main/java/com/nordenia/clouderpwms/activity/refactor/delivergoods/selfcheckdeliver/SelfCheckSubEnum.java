package com.nordenia.clouderpwms.activity.refactor.delivergoods.selfcheckdeliver;

/**
 * Why a batch number is fetched: only to show it, to submit, or to submit and print.
 */
public enum SelfCheckSubEnum {
    DEFAULTBATCH(0),
    SUB(1),
    SUBPRINT(2);

    private int index;

    SelfCheckSubEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
