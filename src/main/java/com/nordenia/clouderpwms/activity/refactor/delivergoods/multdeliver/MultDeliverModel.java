/*
 * Builds the request entities for the delivery screen's two network calls and relays the outcome
 * of each to the presenter's IRequestCallback. Both calls tag the request with the warehouse
 * selected at login, so a login with a selected stock must exist before either runs. Each handler
 * calls its super method first. It then forwards failure, success and finish as Failed, Success
 * and Completed.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.multdeliver;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.examgood.GoodsShelvesEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.SendGoodsEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.examgood.GetGoodsShelvesEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.List;

public class MultDeliverModel implements IMultDeliverContract.Model{

    @Override
    public void getDeliverOrder(String code, final IBaseModel.IRequestCallback callback) {
        GoodsShelvesEntity entity = new GoodsShelvesEntity();
        entity.setBarcode(code);
        // The selected stock is read from the login info on every call, so switching warehouses
        // affects the next lookup.
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        entity.setOrderfor("2");
        entity.setQuerytype("3");
        entity.setShelfid("");
        ApiRequest.getOrderInfo(entity,new ApiResponseHandler<GetGoodsShelvesEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                // Only the error code and the description are passed on; the raw result text is
                // dropped.
                callback.Failed(errorCode,errorDescription);
            }
            @Override
            protected void onSuccess(@Nullable GetGoodsShelvesEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }

    @Override
    public void postDeliverOrder(List<String> vchcodes, final IBaseModel.IRequestCallback callback) {
        SendGoodsEntity entity = new SendGoodsEntity();
        // The list is sent as its toString form, so ["V1","V2"] becomes the text [V1, V2], with
        // brackets and comma-space separators.
        entity.setVchcodes(vchcodes.toString());
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        entity.setPickid("0");
        ApiRequest.submitDeliverOrder(entity, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode,errorDescription);
            }
            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }
}
