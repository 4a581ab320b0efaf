/*
 * Wraps two ApiRequest calls for the grid picking screen: a goods lookup by barcode and hanging up
 * a wave task. Each call adapts the ApiResponseHandler hooks to the presenter's IRequestCallback.
 * Failure forwards the error code and description, and success forwards the parsed entity, which
 * may be null. onFinished calls Completed. Every override runs the handler's own super method
 * first and only then notifies the callback.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskgrid;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.CommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.HangupWaveRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetSkuListEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class TaskGridModel implements ITaskGridContract.Model {
    @Override
    public void getGoodInfo(String code, final IBaseModel.IRequestCallback callback) {
        CommonRequest entity = new CommonRequest();
        // Only the unit SKU barcode is filled in on the shared CommonRequest; no other field is
        // set here.
        entity.setUnitskubarcode(code);

        ApiRequest.goodsInfoQuery(entity, new ApiResponseHandler<GetSkuListEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String content) {
                super.onFailure(errorCode, errorDescription, content);
                // The raw response content is passed to super, but only the code and description
                // reach the callback.
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetSkuListEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Completed comes from onFinished, so the callback can end loading state in one
                // place after a success or a failure.
                callback.Completed();
            }
        });
    }

    @Override
    public void hangupWaveTask(HangupWaveRequest hang, final IBaseModel.IRequestCallback callback) {
        // The HangupWaveRequest is passed through unchanged. Any ResultEntity returned, possibly
        // null, goes to Success.
        ApiRequest.hangWaveTask(hang, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String content) {
                super.onFailure(errorCode, errorDescription, content);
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
}
