/*
 * Adapts five ApiRequest calls to the single-shelf picking contract. Four of them (route plan,
 * hang-up, pick finish and wave cancel) follow one pattern. Each runs the base ApiResponseHandler
 * hook, forwards the reply or the error code and description to the caller's IRequestCallback, and
 * raises Completed from onFinished. The goods lookup differs: it builds its own request from a
 * code, skips the base success and failure hooks and reports the code itself on failure. The class
 * has no fields, so calls share no state.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasksingle;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.CommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.HangupWaveRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.PickDetailReqEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.UpdateWaveEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.GetPickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class TaskSingleModel implements ITaskSingleContract.Model {
    /**
     * Same request and forwarding as TaskRouteModel.doRoutedPlan. The reply is parsed as
     * GetPickDetailReturnEntity and may be null.
     */
    @Override
    public void doRoutedPlan(PickDetailReqEntity reqEntity, final IBaseModel.IRequestCallback callback) {
        ApiRequest.getPickRouted(reqEntity, new ApiResponseHandler<GetPickDetailReturnEntity>() {
            @Override
            protected void onSuccess(@Nullable GetPickDetailReturnEntity content, String msg) {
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
     * goodsCode is final so the anonymous handler can read it later in onFailure.
     */
    @Override
    public void getGoodsDetail(final String goodsCode, final IBaseModel.IRequestCallback callback) {
        // The code is sent as the unitskubarcode field of a fresh CommonRequest; no other field is
        // set here.
        CommonRequest entity = new CommonRequest();
        entity.setUnitskubarcode(goodsCode);
        ApiRequest.goodsInfoQuery(entity, new ApiResponseHandler<BaseSkuEntity>() {
            @Override
            protected void onSuccess(@Nullable BaseSkuEntity content, String msg) {
                // Unlike every other hook in this class, this one makes no super.onSuccess call,
                // so whatever the base hook does is skipped for goods lookups. content may be
                // null.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // The scanned code replaces the server error code, which is discarded along with
                // the raw result. Scanning a code X that fails yields Failed(X, description), so
                // the callback can tell which code failed.
                callback.Failed(goodsCode, errorDescription);
            }

            @Override
            public void onFinished() {
                // onFinished still calls its base hook, so only success and failure skip base
                // handling.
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
     * Shares the pickFinish endpoint and handler shape with TaskRouteModel.updatePickingStatus.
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
     * Sends the cancel request as a DistributionPickEntity. Success carries a ResultEntity that
     * may be null.
     */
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
