/*
 * Wraps the pick-task server calls in ApiRequest for the task list screen. Each method builds a
 * request entity from its arguments, or from the warehouse selected in the login info, and sends
 * it. It then maps the ApiResponseHandler overrides onto the caller's IRequestCallback: onSuccess
 * leads to Success, onFailure to Failed, and onFinished to Completed. The list and count calls
 * drop empty bodies silently. The detail and resume calls forward whatever body arrives. The claim
 * call turns a non-"true" result into a failure.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasklist;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.picktask.PickTaskRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.HangupWaveRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.WaveTypeReqEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.picktask.PickCountResEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetStockItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetPickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetWaveTypeEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.List;

/**
 * Holds no state; each call builds a fresh request entity and a fresh anonymous handler.
 */
public class PickTaskListModel implements IPickTaskListContract.Model
{


    @Override
    public void getTaskCount(final IBaseModel.IRequestCallback<List<PickCountResEntity>> listener) {

        WaveTypeReqEntity entity = new WaveTypeReqEntity();
        // Counts are scoped to the warehouse selected in the login info, which is dereferenced
        // here without a check.
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        ApiRequest.getPickCount(entity, new ApiResponseHandler<GetWaveTypeEntity>() {
            @Override
            protected void onSuccess(@Nullable GetWaveTypeEntity content,
                                     String message) {
                super.onSuccess(content, message);
                // When the body or its Result is null, neither Success nor Failed fires, so the
                // caller only receives Completed.
                if (content != null&&content.Result!= null)
                {
                    listener.Success(content.Result);
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription,
                                     String result){
                super.onFailure(errorCode, errorDescription, result);
                // The server's error description is dropped here; the caller gets an empty title
                // and a fixed message.
                listener.Failed("","读取任务数量失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Completed is forwarded only from onFinished, after the base handler's own
                // onFinished has run.
                listener.Completed();
            }
        });


    }

    @Override
    public void getTaskList(int pageIndex, int pageSize, int configId,
                            TaskTypeEnum type,
                            final IBaseModel.IRequestCallback<List<StockoutItemEntity>> listener) {
        PickTaskRequestEntity req = new PickTaskRequestEntity();
        req.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        // The presenter currently always passes 0 here.
        req.setConfigId(configId);
        req.setPageindex(pageIndex);
        req.setPagesize(pageSize);
        // Only SingleTaskPick sends false; any other value, including CorporateTaskPick or null,
        // sends true.
        if (type == TaskTypeEnum.SingleTaskPick)
        {
            req.setIsCooperativePicking(false);
        }
        else
        {
            req.setIsCooperativePicking(true);
        }

        ApiRequest.getPicks(req, new ApiResponseHandler<GetStockItemEntity>() {
            @Override
            protected void onSuccess(@Nullable GetStockItemEntity content,
                                     String message){

                super.onSuccess(content, message);
                // As in getTaskCount, an empty body produces no Success, so the presenter's page
                // index and load-more state stay unchanged.
                if (content!=null&&content.Result!= null)
                {

                    listener.Success(content.Result);
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription,
                                     String result) {

                super.onFailure(errorCode, errorDescription, result);
                // The fixed title goes in the first argument and the server's description in the
                // second; the presenter shows both in its alert.
                listener.Failed("获取任务失败：",errorDescription);
            }

            @Override
            public void onFinished() {


                super.onFinished();
                listener.Completed();
            }
        });
    }

    @Override
    public void getTaskDetails(String id, String childid,final String code,
                               final boolean ismain,
                               final IBaseModel.IRequestCallback<GetPickDetailEntity> listener) {

        // The same entity type serves the detail lookup and the claim; here it also carries the
        // scanned pick number and the main-wave flag.
        DistributionPickEntity entity = new DistributionPickEntity();
        entity.setPicknumber(code);
        entity.setId(id);
        entity.setChildid(childid);
        entity.setIsmain(ismain);
        entity.setNeedwavedetail(true);
        //单据信息-是否需要返回单据详细信息
        ApiRequest.getPickDetail(entity, new ApiResponseHandler<GetPickDetailEntity>() {
            @Override
            protected void onSuccess(@Nullable GetPickDetailEntity content,
                                     String message) {
                super.onSuccess(content, message);
                // The body is forwarded as is, with no check on Result; the presenter inspects
                // content.Result itself.
                listener.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription,
                                     String result){
                super.onFailure(errorCode, errorDescription, result);
                listener.Failed("获取任务失败",errorDescription);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                listener.Completed();
            }
        });
    }

    @Override
    public void distributionPick(String id, String childid,
                                 final IBaseModel.IRequestCallback<ResultEntity> listener) {

        // Only the two ids are set; the pick number and flags keep the entity's defaults.
        DistributionPickEntity entity = new DistributionPickEntity();
        entity.setId(id);
        entity.setChildid(childid);

        ApiRequest.DistributionPick(entity, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onSuccess(@Nullable ResultEntity content,
                                     String message) {
                super.onSuccess(content, message);
                // A null content or content.Result counts as a failed claim. Result is a string
                // compared with "true", and anything else counts as a failed claim.
                if (content != null && "true".equals(content.Result))
                {
                    listener.Success(content);
                }else
                {
                    listener.Failed("领用失败",message);
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription,
                                     String result){

                // A transport failure reports the server's description under the same fixed title
                // as a refused claim.
                listener.Failed("领用失败",errorDescription);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                listener.Completed();
            }
        });

    }

    @Override
    public void hangupWaveTask(String status, String waveid, String childid,
                               final IBaseModel.IRequestCallback<ResultEntity> callback) {

        // The status string comes from the caller; the presenter always sends "2".
        HangupWaveRequest request = new HangupWaveRequest();
        request.setId(waveid);
        request.setChildid(childid);
        request.setPickstatus(status);
        ApiRequest.hangWaveTask(request, new ApiResponseHandler<ResultEntity>() {
            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription,
                                     String result) {
                super.onFailure(errorCode, errorDescription, result);
                // Here the error code fills the first argument, whereas the other methods pass a
                // fixed title there.
                callback.Failed(errorCode,errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable ResultEntity content,
                                     String message){
                super.onSuccess(content, message);
                // The result is forwarded without reading Result; the presenter compares it with
                // "true" and "false".
                callback.Success(content);
            }
        });
    }
}
