/*
 * Sends the product-batch query and the shelf-batch adjustment through ApiRequest and relays each
 * response to the caller's IRequestCallback: Success receives the content, Failed receives the
 * error code and description, and Completed is called from onFinished. Each handler override calls
 * its super method before forwarding.
 */
package com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.BatchAdjustEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.PtypeBatchRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.GetBatchEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class PTypeBatchModel implements IPTypeBatchListContract.Model {

    @Override
    public void queryPtypebatch(String ptypeId, final IBaseModel.IRequestCallback callBack) {
        BatchAdjustEntity request = new BatchAdjustEntity();
        // The warehouse id comes from the login info's selected stock, so a stock must be selected
        // before querying.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setPtypeid(ptypeId);
        ApiRequest.getPtypeBatch(request, new ApiResponseHandler<GetBatchEntity>() {
            @Override
            public void onFinished() {
                super.onFinished();
                callBack.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callBack.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetBatchEntity content, String message) {
                super.onSuccess(content, message);
                callBack.Success(content);
            }
        });
    }

    @Override
    public void adjustShelfBatch(PtypeBatchRequestEntity requestEntity, final IBaseModel.IRequestCallback callback) {
        // The request entity is forwarded as given, with no fields added here.
        ApiRequest.ajustShelfBatch(requestEntity, new ApiResponseHandler<ResultEntity>() {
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
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
        });
    }
}
