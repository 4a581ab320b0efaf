/*
 * Adapts the two network calls of the change-password screen to the presenter's callback. Each
 * ApiResponseHandler event is first passed to its base handler, then forwarded as Failed with the
 * error code and description, Success with the parsed content, or Completed.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.modifypsw;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.ChangePswEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.GesturePwdEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.LoginEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class ModifyPswModel implements IModifyPswContract.Model {

    @Override
    public void checkPswRequest(GesturePwdEntity entity, final IBaseModel.IRequestCallback callback) {

        // The old-password check is parsed as a LoginEntity, which the presenter receives in
        // Success; the content is marked nullable, so Success may get null.
        ApiRequest.CheckOldPwd(entity,new ApiResponseHandler<LoginEntity>(){

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode,errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable LoginEntity content, String message) {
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

    @Override
    public void changPswRequest(ChangePswEntity entity, final IBaseModel.IRequestCallback callback) {

        // The change is parsed as a ResultEntity; the raw result string from onFailure is not
        // passed on.
        ApiRequest.ChangePassword(entity,new ApiResponseHandler<ResultEntity>(){

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode,errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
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
