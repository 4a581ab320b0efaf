/*
 * Wraps two server queries, each scoped to the stock selected in the current login. One looks up a
 * container by name under a fixed shelf type. The other asks for a SKU's storage on a shelf. Each
 * one turns the ApiResponseHandler callbacks into the IRequestCallback Success, Failed and
 * Completed calls.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer.downshelf;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.StockQueryRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.query.GoodsStorageReq;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class TransferDownShelfModel implements TransferDownShelfContract.Model {
    /**
     * 验证容器码接口
     */
    @Override
    public void getContainerIndo(String code,final IBaseModel.IRequestCallback<GetShelfEntiy> callback) {
        StockQueryRequest getContainerRequest = new StockQueryRequest();
        // Every query is limited to the stock chosen in the current login.
        getContainerRequest.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        getContainerRequest.setFullname(code);
        getContainerRequest.setShelftype("4");
        ApiRequest.queryShelfInfo(getContainerRequest, new ApiResponseHandler<GetShelfEntiy>() {
            @Override
            protected void onSuccess(@Nullable GetShelfEntiy content, String message) {
                // content is passed on as-is, even when it is null.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode,errorDescription);
            }

            @Override
            public void onFinished() {
                callback.Completed();
            }
        });
    }

    /**
     * 查询商品在货位内的库存信息
     */
    @Override
    public void getGoodsStorageInShelf(final String skuId,String shelfId,final IBaseModel.IRequestCallback<GetGoodsStorageEntity> callback) {
        GoodsStorageReq goodsStorageReq = new GoodsStorageReq();
        goodsStorageReq.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        goodsStorageReq.setSectionType("");
        goodsStorageReq.setShelfid(shelfId);
        goodsStorageReq.setSkuid(skuId);
        ApiRequest.getGoodsStorageInfo(goodsStorageReq, new ApiResponseHandler<GetGoodsStorageEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode,errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetGoodsStorageEntity content, String message) {
                // A response with no Result list, or an empty one, counts as failure. For example,
                // zero rows leads to Failed(skuId, message), so the error code slot carries the
                // SKU id.
                if (content != null && content.Result != null && content.Result.size() > 0){
                    callback.Success(content);
                }else {
                    callback.Failed(skuId,"该商品未在任何货位上");
                }
            }

            @Override
            public void onFinished() {
                // The parent handler's finish logic runs before the caller is told the request is
                // complete.
                super.onFinished();
                callback.Completed();
            }
        });

    }
}
