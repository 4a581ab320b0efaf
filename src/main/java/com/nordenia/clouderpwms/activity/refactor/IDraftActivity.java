package com.nordenia.clouderpwms.activity.refactor;

import com.nordenia.clouderpwms.utils.storage.HangeTypeEnum;

/**
 * A screen whose unfinished work is kept as a draft under getDraftKey(); T is the draft's type.
 */
public interface IDraftActivity<T> {
    boolean autoLoadDraftData();

    HangeTypeEnum getDraftKey();

    void setDraftData(T data);

    T getNeedToSaveDraftData();
}
