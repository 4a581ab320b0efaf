package com.nordenia.clouderpwms.activity.refactor.config.about;

/**
 * States of the update row on the about screen.
 */
public enum UpdateStatusEnum {
    HasLatestVersion(0),//有新版本
    NoLatestVersion(1),//已是最新版本
    Loading(2),//下载中
    CancelLoading(3);//取消下载

    private int index;

    UpdateStatusEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
