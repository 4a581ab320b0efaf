/*
 * Sends the package screen's two network requests and adapts the ApiResponseHandler results to the
 * presenter's IRequestCallback. Each method builds a request entity, sends it through ApiRequest,
 * and forwards success to Success, failure to Failed with its code and description, and the
 * finished hook to Completed. It keeps no state between calls.
 */
package com.nordenia.clouderpwms.activity.refactor.goodspackage.packageQuery;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.CommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.goodspackage.OrderPackageOperatorEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.goodspackage.UpdatePackageStatus;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage.OrderPackageQueryEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

import java.util.List;

public class GoodsPackageQueryModel implements IGoodsPackageQueryContract.Model {

    @Override
    public void getOrderPackageInfo(String orderNum, String encaseno, final IBaseModel.IRequestCallback callback) {
        CommonRequest request = new CommonRequest();
        // The order number goes into tradeid and the package number into encaseno; both are set as
        // given, even when null.
        request.setTradeid(orderNum);
        request.setEncaseno(encaseno);
        ApiRequest.getOrderPackageInfo(request, new ApiResponseHandler<OrderPackageQueryEntity>() {
            @Override
            protected void onSuccess(@Nullable OrderPackageQueryEntity content, String message) {
                // The content is nullable and is passed through unchanged, so the callback must
                // handle a null result.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // Only the code and description are forwarded; the raw result string is dropped.
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            public void onFinished() {
                callback.Completed();
            }
        });
    }

    @Override
    public void updatePackageStatus(List<OrderPackageOperatorEntity> data, final IBaseModel.IRequestCallback callback) {
        UpdatePackageStatus request = new UpdatePackageStatus();
        // The list is sent as given, with no check for an empty list.
        request.setStatusList(data);
        // A raw handler is used here, so the success value reaches the callback as a plain Object
        // that the receiver must cast.
        ApiRequest.updatePackageStatus(request, new ApiResponseHandler() {


            @Override
            public void onSuccess(Object result) {
                callback.Success(result);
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
