/*
 * Sends the two server requests behind the return-shelf-by-shelf task screen: submitting the
 * shelved records, and changing the task status for a vchcodes string. Each method passes its
 * request to ApiRequest and finishes at once. The result later reaches the presenter's
 * IBaseModel.IRequestCallback as Success or Failed along with Completed. Any follow-up, such as
 * finishing the activity, therefore has to happen inside that callback.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf.taskdetailbyshelf;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.ReturnShelfsRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.UpdateStatusRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class ReturnShelfDetailByShelfModel implements IReturnShelfDetailByShelfContract.Model {
    @Override
    public void submitShelf(ReturnShelfsRequestEntity requestEntity, final IBaseModel.IRequestCallback listener) {
        // Every override calls super before notifying the listener, so the base handler's own work
        // runs before the presenter reacts.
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
        // The request holds only the vchcodes string and the status value, and both are set here
        // unchecked.
        UpdateStatusRequest request = new UpdateStatusRequest();
        request.setVchcodes(vchcodes);
        request.setReturnShelfStatus(status);
        // These overrides skip super, so the callback alone reacts to failure, success and
        // completion.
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
