/*
 * Wraps four receipt-list server calls so the presenter gets one callback style. Each method
 * builds or takes a request entity and passes it to the matching ApiRequest call with an
 * ApiResponseHandler. The handler's onSuccess, onFailure and onFinished are relayed to the
 * callback's Success, Failed and Completed. The presenter relies on Completed to hide its loading
 * indicator, so every handler here relays onFinished. The model keeps no state: the page index,
 * filters and selection all come from the caller or from the login info.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt.receiptlist;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.stockin.CreatReceipTaskRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockin.ReceipBillDetailRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockin.ReceipBillListRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockin.ScreenConditionRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.GetOperatorUnitEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.GetReceiptBillListEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.GetTaskIdEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class ReceiptListModel implements IReceiptListContract.Model {

    @Override
    public void getReceiptList(ReceipBillListRequestEntity receipBillListRequestEntity, final IBaseModel.IRequestCallback callback) {
        // The caller's entity is sent unchanged; the presenter has already filled in the page
        // index, page size, filters and stock id.
        ApiRequest.getReceiptBillList(receipBillListRequestEntity, new ApiResponseHandler<GetReceiptBillListEntity>() {
            @Override
            protected void onSuccess(@Nullable GetReceiptBillListEntity content, String message) {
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
    public void getReceiptFilterList(final IBaseModel.IRequestCallback callback)
    {
        ScreenConditionRequestEntity entity = new ScreenConditionRequestEntity();
        // The filter conditions are scoped to the stock chosen at login, so the login info must
        // already hold a selected stock.
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        ApiRequest.getScreenCondition(entity, new ApiResponseHandler<GetOperatorUnitEntity>() {
            @Override
            protected void onSuccess(@Nullable GetOperatorUnitEntity content, String message) {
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
    public void createReceiptTask(String vchCodes, String type, final IBaseModel.IRequestCallback callback)
    {
        CreatReceipTaskRequestEntity createTask = new CreatReceipTaskRequestEntity();
        // Only the vch code string goes into the request; the presenter builds it as a JSON array
        // such as [101,102].
        createTask.setVchcodes(vchCodes);
        ApiRequest.createReceipTask(createTask, new ApiResponseHandler<GetTaskIdEntity>() {
            @Override
            protected void onSuccess(@Nullable GetTaskIdEntity content, String message) {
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
    public void cancelHangUpTask(String taskid, final IBaseModel.IRequestCallback callback) {
        // The cancel call reuses the bill-detail request entity with only its task id set.
        ReceipBillDetailRequestEntity receipBillDetailRequestEntity = new ReceipBillDetailRequestEntity();
        receipBillDetailRequestEntity.setTaskid(taskid);
        ApiRequest.cancelReceipTask(receipBillDetailRequestEntity, new ApiResponseHandler<ResultEntity>() {
            @Override
            public void onFinished() {
                // Unlike the other three handlers, each override here calls the base
                // ApiResponseHandler method before relaying, so the base handling runs first.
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
