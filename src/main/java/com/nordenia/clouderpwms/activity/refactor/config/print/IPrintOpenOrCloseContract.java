/*
 * The view adds nothing to the base view, and the presenter saves the switch's checked state
 * through saveConfig.
 */
package com.nordenia.clouderpwms.activity.refactor.config.print;

import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;

/**
 * Auto-print switch.
 */
public interface IPrintOpenOrCloseContract {

    interface View extends IBaseView<Presenter> {
    }

    interface Presenter extends IBasePresenter {
        void saveConfig(boolean ischeck);
    }
}
