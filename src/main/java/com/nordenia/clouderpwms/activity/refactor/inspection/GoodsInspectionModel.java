/*
 * Gives the inspection screen its data. Three network calls go through ApiRequest: order lookup,
 * goods lookup and inspection submit. Draft reads and writes go through Common. Each network call
 * builds a request entity, with the order lookup and the submit stamped with the selected stock Id
 * read from login info at call time. Each handler maps onSuccess, onFailure and onFinished onto
 * the caller's Success, Failed and Completed. The class holds no fields, so every call is
 * independent.
 */
package com.nordenia.clouderpwms.activity.refactor.inspection;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.CommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.examgood.ExamineGoodEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.examgood.GoodsShelvesEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.examgood.GetGoodsShelvesEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;
import com.nordenia.clouderpwms.utils.common.CommonType;
import com.nordenia.clouderpwms.utils.common.ToastUtil;

public class GoodsInspectionModel implements IGoodsInspectionContract.Model {

    @Override
    public void getOrderInfo(String orderCode, final IBaseModel.IRequestCallback callback) {
        GoodsShelvesEntity entity = new GoodsShelvesEntity();
        entity.setBarcode(orderCode);
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        entity.setOrderfor("1");
        entity.setShelfid("");
        entity.setQuerytype("3");
        ApiRequest.getOrderInfo(entity, new ApiResponseHandler<GetGoodsShelvesEntity>() {
            @Override
            protected void onSuccess(@Nullable GetGoodsShelvesEntity content, String message) {
                // The content is marked @Nullable and passed on unchanged, so a callback may
                // receive null on success.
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

    @Override
    public void getGoodsInfo(String goodsCode, final IBaseModel.IRequestCallback callback) {
        CommonRequest entity = new CommonRequest();
        entity.setUnitskubarcode(goodsCode);
        ApiRequest.goodsInfoQuery(entity, new ApiResponseHandler<BaseSkuEntity>() {
            @Override
            protected void onSuccess(@Nullable BaseSkuEntity content, String message) {
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // Unlike the other two calls, this one passes the raw result string as the failure
                // text, not errorDescription.
                callback.Failed(errorCode, result);
            }

            @Override
            public void onFinished() {
                // Only this handler runs super.onFinished before calling Completed.
                super.onFinished();
                callback.Completed();
            }
        });
    }

    @Override
    public void submitInspectionData(String orderId, String data, final IBaseModel.IRequestCallback callback) {
        ExamineGoodEntity entity = new ExamineGoodEntity();
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        entity.setOrderid(orderId);
        // data arrives as an already serialized string and is sent as is. Only the stock Id and
        // order id are added here.
        entity.setData(data);
        ApiRequest.inspectionGoods(entity, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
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

    @Override
    public void loadDraftData(int draftType, IBaseModel.IRequestCallback<String> callback) {
        // Only the crash draft type is handled. For any other type, or when the crash draft's
        // stock check fails, the callback is never called, and the check failure shows just a
        // toast.
        if (draftType == CommonType.DraftTypeCrash) {
            if (!Common.isCrashDraftStockExists()) {
                ToastUtil.show("没有原数据仓库的权限，数据恢复失败");
            } else {
                String dataList = Common.GetCrashDraftData().get("draftdata");
                callback.Success(dataList);
            }
        }
    }

    @Override
    public void saveDraft(String type, String dataString) {
        // Drafts are always stored under the GoodsInspectionActivity draft type, with an empty
        // string as the last argument.
        Common.SaveDraftData(CommonType.GoodsInspectionActivity,
                dataString, "");
    }
}
