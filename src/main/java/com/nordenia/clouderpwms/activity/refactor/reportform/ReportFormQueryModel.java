/*
 * Fetches the report for the currently selected stock and passes the outcome to the presenter's
 * callback. Each handler method calls its base version first and then forwards to Success, Failed
 * or Completed.
 */
package com.nordenia.clouderpwms.activity.refactor.reportform;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.reportform.ReportFormsRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.reportform.ReportFormsResultEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class ReportFormQueryModel implements IReportFormQueryContract.Model {

    @Override
    public void doReportForm(final IBaseModel.IRequestCallback callback) {
        ReportFormsRequestEntity entity = new ReportFormsRequestEntity();
        // Needs a login with a selected stock. The id is read each time a request starts, so
        // switching the stock affects the next fetch.
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        ApiRequest.getReportForms(entity, new ApiResponseHandler<ReportFormsResultEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable ReportFormsResultEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }
}
