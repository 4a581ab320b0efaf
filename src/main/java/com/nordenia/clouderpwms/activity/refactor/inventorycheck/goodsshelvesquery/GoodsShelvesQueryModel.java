/*
 * Makes the two network calls behind the shelf query and reports their outcome through
 * IBaseModel.IRequestCallback. getGoodsInfo resolves a barcode to product records. getGoodsStock
 * fetches storage records for one SKU in the warehouse selected at login. Both call Completed from
 * onFinished, after the handler's own finish step, so the presenter can clear its loading state
 * once per request.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvesquery;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.CommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.query.GoodsStorageReq;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class GoodsShelvesQueryModel implements IGoodsShelvesQueryContract.Model {

    @Override
    public void getGoodsStock(String skuId, IBaseModel.IRequestCallback listener) {
        // The request is limited to the warehouse selected at login. Section type "" and shelf id
        // "0" are sent as given, and the SKU is the only value that changes between calls.
        GoodsStorageReq request = new GoodsStorageReq();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setSectionType("");
        request.setShelfid("0");
        request.setSkuid(skuId);
        ApiRequest.getGoodsStorageInfo(request, new ApiResponseHandler<GetGoodsStorageEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
            }

            @Override
            protected void onSuccess(@Nullable GetGoodsStorageEntity content, String message) {
               // A null response body is passed on as null. Otherwise only its Result is
               // forwarded, so the presenter receives the storage list rather than the wrapper.
               listener.Success(content == null ? null : content.Result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                listener.Completed();
            }
        });
    }

    @Override
    public void getGoodsInfo(String code, IBaseModel.IRequestCallback callback) {
        CommonRequest entity = new CommonRequest();
        entity.setUnitskubarcode(code);
        ApiRequest.goodsInfoQuery(entity, new ApiResponseHandler<BaseSkuEntity>() {
            @Override
            protected void onSuccess(@Nullable BaseSkuEntity content, String message) {
                // The whole response entity is forwarded, possibly null, and the presenter reads
                // its Result list.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // Passes the scanned code along with the failure text, so the message dialog can
                // show which barcode failed.
                callback.Failed(code,result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }
}
