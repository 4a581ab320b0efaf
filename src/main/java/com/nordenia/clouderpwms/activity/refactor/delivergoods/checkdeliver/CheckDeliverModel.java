/*
 * Issues the network requests behind review-and-ship: the batch number, the reviewer list, a bill
 * lookup by scanned code, and the final check-out. Each method fills a request entity and hands it
 * to ApiRequest with an ApiResponseHandler. That handler forwards failure, success and finish to
 * the caller's IRequestCallback as Failed, Success and Completed, each time after calling the base
 * handler through super. No state is kept between calls. The warehouse id is read from login info
 * on each bill lookup and check-out.
 */
package com.nordenia.clouderpwms.activity.refactor.delivergoods.checkdeliver;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.CheckNumberEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.DeliverEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.FreightBillnoEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.sendgood.FreightSubReqEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetEtypesEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetFreightBillEntity;
import com.nordenia.clouderpwms.entity.base.ApiCommonBase;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.List;

/*

复核出库model层

 */
public class CheckDeliverModel implements ICheckDeliverContract.Model {

    /**
     * 获取复核批次号
     *
     * @param isupdate 是否刷新
     * @param callback 请求回调
     */
    @Override
    public void getCheckBatchNumber(String isupdate, final IBaseModel.IRequestCallback callback) {
        CheckNumberEntity entityReq = new CheckNumberEntity();
        entityReq.setIsupdate(isupdate);
        // isupdate is sent exactly as given, as a string. The @Nullable content from onSuccess is
        // passed to Success unchanged, so callbacks must cope with null.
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
                // Completed is called from onFinished, separately from Success and Failed, so
                // callers can put end-of-request work such as hiding a loading indicator there.
                callback.Completed();
            }
        });
    }

    /**
     * 复核人员
     *
     * @param callback
     */
    @Override
    public void getEtypes(final IBaseModel.IRequestCallback callback) {

        // The reviewer list request carries only the common base request fields, with no extra
        // parameters.
        ApiCommonBase entityReq = new ApiCommonBase();
        ApiRequest.getEtypes(entityReq, new ApiResponseHandler<GetEtypesEntity>() {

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


    /**
     * 复核出库
     *
     * @param batchnum     复核批次号
     * @param freightid    物流公司Id
     * @param packagecount 包裹数量
     * @param etypeid      复核人Id
     * @param vchcodes     出库明细
     * @param callback     请求回调
     */
    @Override
    public void checkOut(String batchnum, String freightid, String packagecount, String etypeid, List<DeliverEntity> vchcodes, final IBaseModel.IRequestCallback callback) {

        FreightSubReqEntity entity = new FreightSubReqEntity();
        entity.setBatchnumber(batchnum);
        // The detail lines are sent as a single JSON string produced by fastjson, not as a nested
        // list; an empty list is sent as "[]".
        entity.setDetails(JSON.toJSONString(vchcodes));
        entity.setEtypeid(etypeid);
        entity.setFreightBtypeId(freightid);
        entity.setPackageCount(packagecount);
        //记录当前登录仓库
        entity.setKtypeId(Common.GetLoginInfo().getSelectStock().Id);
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

    /**
     * 根据扫描单号获取物流对接单明细
     *
     * @param code
     * @param callback
     */
    @Override
    public void getDeliverBillForCheck(String code, final IBaseModel.IRequestCallback callback) {

        FreightBillnoEntity entity = new FreightBillnoEntity();
        // The lookup is limited to the selected warehouse. The scanned code goes in as a free
        // keyword, so one field serves both freight numbers and order numbers.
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
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetFreightBillEntity content, String message) {
                super.onSuccess(content, message);

                callback.Success(content);
            }
        });

    }

}
