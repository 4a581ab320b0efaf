/*
 * Sends the two server requests used by the return-shelf-by-good task screen: submitting the
 * shelved records, and setting the task status for a vchcodes string. Each method hands its
 * request to ApiRequest and returns at once. The outcome reaches the caller only through its
 * IBaseModel.IRequestCallback, as Success or Failed plus Completed. Callers must therefore react
 * in the callback and not expect any result when the method returns.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbygood;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.ReturnShelfsRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.UpdateStatusRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class ReturnShelfDetailByGoodModel implements IReturnShelfDetailByGoodContract.Model {
    @Override
    public void submitShelf(ReturnShelfsRequestEntity requestEntity, final IBaseModel.IRequestCallback listener) {
        // Each override first runs the base ApiResponseHandler behaviour through super and only
        // then notifies the listener, so the base class handling comes before the caller's
        // reaction.
        ApiRequest.submitReturnShelf(requestEntity, new ApiResponseHandler<ResultEntity>() {
            @Override
            public void onFinished() {
                super.onFinished();
                listener.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                listener.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                super.onSuccess(content, message);
                listener.Success(content);
            }
        });
    }
    @Override
    public void updateTaskStatus(String vchcodes, final int status, final IBaseModel.IRequestCallback callback) {
        // The status request carries only the vchcodes string and the numeric status, and this
        // method sets both without checking them.
        UpdateStatusRequest request = new UpdateStatusRequest();
        request.setVchcodes(vchcodes);
        request.setReturnShelfStatus(status);
        // Unlike submitShelf, these overrides do not call super, so only the callback reacts to
        // success, failure and completion.
        ApiRequest.updateReturnShelfStatus(request, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                callback.Success(content);
            }

            @Override
            public void onFinished() {
                callback.Completed();
            }
        });
    }
}
