/*
 * Performs the fast pick screen's server calls. Each method builds or receives a request entity,
 * hands it to an ApiRequest call, and turns the ApiResponseHandler callbacks into
 * IBaseModel.IRequestCallback calls. Every handler's onFinished calls Completed, so callers can
 * end their loading state there, while Success or Failed depend on the outcome. Warehouse-scoped
 * requests take the stock id from the login info's selected stock, and the class keeps no state
 * between calls.
 */
package com.nordenia.clouderpwms.activity.refactor.picktaskfast;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.picktask.tasklist.TaskTypeEnum;
import com.nordenia.clouderpwms.entity.RequestEntity.picktask.PickTaskRequestEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.HangupWaveRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.PickDetailReqEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.UpdateWaveEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.WaveTypeReqEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.GetPickDetailReturnEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.picktask.PickCountResEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.sendgood.GetStockItemEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetPickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetWaveTypeEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.List;

public class PickTaskFastModel implements IPickTaskFastContract.Model {
    @Override
    public void getTaskCount(final IBaseModel.IRequestCallback<List<PickCountResEntity>> listener) {
        WaveTypeReqEntity entity = new WaveTypeReqEntity();
        // Counts are scoped to the warehouse currently selected in the login info.
        entity.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        ApiRequest.getPickCount(entity, new ApiResponseHandler<GetWaveTypeEntity>() {
            @Override
            protected void onSuccess(@Nullable GetWaveTypeEntity content, String message) {
                super.onSuccess(content, message);
                // If content or its Result is null, neither Success nor Failed is called, and the
                // listener only receives Completed.
                if(content!=null && content.Result!=null )
                {
                    listener.Success(content.Result);
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);

                // Reports a fixed message with an empty title; the server's errorDescription is
                // not passed on.
                listener.Failed("","读取任务数量失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                listener.Completed();
            }
        });
    }

    @Override
    public void getTaskList(int pageIndex, int pageSize,int configId, TaskTypeEnum type,final IBaseModel.IRequestCallback<List<StockoutItemEntity>> listener) {

        PickTaskRequestEntity req = new PickTaskRequestEntity();
        req.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        // configId, pageIndex and pageSize are passed through unchanged, so the caller keeps track
        // of paging.
        req.setConfigId(configId);
        req.setPageindex(pageIndex);
        req.setPagesize(pageSize);
        // SingleTaskPick maps to a non-cooperative query; any other value, including null,
        // requests cooperative tasks.
        if(type==TaskTypeEnum.SingleTaskPick)
        {
            req.setIsCooperativePicking(false);
        }else {
            req.setIsCooperativePicking(true);
        }




        ApiRequest.getPicks(req, new ApiResponseHandler<GetStockItemEntity>() {
            @Override
            protected void onSuccess(@Nullable GetStockItemEntity content, String message) {
                super.onSuccess(content, message);

                // A null body yields neither Success nor Failed, only Completed.
                if(content!=null && content.Result!=null)
                {
                    listener.Success(content.Result);
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                // The title ends with a colon, so the caller can place errorDescription straight
                // after it.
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
    public void getTaskDetails(String id,
                               String childid,
                               String code,
                               boolean ismain ,
                               final IBaseModel.IRequestCallback<GetPickDetailEntity> listener) {



        DistributionPickEntity entity = new DistributionPickEntity();
        // The barcode path fills the code and leaves id and childid empty, while an item click
        // does the reverse; the server request carries both either way.
        entity.setPicknumber(code);
        entity.setId(id);
        entity.setChildid(childid);
        entity.setIsmain(ismain);
        // Wave detail is always requested, whichever path made the call.
        entity.setNeedwavedetail(true);

        ApiRequest.getPickDetail(entity, new ApiResponseHandler<GetPickDetailEntity>() {
            @Override
            protected void onSuccess(@Nullable GetPickDetailEntity content, String message) {
                super.onSuccess(content, message);
                // The content is passed even when it is null, since there is no null check here,
                // unlike getTaskCount and getTaskList.
                listener.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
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
    public void distributionPick(String id, String childid, final IBaseModel.IRequestCallback<ResultEntity> listener)
    {
        DistributionPickEntity entity = new DistributionPickEntity();
        entity.setId(id);
        entity.setChildid(childid);
        ApiRequest.DistributionPick(entity, new ApiResponseHandler<ResultEntity>(){

            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                super.onSuccess(content, message);
                // Success requires Result to equal the string "true". A null content or any other
                // value goes to Failed with the server message, under the same title as onFailure.
                if(content!=null && "true".equals(content.Result))
                {
                    listener.Success(content);
                }else {
                    listener.Failed("领用失败",message);
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                listener.Failed("领用失败",errorDescription);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                listener.Completed();
            }
        });
    }

    ///挂起波次
    @Override
    public void hangupWaveTask(String status, String waveid, String childid, final IBaseModel.IRequestCallback<ResultEntity> callback)
    {
        HangupWaveRequest request = new HangupWaveRequest();
        request.setId(waveid);
        request.setChildid(childid);
        // The status string becomes the pick status, and waveid and childid identify the wave
        // being hung up.
        request.setPickstatus(status);
        ApiRequest.hangWaveTask(request, new ApiResponseHandler<ResultEntity>(){

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                // The first argument to Failed is the raw error code, whereas the other methods
                // here pass a title text.
                callback.Failed(errorCode,errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
        });
    }

    @Override
    public void doRoutedPlan(PickDetailReqEntity reqEntity, final IBaseModel.IRequestCallback callback) {
        ApiRequest.getPickRouted(reqEntity, new ApiResponseHandler<GetPickDetailReturnEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode,errorDescription);
            }


            @Override
            protected void onSuccess(@Nullable GetPickDetailReturnEntity content, String message) {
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
    public void cancelWave(DistributionPickEntity entity, final IBaseModel.IRequestCallback callback) {
        ApiRequest.cancelWave(entity, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }


            @Override
            protected void onSuccess(@Nullable ResultEntity content, String message) {
                super.onSuccess(content, message);
                // The result is passed unchecked; deciding whether the cancel actually succeeded
                // is left to the caller.
                callback.Success(content);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }

    //拣货完成
    @Override
    public void updatePickingStatus(UpdateWaveEntity update, final IBaseModel.IRequestCallback callback)
    {
        // Marks picking as finished. The UpdateWaveEntity comes from the caller, and the
        // ResultEntity reaches Success without any check on its Result.
        ApiRequest.pickFinish(update, new ApiResponseHandler<ResultEntity>(){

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
