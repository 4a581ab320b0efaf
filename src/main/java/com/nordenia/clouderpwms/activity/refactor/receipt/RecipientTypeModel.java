/*
 * Wraps three server calls for the stock-in type screen: fetching document counts for the selected
 * warehouse, reading a receipt task's status, and cancelling a receipt task. Each method builds a
 * request entity, passes it to ApiRequest with an ApiResponseHandler, and forwards onSuccess,
 * onFailure and onFinished to the caller's Success, Failed and Completed. The model holds no
 * state.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.stockin.ReceipBillDetailRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockin.ScreenConditionRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.GetVchTypeEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillTaskResultEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

/**
 * Description ：
 * 通过仓别筛选获取各种类型入库单据
 */
public class RecipientTypeModel implements IRecipientTypeListContract.Model {

    @Override
    public void getTypeList(final IBaseModel.IRequestCallback callback) {
        ScreenConditionRequestEntity request = new ScreenConditionRequestEntity();
        // Counts are filtered by the warehouse chosen at login: the Id of the selected stock is
        // sent as ktypeid.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        ApiRequest.getBillType(request, new ApiResponseHandler<GetVchTypeEntity>() {
            // The content may be null, as annotated, and is passed on unchanged.
            @Override
            protected void onSuccess(@Nullable GetVchTypeEntity content, String message) {
                //处理返回结果
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode, errorDescription);
            }

            // Completed is forwarded from onFinished as a call separate from Success and Failed.
            @Override
            public void onFinished() {
                callback.Completed();
            }
        });
    }

    @Override
    public void getReceipTaskStatus(String taskid, final IBaseModel.IRequestCallback<ReceipBillTaskResultEntity> callback) {
        ReceipBillDetailRequestEntity receipBillDetailRequestEntity = new ReceipBillDetailRequestEntity();
        // The status request carries only the task id, which the presenter takes from the
        // suspended draft.
        receipBillDetailRequestEntity.setTaskid(taskid);

        ApiRequest.getReceipTaskStatus(receipBillDetailRequestEntity, new ApiResponseHandler<ReceipBillTaskResultEntity>() {
            @Override
            public void onFinished() {
                // The handler's own onFinished, onFailure and onSuccess run first, and then the
                // result is forwarded.
                super.onFinished();
                callback.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                // errorCode becomes the callback's first argument; the presenter treats a code of
                // "-1" as a task that is already picked or being picked.
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable ReceipBillTaskResultEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
        });
    }

    @Override
    public void cancelReceipTask(String taskid, final IBaseModel.IRequestCallback<ResultEntity> callback) {
        ReceipBillDetailRequestEntity receipBillDetailRequestEntity = new ReceipBillDetailRequestEntity();
        // Cancelling uses the same request entity as the status call, again with only the task id
        // set.
        receipBillDetailRequestEntity.setTaskid(taskid);

        ApiRequest.cancelReceipTask(receipBillDetailRequestEntity, new ApiResponseHandler<ResultEntity>() {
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
