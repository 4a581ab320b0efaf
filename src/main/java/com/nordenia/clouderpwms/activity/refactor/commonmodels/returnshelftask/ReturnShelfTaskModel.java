/*
 * Sends a request to cancel orders in wave picking and reports the outcome through
 * IBaseModel.IRequestCallback. The key list is serialized to a JSON array string by fastjson. The
 * public method and the private helper build the same request and forward Success, Failed and
 * Completed the same way, each after first calling the base handler's hook.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean.CancelOrderInWavePickingRequestEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean.ReturnShelfTaskSourceTypeEnums;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

import java.util.List;

public class ReturnShelfTaskModel {
    /**
     * Failure forwards the raw result text as Failed's first argument and the error description as
     * the second.
     */
    public void createReturnTaskAndCancelOrder(String ktypeId, List<String> keys, ReturnShelfTaskSourceTypeEnums sourceType, final IBaseModel.IRequestCallback<ResultEntity> callback) {
        //1.取消波次
        CancelOrderInWavePickingRequestEntity requestEntity = new CancelOrderInWavePickingRequestEntity();
        // JSON.toJSONString turns the list into JSON array text, so keys a and b become ["a","b"],
        // and the server receives that string rather than a list.
        requestEntity.setKeylist(JSON.toJSONString(keys));
        ApiRequest.cancelWavePicking(requestEntity, new ApiResponseHandler<ResultEntity>() {

            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                // Each override calls the base handler's hook before the callback, so any default
                // handling in ApiResponseHandler still runs first.
                super.onSuccess(content, message);
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(result, errorDescription);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }

        });
    }


    /**
     * Builds the same request and uses the same callback mapping as the cancel step of
     * createReturnTaskAndCancelOrder.
     */
    private void calcelOrderInWavePicking(List<String> keys, final IBaseModel.IRequestCallback<ResultEntity> callback) {
        //取消波次
        CancelOrderInWavePickingRequestEntity requestEntity = new CancelOrderInWavePickingRequestEntity();
        requestEntity.setKeylist(JSON.toJSONString(keys));
        ApiRequest.cancelWavePicking(requestEntity, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(result, errorDescription);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }
}
