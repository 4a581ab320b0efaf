/*
 * Builds the request entities for the wave delivery screen and sends them through ApiRequest: a
 * paged wave list search, the detail of one pick wave, and the submit of that wave's orders. Each
 * handler first runs the base handler's own step. It then forwards finish, failure and success to
 * the IRequestCallback supplied by the presenter, which decides what the user sees.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.wavedeliver;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.PickWaveEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.SendGoodsEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetStockItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetPickDetailEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.List;

public class WaveDeliverModel implements IWaveDeliverContract.Model {

    @Override
    public void getTaskList(String code, int pageindex, int pagesize, final IBaseModel.IRequestCallback callback) {
        PickWaveEntity req = new PickWaveEntity();
        req.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        req.setKeyword(code);
        req.setPageindex(pageindex);
        req.setPagesize(pagesize);

        ApiRequest.waveDeliver(req, new ApiResponseHandler<GetStockItemEntity>() {
            @Override
            public void onFinished() {
                super.onFinished();
                // Completed comes from onFinished, separately from Success or Failed; the
                // presenter uses it only for submit.
                callback.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetStockItemEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
        });
    }

    @Override
    public void getTaskDetail(String id, final IBaseModel.IRequestCallback callback) {
        DistributionPickEntity entity = new DistributionPickEntity();
        entity.setId(id);
        entity.setIsmain(true);
        entity.setNeedwavedetail(false);
        entity.setNeeddiscardedbill(true);
        ApiRequest.getPickDetail(entity, new ApiResponseHandler<GetPickDetailEntity>() {
            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetPickDetailEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
        });
    }

    @Override
    public void submitWave(List<String> orderList, String waveid, final IBaseModel.IRequestCallback callback) {
        SendGoodsEntity entity = new SendGoodsEntity();
        // The order numbers are sent as the list's toString text, so a list holding V1 and V2 goes
        // out as [V1, V2].
        entity.setVchcodes(orderList.toString());
        // Ktypeid is the stock selected at login, the same as in the list request.
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        entity.setPickid(waveid);

        // The reply's Result string is parsed later by the presenter as the list of orders that
        // failed.
        ApiRequest.submitDeliverOrder(entity, new ApiResponseHandler<ResultEntity>() {
            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);

            }

            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
        });
    }
}
