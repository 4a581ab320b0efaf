/*
 * Model layer of the login screen: each method sends one request and translates the network
 * library's callbacks into the shared IRequestCallback, calling Failed with a code and message,
 * Success with the decoded result, and Completed from onFinished. The version and domain lookups
 * check the reply before reporting success, while the captcha request fetches raw image bytes
 * directly through xUtils.
 */
package com.nordenia.clouderpwms.activity.refactor.auth.login;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.DomainRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.LoginRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.auth.ValiCodeRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.DomainServiceUrl;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.LoginEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.VersionResponse;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.VersionResponseEntity;
import com.nordenia.clouderpwms.entity.base.ApiCommonBase;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * LoginModel 登录model层实现
 */
public class LoginModel implements ILoginContract.Model {


    @Override
    public void getVersionInfo(final String packagename, final int versioncode, final String versionname, final IBaseModel.IRequestCallback callback) {
        // An empty base request is sent; the package name and version values are not part of the
        // request but are attached to the reply, so the callback receives them alongside the
        // server's version info.
        ApiCommonBase requestBaseEntity = new ApiCommonBase();

        ApiRequest.CheckVersion(requestBaseEntity, new ApiResponseHandler<VersionResponse>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable VersionResponse content, String message) {
                super.onSuccess(content, message);

                // A null body counts as failure with an empty error code, so Success only follows
                // a non-null reply.
                if (content == null) {
                    callback.Failed("", "获取版本信息失败");
                } else {
                    VersionResponseEntity verisonInfo = content.Result;
                    verisonInfo.setCurrenVersionCode(versioncode);
                    verisonInfo.setCurrenVersionName(versionname);
                    verisonInfo.setmPackageName(packagename);
                    callback.Success(verisonInfo);
                }

            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }

    @Override
    public void getLoginInfo(LoginRequestEntity requestEntity, final IBaseModel.IRequestCallback callback) {
        ApiRequest.Login(requestEntity, new ApiResponseHandler<LoginEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable LoginEntity content, String message) {
                super.onSuccess(content, message);
                // The reply is passed through unchecked and may be null; the gesture presenter
                // tests it for null and for a missing Result.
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
    public void requestValicode(ValiCodeRequest request, final IBaseModel.IRequestCallback callback) {
        // The request object is posted as xUtils parameters and the reply is read as raw bytes for
        // the captcha image.
        x.http().post(request, new Callback.CacheCallback<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                callback.Success(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any error is reported with an empty code and a fixed message; the Throwable
                // itself is not passed on.
                callback.Failed("", "验证码加载失败");
            }


            @Override
            public boolean onCache(byte[] result) {
                // Returning false rejects any cached image, so xUtils goes on to load the captcha
                // from the network.
                return false;
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                callback.Completed();

            }
        });
    }

    @Override
    public void getDomainService(DomainRequest request, final IBaseModel.IRequestCallback callback) {
        ApiRequest.getDomainServiceApi(request, new ApiResponseHandler<DomainServiceUrl>() {
            @Override
            protected void onSuccess(@Nullable DomainServiceUrl content, String message) {
                // A missing or empty host list is turned into a failure with an empty code, so
                // Success always carries at least one host.
                if (content == null || content.getHosts() == null || content.getHosts().size() == 0) {
                    callback.Failed("", "未找到对应部署");
                } else {
                    callback.Success(content);
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode, errorDescription);

            }

            @Override
            public void onFinished() {
                callback.Completed();
            }
        });
    }


}
