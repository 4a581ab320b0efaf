/*
 * Wraps two network calls for this screen and turns their response handlers into IRequestCallback
 * events. getGoodsInfo looks up products by unit barcode and reports Success or Failed with the
 * barcode, then Completed. getGoodsStock asks for a product's storage in the selected warehouse
 * with shelf id "0" and an empty section type, and passes on only the Result list.
 */
package com.nordenia.clouderpwms.activity.refactor.query.goodsshelvesquery;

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
        GoodsStorageReq request = new GoodsStorageReq();
        // The warehouse id is read from the stored login selection, so a warehouse must be
        // selected before this runs.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);//仓号
        request.setSectionType("");
        request.setShelfid("0");//货位
        request.setSkuid(skuId);

        ApiRequest.getGoodsStorageInfo(request, new ApiResponseHandler<GetGoodsStorageEntity>() {
            @Override
            protected void onSuccess(@Nullable GetGoodsStorageEntity content, String message) {
                listener.Success(content.Result);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // Failure goes only to the base handler; the listener receives no Failed call
                // here, only Completed.
                super.onFailure(errorCode, errorDescription, result);
            }

            @Override
            public void onFinished() {
                // Completed is forwarded from onFinished after the base handler's own finish step.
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
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // The scanned barcode, rather than the error code, goes back as data, so the
                // view's message dialog names what was scanned.
                callback.Failed(code, errorDescription);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }
}
