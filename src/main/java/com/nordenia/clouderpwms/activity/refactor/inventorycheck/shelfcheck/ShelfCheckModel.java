/*
 * Issues the shelf check's network calls through ApiRequest and adapts each ApiResponseHandler to
 * the IRequestCallback it is given. Every handler calls Completed from onFinished, after the base
 * onFinished, so callers can clear loading state whichever outcome occurred. The shelf lookup
 * builds an exact, detail-including stock query for the warehouse selected at login and treats an
 * empty answer as a failure. The goods and submit calls forward their content unchanged.
 */
package com.nordenia.clouderpwms.activity.refactor.inventorycheck.shelfcheck;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.CommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.SlGoodsEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.StockQueryRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class ShelfCheckModel implements IShelfCheckContract.Model {

    @Override
    public void queryShelfDetail(final String barcode, final IBaseModel.IRequestCallback<GetShelfEntiy> callback) {
        // Builds an exact, not fuzzy, match of the barcode against the shelf full name within the
        // selected stock, with details included. The shelf and section filters are passed as
        // comma-separated code lists, and skus with zero quantity are excluded.
        StockQueryRequest request = new StockQueryRequest();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setFullname(barcode);
        request.setIsfuzzy(false);
        request.setIncludedetail(true);
        //添加过滤
        request.setShelftype("3,4");
        request.setSectiontype("0,1,4");
        request.setExceptzeroqtysku(true);
        ApiRequest.queryShelfInfo(request, new ApiResponseHandler<GetShelfEntiy>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // The fail sound plays here in the model, before the presenter is told through
                // Failed.
                MyApplication.getInstance().playFailSound();
                callback.Failed(barcode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetShelfEntiy content, String message) {
                // Null content, a null Result list and an empty Result list all become Failed with
                // a not-found message and the scanned barcode. Only a non-empty Result reaches
                // Success.
                if (content == null || content.Result == null || content.Result.size() == 0) {
                    MyApplication.getInstance().playFailSound();
                    callback.Failed(barcode, "货位不存在，请重新扫描！");
                } else {
                    callback.Success(content);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }

    @Override
    public void queryGoodsInfo(final String barcode, final IBaseModel.IRequestCallback<BaseSkuEntity> callback) {
        //请求参数
        CommonRequest entity = new CommonRequest();
        //设置商品条码
        entity.setUnitskubarcode(barcode);
        ApiRequest.goodsInfoQuery(entity, new ApiResponseHandler<BaseSkuEntity>() {
            @Override
            protected void onSuccess(@Nullable BaseSkuEntity content, String message) {
                // Content is forwarded even when null, and no sound plays here, so the callback
                // must handle a missing SKU.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                MyApplication.getInstance().playFailSound();
                callback.Failed(barcode, errorDescription);
            }

            @Override
            public void onFinished() {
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
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // Unlike the two lookups, submit failure passes an empty string where the others
                // pass the barcode, and plays no fail sound.
                callback.Failed("", errorDescription);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }
}
