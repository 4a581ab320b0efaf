/*
 * Fetches the batch list for one goods id in the warehouse chosen at login and forwards the API
 * result to the presenter's IRequestCallback. A failure passes on the error code and description,
 * and a success passes on the GetBatchEntity, which may be null. The finished hook calls
 * Completed.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.taskbatch;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.entity.RequestEntity.BatchAdjustEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.GetBatchEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class PickTaskBatchModel implements IPickTaskBatchContract.Model {

    @Override
    public void queryPtypebatch(String ptypeid, final IRequestCallback callback) {

        BatchAdjustEntity request = new BatchAdjustEntity();
        // The warehouse id comes from the logged-in user's selected stock, so the query covers
        // only that warehouse.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setPtypeid(ptypeid);

        ApiRequest.getPtypeBatch(request, new ApiResponseHandler<GetBatchEntity>() {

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

            @Override
            protected void onSuccess(@Nullable GetBatchEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
        });
    }
}
