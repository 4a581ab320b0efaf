/*
 * Implements the return-to-shelf Model by filling request entities and sending them through
 * ApiRequest. Each of the three handlers forwards failure as Failed with the error code and
 * description. Success goes on as Success with the parsed content, and the finished event as
 * Completed, so callers see no HTTP detail. Both queries are scoped to the warehouse selected in
 * the current login info.
 */
package com.nordenia.clouderpwms.activity.refactor.orderreturnshelf;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.OrderReturnShelfRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf.UpdateStatusRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockin.ScreenConditionRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf.ReturnShelfOrderEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class OrderReturnshelfModel implements IOrderReturnshelfContract.Model {
    @Override
    public void getOrderDetail(String key,int pageSize, int pageIndex, String date,String endDate, IRequestCallback listener) {
        OrderReturnShelfRequest order = new OrderReturnShelfRequest();
        // The selected stock Id is parsed to a long here, so a non-numeric Id throws
        // NumberFormatException before any request is sent. getOrderNum passes the same Id as a
        // string.
        order.setKtypeid(Long.parseLong(Common.GetLoginInfo().getSelectStock().Id));
        order.setKey(key);
        order.setBegindate(date);
        order.setEnddate(endDate);
        order.setPageindex(pageIndex);
        order.setPagesize(pageSize);
        // pageIndex and pageSize go to the server unchanged, so the caller owns the paging
        // arithmetic.
        ApiRequest.getReturnShelfQuery(order, new ApiResponseHandler<ReturnShelfOrderEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // The raw result text is dropped; only the code and description reach the
                // presenter.
                listener.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable ReturnShelfOrderEntity content, String message) {
                // content may be null and is passed on as it is.
                listener.Success(content);
            }

            @Override
            public void onFinished() {
                listener.Completed();
            }
        });
    }

    @Override
    public void getOrderNum(String begindate,String endDate,IRequestCallback callback) {
        ScreenConditionRequestEntity entity = new ScreenConditionRequestEntity();
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        entity.setBegindate(begindate);
        entity.setEnddate(endDate);
        // The count comes back as a generic ResultEntity rather than a typed order entity.
        ApiRequest.getReturnOrderNums(entity, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode,errorDescription);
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

    @Override
    public void updateTaskStatus(String vchCodes, int status, IRequestCallback callback) {
        // Only the order codes and the new status are sent; unlike the two queries, no warehouse
        // id is set here.
        UpdateStatusRequest request = new UpdateStatusRequest();
        request.setVchcodes(vchCodes);
        request.setReturnShelfStatus(status);
        ApiRequest.updateReturnShelfStatus(request, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode,errorDescription);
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
