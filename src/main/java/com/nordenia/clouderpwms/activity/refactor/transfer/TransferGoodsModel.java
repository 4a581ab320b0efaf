/*
 * Network model for the shelf-to-shelf transfer screen. It holds no state. Each method builds a
 * request for the logged-in user's selected stock, sends it through ApiRequest or
 * ShelfPtypeTransferModel, and turns the reply into Success or Failed on the caller's
 * IRequestCallback. Completed is called from each handler's onFinished. Failed carries a key as
 * its first argument (shelf code, sku id or error code), followed by a message.
 */
package com.nordenia.clouderpwms.activity.refactor.transfer;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.IShelfPtypeTransferContract;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.ShelfPtypeTransferModel;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferOperateTypeEnum;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean.ShelfSkuTransferRequestItemEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.StockQueryRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.query.GoodsStorageReq;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.enums.BillSourceTypeEnum;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.List;

/**
 * 商品转货位
 * 1.商品扫描
 * 2.转出货位
 * 3.转出数量
 * 4.转入货位
 * 5.转货位提交
 */

public class TransferGoodsModel implements ITransferGoodsContract.Model {


    /**
     * 根据条形码搜索货位
     *
     * @param shelfCode 货位条形码
     * @param callback  网络请求返回接口
     */
    @Override
    public void getShelfInfo(String shelfCode, final IRequestCallback callback) {
        // Looks up a shelf by exact name (isfuzzy false) within the selected stock, without detail
        // rows. The shelf type and section type filters are sent as comma-separated lists.
        StockQueryRequest request = new StockQueryRequest();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setFullname(shelfCode);
        request.setIsfuzzy(false);
        request.setIncludedetail(false);
        request.setShelftype("3,4");
        request.setSectiontype("0,1,4");
        ApiRequest.queryShelfInfo(request, new ApiResponseHandler<GetShelfEntiy>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // A request failure plays the fail sound and reports the shelf code as key. Unlike
                // getGoodsStorageInShelf, the base onFailure is not called.
                MyApplication.getInstance().playFailSound();
                callback.Failed(shelfCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetShelfEntiy content, String message) {
                // A reply with no shelves in Result counts as a failure too, with a not-found
                // message, so Success always carries at least one shelf.
                if (content != null && content.Result != null && content.Result.size() != 0) {
                    callback.Success(content);
                } else {
                    callback.Failed(shelfCode, "货位不存在，请重新扫描！");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Completed comes after the base onFinished, so the caller is told the request is
                // over after the base handler has run.
                callback.Completed();
            }
        });
    }

    /**
     * 根据商品id和货位id判断商品是否在货位中
     *
     * @param skuId    商品id
     * @param shelfId  货位id
     * @param callback 网络请求回调
     */
    @Override
    public void getGoodsStorageInShelf(String skuId, String shelfId, final IRequestCallback callback) {
        GoodsStorageReq request = new GoodsStorageReq();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setSectionType("");
        request.setShelfid(shelfId);
        request.setSkuid(skuId);
        ApiRequest.getGoodsStorageInfo(request, new ApiResponseHandler<GetGoodsStorageEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // The base handler runs on a request error, then the callback gets Failed with
                // skuId as the key.
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(skuId, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetGoodsStorageEntity content, String message) {
                // An empty Result list means the goods is not stored on that shelf. It is reported
                // as Failed with skuId, the same key used for request errors.
                if (content != null && content.Result != null && content.Result.size() > 0) {
                    callback.Success(content);
                } else {
                    callback.Failed(skuId, "该商品未在该货位上");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }

    /**
     * 提交数据
     *
     * @param requestList 需要转换的商品列表
     * @param callback    网络请求回调
     */
    @Override
    public void submitTransferData(List<ShelfSkuTransferRequestItemEntity> requestList, final IRequestCallback callback) {
        // Delegates to the shared ShelfPtypeTransferModel as a PDA_Transfer source with the
        // Transfer operation. The result string goes to Success unchanged, and an error passes its
        // error code as Failed's key.
        ShelfPtypeTransferModel.ShelfSkuTransfer(Common.GetLoginInfo().getSelectStock().Id,
                BillSourceTypeEnum.PDA_Transfer, ShelfSkuTransferOperateTypeEnum.Transfer, "0", "",
                requestList, new IShelfPtypeTransferContract() {
                    @Override
                    public void onError(String errorCode, String errorDescription, String result) {
                        callback.Failed(errorCode, errorDescription);
                    }

                    @Override
                    public void onSuccess(String result) {
                        callback.Success(result);
                    }

                    @Override
                    public void onFinished() {
                        callback.Completed();
                    }
                });
    }
}
