/*
 * Turns three serial-number API calls into the presenter's callback form. Each call maps the
 * response handler's success, failure and finished events onto Success, Failed and Completed, so
 * Completed always runs last and can clear the loading state.
 */
package com.nordenia.clouderpwms.activity.refactor.serialnumber;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.CheckSerialNumberRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.DeleteSerialNumberRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class CheckSerialNumberModel implements ICheckSerialNumberContract.Model {

    @Override
    public void checkSerialNumber(CheckSerialNumberRequest request, final IBaseModel.IRequestCallback callback) {
        // Receipt check. On failure, Failed gets the error code first and the error description
        // second, and the receipt presenter shows the second argument.
        ApiRequest.checkPutInSerial(request, new ApiResponseHandler<ResultEntity>() {

            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                callback.Success(content);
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

    @Override
    public void checkOutSerialNumber(CheckSerialNumberRequest request, final IBaseModel.IRequestCallback callback) {
        // Inspection check, used by the presenter for the GoodsInspection mode.
        ApiRequest.checkPutOutSerial(request, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // Unlike the other two calls, this passes the description first and the raw result
                // body second. The inspection presenter parses that body as JSON to build the
                // per-serial failure list.
                callback.Failed(errorDescription, result);
            }

            @Override
            public void onFinished() {
                callback.Completed();
            }
        });
    }

    @Override
    public void deleteSerialNUmber(DeleteSerialNumberRequest request, final IBaseModel.IRequestCallback callback) {
        // Delete call, with failure arguments in the same order as the receipt check.
        ApiRequest.deleteSerialNumber(request, new ApiResponseHandler<ResultEntity>() {

            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                callback.Success(content);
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
