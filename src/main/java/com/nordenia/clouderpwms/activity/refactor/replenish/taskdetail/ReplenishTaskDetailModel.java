/*
 * Sends the three write actions of a replenishment task's detail screen to the server: releasing a
 * claim, submitting picked quantities and submitting put-away quantities. Each method builds a
 * request carrying the selected stock's id and the task number, calls one ApiRequest endpoint, and
 * relays the handler's success, failure and finish events to the caller's IRequestCallback.
 */
package com.nordenia.clouderpwms.activity.refactor.replenish.taskdetail;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.replenish.ReplenishCommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.replenish.ReplenishSubmit;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.List;

/**
 * Holds no fields, so results reach the caller only through the callback passed to each method.
 */
public class ReplenishTaskDetailModel implements IReplenishTaskDetailContract.Model {
    @Override
    public void cancelTaskClaim(String taskNum, final IBaseModel.IRequestCallback callback) {
        ReplenishCommonRequest request = new ReplenishCommonRequest();
        // Precondition: the login info must have a selected stock, because its Id is read without
        // a null check and a missing stock throws before any request is sent.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setNumber(taskNum);
        ApiRequest.cancleReplenishClaim(request, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                // The content may be null, as the annotation allows; it is passed on unchanged.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // The raw result string is dropped, so only the error code and description reach
                // the callback.
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            public void onFinished() {
                callback.Completed();
            }
        });
    }

    @Override
    public void submitPickData(String taskNum, List<ReplenishSubmit.SkulistBean> skulist, final IBaseModel.IRequestCallback callback) {
        ReplenishSubmit request = new ReplenishSubmit();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setNumber(taskNum);
        // The SKU list travels as one JSON string field serialized with fastjson rather than as
        // nested objects; an empty list is sent as "[]".
        request.setSkulist(JSON.toJSONString(skulist));
        ApiRequest.replenishPickSubmit(request, new ApiResponseHandler<ResultEntity>() {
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
    public void submitPutInData(String taskNum, List<ReplenishSubmit.SkulistBean> skulist, final IBaseModel.IRequestCallback callback) {
        ReplenishSubmit request = new ReplenishSubmit();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setNumber(taskNum);
        request.setSkulist(JSON.toJSONString(skulist));
        // Same payload as the pick submission; only the endpoint differs, so a change to one
        // request shape likely belongs in both.
        ApiRequest.replenishPutInSubmit(request, new ApiResponseHandler<ResultEntity>() {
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
