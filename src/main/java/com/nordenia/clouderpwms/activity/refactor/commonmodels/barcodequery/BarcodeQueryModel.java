/*
 * Looks up an order by a scanned barcode for the warehouse chosen at login, using an order-only
 * query, and relays the outcome to the caller's callback. GetOrder fills a request entity and
 * sends it through ApiRequest.getOrderInfo. The handler passes a failure on with its code and
 * description, passes a success on with the response's Result field, and passes onFinished on as
 * Completed.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean.BarcodeQueryOrderForEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean.BarcodeQueryRequestEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean.BarcodeQueryResponeDataEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean.BarcodeQueryResponseEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean.BarcodeQueryTypeEnum;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class BarcodeQueryModel {

    /**
     * @param barcodeStr   订单条码
     * @param orderForEnum 订单针对类型
     */
    public static void GetOrder(final String barcodeStr, BarcodeQueryOrderForEnum orderForEnum, final IBaseModel.IRequestCallback<BarcodeQueryResponeDataEntity> callback) {

        BarcodeQueryRequestEntity requestEntity = new BarcodeQueryRequestEntity();
        requestEntity.setBarcode(barcodeStr);
        // The warehouse id is read from the stock selected in the login info at call time.
        requestEntity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        // Both enum values are turned into decimal strings because every request field is a
        // String.
        requestEntity.setOrderfor(orderForEnum.getValue() + "");
        requestEntity.setQuerytype(BarcodeQueryTypeEnum.OnlyOrder.getValue() + "");
        //进行服务请求
        ApiRequest.getOrderInfo(requestEntity, new ApiResponseHandler<BarcodeQueryResponseEntity>() {

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // Each override calls the base handler first and then the callback.
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(BarcodeQueryResponseEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content.Result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }
}
