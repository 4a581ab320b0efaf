/*
 * Declares the report screen's contract. The view shows a report entity or an error, the presenter
 * fetches the report, and the model runs the request and answers through a callback.
 */
package com.nordenia.clouderpwms.activity.refactor.reportform;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.IBasePresenter;
import com.nordenia.clouderpwms.activity.refactor.IBaseView;
import com.nordenia.clouderpwms.entity.ReprotFormEntity;

public class IReportFormQueryContract {

    interface Model extends IBaseModel{

        void doReportForm(IRequestCallback callback);

    }

    interface View extends IBaseView<Presenter> {

        void showReportForm(ReprotFormEntity form);

        void showErrorMsg(String msg);
    }

    interface Presenter extends IBasePresenter {
        void getReportForm();
    }

}
