/*
 * Requests the system configuration from the server with a new ApiCommonBase and passes the
 * handler's success, failure and finish events on to the presenter's callback, one callback method
 * for each event.
 */
package com.nordenia.clouderpwms.activity.refactor.main;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;
import com.nordenia.clouderpwms.entity.base.SystemConfigRespEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class MainModel implements IMainContract.Model {

  @Override
  public void getSystemConfigData(IRequestCallback callback) {

    ApiRequest
        .getSystemConfig(new ApiCommonBase(), new ApiResponseHandler<SystemConfigRespEntity>() {
          @Override
          public void onFinished() {
            super.onFinished();
            // MainPresenter turns its loading indicator off from this call.
            callback.Completed();
          }

          @Override
          protected void onFailure(String data, String errorCode, String errorMsg) {
            super.onFailure(data, errorCode, errorMsg);
            // The callback receives data and errorCode as its two arguments; errorMsg is not
            // passed on.
            callback.Failed(data, errorCode);
          }

          @Override
          protected void onSuccess(@Nullable SystemConfigRespEntity content, String message) {
            super.onSuccess(content, message);
            callback.Success(content);
          }
        });
  }
}
