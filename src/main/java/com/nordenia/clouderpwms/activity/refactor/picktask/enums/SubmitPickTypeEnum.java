/*
 * The ways to submit picking. Each carries a fixed int code from 1 to 7, in declaration order,
 * returned by getValue.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.enums;

/**
 * 拣货提交方式
 */
public enum SubmitPickTypeEnum {
    // 挂起
    HANGPICK(1),
    // 继续拣货
    KEEPPICK(2),
    // 完成并打印
    PRINTPICKED(3),
    // 完成拣货(按规划)
    PICKED(4),
    // 强制完成(按实际)
    PICKLESS(5),
    // 强制完成(按实际)并打印
    PRINTPICKLESS(6),
    // 去下一个货位
    NEXTSHELF(7);

    private int value;

    SubmitPickTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
