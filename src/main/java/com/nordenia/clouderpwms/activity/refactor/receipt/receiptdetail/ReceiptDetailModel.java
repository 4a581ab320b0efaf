/*
 * Wraps each receipt-detail server call in one pattern: build a request entity, pass it to
 * ApiRequest with an anonymous ApiResponseHandler, and relay the outcome to the caller's
 * IRequestCallback. Success forwards the parsed content, failure forwards an error pair, and
 * onFinished fires Completed, so a caller can end loading state in one place whatever the result.
 * The class keeps no fields. Its one shared input is the login info read for the container query.
 * Each callback runs when ApiRequest delivers the response, not when the method is called.
 */
package com.nordenia.clouderpwms.activity.refactor.receipt.receiptdetail;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.CommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.StockQueryRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockin.ReceipBillDetailRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.GetReceipBillDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceipBillTaskResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockin.ReceiptSubmitEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

/**
 * 收货入库详情 model
 */
public class ReceiptDetailModel implements IReceiptDetailContract.Model {

    @Override
    public void getReceiptDetailByTaskId(String taskId, final IBaseModel.IRequestCallback callback) {
        // Task detail is looked up by task id alone. The same request entity type carries the id
        // for the cancel, hang-up and status calls below.
        ReceipBillDetailRequestEntity receipBillDetailRequestEntity = new ReceipBillDetailRequestEntity();
        receipBillDetailRequestEntity.setTaskid(taskId);
        ApiRequest.getReceipBillDetail(receipBillDetailRequestEntity, new ApiResponseHandler<GetReceipBillDetailEntity>() {
            @Override
            protected void onSuccess(@Nullable GetReceipBillDetailEntity content, String message) {
                // content is marked @Nullable, so a Success receiver must cope with a null
                // payload.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            public void onFinished() {
                // Completed is signalled from onFinished rather than from both result branches, so
                // end-of-request work such as hiding a spinner belongs in one callback.
                callback.Completed();
            }
        });
    }

    @Override
    public void getContainerInfo(String containerCode, final IBaseModel.IRequestCallback callback) {
        StockQueryRequest request = new StockQueryRequest();
        // Reads the Id of the selected stock straight from the login info, so this call relies on
        // a stock having been selected before it runs.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        // The scanned container code is sent as the shelf's full name, not as a separate code
        // field.
        request.setFullname(containerCode);
        // The shelf type is fixed to "4" for every container lookup made here.
        request.setShelftype("4");
        ApiRequest.queryShelfInfo(request, new ApiResponseHandler<GetShelfEntiy>() {
            @Override
            protected void onSuccess(@Nullable GetShelfEntiy content, String message) {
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
    public void getGoodsInfo(final String goodsCode, final IBaseModel.IRequestCallback callback) {
        CommonRequest entity = new CommonRequest();
        // The scanned goods code is sent as a unit SKU barcode.
        entity.setUnitskubarcode(goodsCode);
        ApiRequest.goodsInfoQuery(entity, new ApiResponseHandler<BaseSkuEntity>() {
            @Override
            protected void onSuccess(@Nullable BaseSkuEntity content, String message) {
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // Unlike the other handlers in this class, failure passes the scanned goods code
                // and the raw result string instead of the error code and description. The
                // callback's first argument is therefore the code the user entered.
                callback.Failed(goodsCode, result);
            }

            @Override
            public void onFinished() {
                // The base onFinished runs before Completed, so whatever it does happens first.
                super.onFinished();
                callback.Completed();
            }
        });
    }

    @Override
    public void submitReceiptData(ReceiptSubmitEntity data, final IBaseModel.IRequestCallback callback) {
        // The caller's entity is posted as it is, with no wrapper built here, so the caller must
        // fill in the task and line data beforehand.
        ApiRequest.postTask(data, new ApiResponseHandler<ResultEntity>() {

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
    public void cancelReceiptTask(String taskId, final IBaseModel.IRequestCallback callback) {
        ReceipBillDetailRequestEntity receipBillDetailRequestEntity = new ReceipBillDetailRequestEntity();
        receipBillDetailRequestEntity.setTaskid(taskId);
        // Cancelling needs only the task id and reports a plain ResultEntity.
        ApiRequest.cancelReceipBillTask(receipBillDetailRequestEntity, new ApiResponseHandler<ResultEntity>() {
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
    public void hangUpReceiptTask(String taskId, final IBaseModel.IRequestCallback callback) {
        ReceipBillDetailRequestEntity receipBillDetailRequestEntity = new ReceipBillDetailRequestEntity();
        receipBillDetailRequestEntity.setTaskid(taskId);
        // Hanging up is keyed by task id alone, like cancel. Only the endpoint differs.
        ApiRequest.hangReceipTask(receipBillDetailRequestEntity, new ApiResponseHandler<ResultEntity>() {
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
    public void checkTaskStatus(String taskid, final IBaseModel.IRequestCallback callback) {
        ReceipBillDetailRequestEntity receipBillDetailRequestEntity = new ReceipBillDetailRequestEntity();
        receipBillDetailRequestEntity.setTaskid(taskid);
        ApiRequest.getReceipTaskStatus(receipBillDetailRequestEntity, new ApiResponseHandler<ReceipBillTaskResultEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // This handler calls each base method before relaying to the callback, unlike most
                // handlers above. Any base success or failure handling therefore also runs for
                // status checks.
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable ReceipBillTaskResultEntity content, String message) {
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
