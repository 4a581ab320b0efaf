/*
 * Network layer for packing: it submits a packed box and fetches the goods of an order to pack.
 * Both methods follow one pattern. Each builds a request body and calls ApiRequest. It then relays
 * the success content, the failure code and description, and completion to the caller's
 * IRequestCallback. Nothing is cached between calls.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage.doPackage;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.CommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.goodspackage.GoodsPackageSubmitEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.goodspackage.OrderEncasesDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderPakcageGoodsInfoReturnEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class GoodsPackageModel implements IGoodsPackageContract.Model {
    @Override
    public void submitPackageData(GoodsPackageSubmitEntity data, final IBaseModel.IRequestCallback callback) {
        // The box data is not sent at top level but nested in an OrderEncasesDetailEntity under
        // its orderencases field.
        OrderEncasesDetailEntity subdata = new OrderEncasesDetailEntity();
        subdata.setOrderencases(data);
        ApiRequest.submitPackageGoods(subdata, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                // The content is annotated nullable, so Success may receive null and callers must
                // cope with it.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // The raw result string is dropped; only the code and the description reach the
                // caller.
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            public void onFinished() {
                callback.Completed();
            }
        });
    }

    @Override
    public void getOrderInfo(String orderCode, final IBaseModel.IRequestCallback callback) {
        CommonRequest request = new CommonRequest();
        // The order code travels in the request's tradeid field.
        request.setTradeid(orderCode);
        ApiRequest.getOrderPackageGoods(request, new ApiResponseHandler<OrderPakcageGoodsInfoReturnEntity>() {
            @Override
            protected void onSuccess(@Nullable OrderPakcageGoodsInfoReturnEntity content, String message) {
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
}
