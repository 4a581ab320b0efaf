/*
 * Wraps three server calls for the goods count: stock of one SKU in the logged-in user's selected
 * warehouse, goods lookup by unit barcode, and submission of the count. Each call turns
 * ApiResponseHandler callbacks into IRequestCallback Success or Failed. Completed is sent from
 * onFinished after the base handler's own onFinished runs.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.goodsshelvescheck;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.CommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.SlGoodsEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.query.GoodsStorageReq;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

//商品盘点model
public class GoodsShelvesCheckModel implements IGoodsShelvesCheckContract.Model {
    @Override
    public void getGoodsStock(String id, final IBaseModel.IRequestCallback listener) {
        GoodsStorageReq req = new GoodsStorageReq();
        // Only the warehouse and the SKU id change per call; section type and shelf id are always
        // sent as the fixed values below.
        req.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        req.setSectionType("");
        req.setShelfid("0");
        req.setSkuid(id);
        ApiRequest.getGoodsStorageInfo(req, new ApiResponseHandler<GetGoodsStorageEntity>() {
            @Override
            protected void onFailure(String code, String message, String json) {
                // Stock-query failures stop at the base handler and are not passed on as Failed,
                // so the listener only receives Completed.
                super.onFailure(code, message, json);
            }

            @Override
            protected void onSuccess(@Nullable GetGoodsStorageEntity content, String message) {
                // A null body becomes Success(null) rather than a failure, so callers must handle
                // a null result.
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
    public void getGoodsInfo(final String code, final IBaseModel.IRequestCallback callback) {
        CommonRequest entity = new CommonRequest();
        entity.setUnitskubarcode(code);
        ApiRequest.goodsInfoQuery(entity, new ApiResponseHandler<BaseSkuEntity>() {
            @Override
            protected void onSuccess(@Nullable BaseSkuEntity content, String message) {
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String message, String json) {

                // This passes the scanned code and the server message, not the error code.
                callback.Failed(code, message);
            }

            @Override
            public void onFinished() {
                // The base handler finishes first, then the caller is told the request is
                // complete, whether it succeeded or failed.
                super.onFinished();
                callback.Completed();
            }
        });
    }

    @Override
    public void submit(SlGoodsEntity entity, final IBaseModel.IRequestCallback<ResultEntity> callback) {
        ApiRequest.ShelfGoodsCheckSubmit(entity, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                callback.Success(content);
            }

            @Override
            protected void onFailure(String code, String message, String json) {
                // Submit failures report an empty code together with the server message.
                callback.Failed("", message);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }
}
