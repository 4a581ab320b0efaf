package com.nordenia.clouderpwms.view;

/**
 * What was chosen in MsgShowDialog: one of its four custom buttons, or the area outside it.
 */
public enum MsgDialogBtnSelectTypeEnum {
    EmptyArea(0),
    Custom1(1),
    Custom2(2),
    Custom3(3),
    Custom4(4);

    private int index;

    MsgDialogBtnSelectTypeEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
