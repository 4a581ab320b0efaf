/*
 * Adapts four ApiRequest calls to the route-picking contract. Each method sends its request entity
 * to one endpoint and wraps the reply in an ApiResponseHandler. Each hook first runs the base
 * handler's own logic and then forwards to the caller's IRequestCallback. Success carries the
 * parsed reply, Failed carries the error code and description, and Completed is raised from
 * onFinished. The class has no fields, so calls share no state and one instance can serve every
 * request.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskroute;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.HangupWaveRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.PickDetailReqEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.UpdateWaveEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.GetPickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class TaskRouteModel implements ITaskRouteContract.Model {
    /**
     * Requests the pick route for a wave. The reply is parsed as GetPickDetailReturnEntity, while
     * the other three methods expect a ResultEntity.
     */
    @Override
    public void doRoutedPlan(PickDetailReqEntity reqEntity, final IBaseModel.IRequestCallback callback) {
        ApiRequest.getPickRouted(reqEntity, new ApiResponseHandler<GetPickDetailReturnEntity>() {
            @Override
            protected void onSuccess(@Nullable GetPickDetailReturnEntity content, String msg) {
                // The base hook runs before the callback, so anything it does with the reply
                // happens before the presenter reacts.
                super.onSuccess(content, msg);
                // content is marked @Nullable and is forwarded unchanged, so a callback must cope
                // with a null reply.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                // The raw result string is dropped here; only the code and description reach the
                // callback.
                callback.Failed(errorCode, errorDescription);
            }

            // Completed is a separate signal from Success and Failed. When it fires relative to
            // them depends on when ApiResponseHandler calls onFinished.
            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }

    @Override
    public void hangupWaveTask(HangupWaveRequest hang, final IBaseModel.IRequestCallback callback) {
        ApiRequest.hangWaveTask(hang, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onSuccess(@Nullable ResultEntity content, String msg) {
                super.onSuccess(content, msg);
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }

    /**
     * Reports finished picking through the pickFinish endpoint. Its hooks are declared in a
     * different order from the other methods, which has no effect, since the handler, not source
     * order, decides which hook runs.
     */
    @Override
    public void updatePickingStatus(UpdateWaveEntity update, final IBaseModel.IRequestCallback callback) {
        ApiRequest.pickFinish(update, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onSuccess(@Nullable ResultEntity content, String msg) {
                super.onSuccess(content, msg);
                callback.Success(content);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }
        });
    }

    @Override
    public void cancelWave(DistributionPickEntity entity, final IBaseModel.IRequestCallback callback) {
        ApiRequest.cancelWave(entity, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onSuccess(@Nullable ResultEntity content, String msg) {
                super.onSuccess(content, msg);
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }
}
