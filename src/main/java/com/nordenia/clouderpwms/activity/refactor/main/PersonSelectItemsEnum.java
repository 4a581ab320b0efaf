package com.nordenia.clouderpwms.activity.refactor.main;

/**
 * Entries of the person pop-up of the main menu.
 */
public enum PersonSelectItemsEnum {
    About(0),//关于
    SetPrintFunction(1),//自动打印
    ModifyPsw(2),//修改密码
    SwitchAccount(3),//切换账号
    SetGeusture(4),//手势密码
    PickModelSelect(5),//拣货熟练度
    SignOut(6),//退出登录
    SetPrint(7),//打印设置
    ApiTest(8);//API地址

    private int index;

    PersonSelectItemsEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
