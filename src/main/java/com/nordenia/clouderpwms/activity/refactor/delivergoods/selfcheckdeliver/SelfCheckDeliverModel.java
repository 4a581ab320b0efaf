/*
 * Sends the shipping screen's network requests: each method builds a request entity, sends it
 * through ApiRequest and passes the ApiResponseHandler result on to the caller's IRequestCallback.
 * Success carries the parsed content, Failed carries the error code and description, and Completed
 * is called from onFinished. Every override calls super first, so the base handler's own handling
 * runs before the callback. The class keeps no state; the warehouse id is read from the current
 * login info each time a request is built.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.selfcheckdeliver;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.picktask.PickTaskRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.CheckNumberEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.FreightBillnoEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.FreightSubReqEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetDispatchCompanyEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetEtypesEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetFreightBillEntity;
import com.nordenia.clouderpwms.entity.SelfCheckSubEntity;
import com.nordenia.clouderpwms.entity.base.ApiCommonBase;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class SelfCheckDeliverModel implements ISelfCheckDeliverContract.Model{

    @Override
    public void getDeliverBillForCheck(String code, final IBaseModel.IRequestCallback callback) {
        FreightBillnoEntity entity = new FreightBillnoEntity();
        // Needs a warehouse selected in the login info at call time, because its Id is read here.
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        entity.setKeyword(code);
        ApiRequest.getDeliverBillForCheck(entity, new ApiResponseHandler<GetFreightBillEntity>() {
            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                // Only the code and description reach the callback; the raw result string is
                // dropped.
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetFreightBillEntity content, String message) {
                super.onSuccess(content, message);
                // The content may be null, as the annotation allows, and is handed to the callback
                // unchanged.
                callback.Success(content);
            }
        });
    }

    @Override
    public void getCheckBatchNumber(String isupdate, final IBaseModel.IRequestCallback callback) {
        CheckNumberEntity entityReq = new CheckNumberEntity();
        entityReq.setIsupdate(isupdate);
        ApiRequest.getCheckBatchNumber(entityReq, new ApiResponseHandler<ResultEntity>() {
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

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }

    @Override
    public void getEtypes(final IBaseModel.IRequestCallback callback) {
        // The reviewer list request has no parameters of its own, so it sends a bare
        // ApiCommonBase.
        ApiRequest.getEtypes(new ApiCommonBase(), new ApiResponseHandler<GetEtypesEntity>() {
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
            protected void onSuccess(@Nullable GetEtypesEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
        });
    }

    @Override
    public void checkOut(SelfCheckSubEntity sub, final IBaseModel.IRequestCallback callback) {
        // Flattens the screen's SelfCheckSubEntity into the request; getEtype() and
        // getDisCompany() must be non-null, because their fields are read directly.
        FreightSubReqEntity entity = new FreightSubReqEntity();
        entity.setBatchnumber(sub.getBatch());
        // The vchcodes list is turned into JSON with fastjson, so the order details go to the
        // server as one text field.
        entity.setDetails(JSON.toJSONString(sub.getVchcodes()));
        entity.setEtypeid(sub.getEtype().getId());
        entity.setFreightBtypeId(sub.getFreightbtypeid());
        entity.setPackageCount(sub.getPkgcount());
        // The warehouse id comes from the login info, not from the submitted entity.
        entity.setKtypeId(Common.GetLoginInfo().getSelectStock().Id);//当前仓库
        entity.setDistributionCompanyId(sub.getDisCompany().getId());//配送公司id
        entity.setPhone(sub.getPhone());//司机电话
        entity.setPlateNumber(sub.getPlatenum());//车牌号码
        entity.setDistributionPerson(sub.getDisPeople());//司机
        entity.setDistributionCompanyName(sub.getDisCompany().getCompanyName());//配送公司名称
        ApiRequest.checkOut(entity, new ApiResponseHandler<ResultEntity>() {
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

    @Override
    public void getDispatchCompany(final IBaseModel.IRequestCallback callback) {
        PickTaskRequestEntity entity = new PickTaskRequestEntity();
        // Asks for a single page of at most 50 companies, so the picker is built from that one
        // page only.
        entity.setPageindex(0);
        entity.setPagesize(50);
        ApiRequest.getDispatchCompany(entity, new ApiResponseHandler<GetDispatchCompanyEntity>() {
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
            protected void onSuccess(@Nullable GetDispatchCompanyEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
        });
    }
}
