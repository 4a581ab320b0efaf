/*
 * Wraps four ApiRequest calls (gesture login, password change, old-gesture check and
 * domain-service lookup) and adapts each ApiResponseHandler to the presenter's IRequestCallback.
 * Each handler reports a failure as Failed with the error code and description, a success as
 * Success with the parsed content, and the end of the request as Completed. The first three run
 * the base handler's own step before forwarding; the domain lookup skips it and also treats a
 * reply without hosts as a failure.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.gesturelogin;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.ChangePswEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.DomainRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.GesturePwdEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.LoginRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.DomainServiceUrl;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.LoginEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class GestureUnlockModel implements IGestureUnlockContract.Model {
    @Override
    public void getLoginInfo(LoginRequestEntity loginrequest, IBaseModel.IRequestCallback callback) {
        // The login reply is parsed as a LoginEntity and passed to the callback unchanged.
        ApiRequest.LoginByDraw(loginrequest, new ApiResponseHandler<LoginEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // The base handler runs first, then the presenter gets the error code and
                // description; the raw result text is not forwarded.
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable LoginEntity content, String message) {
                super.onSuccess(content, message);
                // content is marked @Nullable and is passed on without a null check, so the
                // callback must cope with a null.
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
    public void modifyPsw(ChangePswEntity entity, IBaseModel.IRequestCallback callback) {
        // The password-change reply is parsed as a ResultEntity.
        ApiRequest.ChangePassword(entity, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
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

    @Override
    public void checkPsw(GesturePwdEntity oldpsw, IBaseModel.IRequestCallback callback) {
        // The old-gesture check reply is parsed as a LoginEntity, like a login reply.
        ApiRequest.CheckOldPwd(oldpsw, new ApiResponseHandler<LoginEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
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

    /**
     * 获取域服务实现
     *
     * @param domainRequestEntity
     */
    @Override
    public void getDomainService(DomainRequest domainRequestEntity, IBaseModel.IRequestCallback callback) {
        // Unlike the other three methods, these overrides do not call super, so the base handler's
        // own success, failure and finish steps are skipped.
        ApiRequest.getDomainServiceApi(domainRequestEntity, new ApiResponseHandler<DomainServiceUrl>() {
            @Override
            protected void onSuccess(@Nullable DomainServiceUrl content, String message) {
                // A reply counts as success only with at least one host; null content, a null host
                // list or an empty list such as [] all become Failed with an empty error code.
                if (content != null && content.getHosts() != null && content.getHosts().size() != 0) {
                    callback.Success(content);
                } else {
                    callback.Failed("", "未找到对应部署");
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            public void onFinished() {
                // Completed is sent whatever the outcome, so the presenter can end its loading
                // state.
                callback.Completed();

            }
        });
    }

}
