/*
 * Issues the replenishment task list screen's server requests: the paged task list, task detail by
 * number, claim, shelf route detail, delete and claim cancel. Each method fills a request with the
 * selected stock's id plus its own arguments, calls one ApiRequest endpoint and relays success,
 * failure and finish to the IRequestCallback. The class keeps no state between calls, so requests
 * are independent of each other.
 */
package com.nordenia.clouderpwms.activity.refactor.replenish.tasklist;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.TaskShelfDetailRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.replenish.ReplenishCommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.replenish.ReplenishTaskListRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.GoodsUpShelfDetialEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.replenish.GetReplenishTask;
import com.nordenia.clouderpwms.entity.ReturnEntity.replenish.GetReplenishTaskDetail;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class ReplenishTaskListModel implements IReplenishTaskListContract.Model {

    /**
     * 获取补货任务列表
     */
    @Override
    public void getTaskList(int page, int pageSize,final IBaseModel.IRequestCallback callback) {
        ReplenishTaskListRequest request = new ReplenishTaskListRequest();
        // Asks for tasks in statuses 0, 1 and 2, sent as one comma-separated string.
        request.setStatus("0,1,2");
        // Requires a selected stock; its Id is read without a null check, as in every method here.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        // Limits the list to the logged-in user's id as consumer, alongside the stock.
        request.setConsumer(Common.GetLoginInfo().getId());
        // page and pageSize are passed through unchanged.
        request.setPageindex(page);
        request.setPagesize(pageSize);
        ApiRequest.queryReplenishTaskList(request, new ApiResponseHandler<GetReplenishTask>() {
            @Override
            protected void onSuccess(@Nullable GetReplenishTask content, String message) {
                // The content may be null, as the annotation allows; it is passed on as is.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                // The raw result string is dropped; only the code and description reach the
                // callback.
                callback.Failed(errorCode,errorDescription);
            }

            @Override
            public void onFinished() {
                callback.Completed();
            }
        });
    }

    @Override
    public void queryTaskDetail(String taskCode, final IBaseModel.IRequestCallback callback) {
        ReplenishCommonRequest request = new ReplenishCommonRequest();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setNumber(taskCode);
        // The detail arrives typed as GetReplenishTaskDetail.
        ApiRequest.queryReplenishTaskDetial(request, new ApiResponseHandler<GetReplenishTaskDetail>() {
            @Override
            protected void onSuccess(@Nullable GetReplenishTaskDetail content, String message) {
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
    public void claimTask(String taskId, final IBaseModel.IRequestCallback callback) {
        ReplenishCommonRequest request = new ReplenishCommonRequest();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        // The task id goes into the same number field that the other requests fill with a task
        // number.
        request.setNumber(taskId);
        // A claim answers with a GetReplenishTaskDetail, so the caller gets task detail from the
        // claim itself.
        ApiRequest.replenishTaskClaim(request, new ApiResponseHandler<GetReplenishTaskDetail>() {
            @Override
            protected void onSuccess(@Nullable GetReplenishTaskDetail content, String message) {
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
    public void getTaskShelfDetail(String sourceId, final IBaseModel.IRequestCallback callback) {
        TaskShelfDetailRequest request = new TaskShelfDetailRequest();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        // The caller's id is sent as sourceid, with detailtype fixed to "1".
        request.setSourceid(sourceId);
        request.setDetailtype("1");
        ApiRequest.getTaskShelfDetial(request, new ApiResponseHandler<GoodsUpShelfDetialEntity>() {
            @Override
            protected void onSuccess(@Nullable GoodsUpShelfDetialEntity content, String message) {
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
    public void deleteTask(String taskNumber, final IBaseModel.IRequestCallback callback) {
        ReplenishCommonRequest request = new ReplenishCommonRequest();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setNumber(taskNumber);
        // Deletion answers with a plain ResultEntity.
        ApiRequest.deleteReplenishTask(request, new ApiResponseHandler<ResultEntity>() {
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
    public void cancelTaskClaim(String taskNum, final IBaseModel.IRequestCallback callback) {
        ReplenishCommonRequest request = new ReplenishCommonRequest();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setNumber(taskNum);
        // Same request and endpoint as ReplenishTaskDetailModel.cancelTaskClaim, so either screen
        // can release a claim.
        ApiRequest.cancleReplenishClaim(request, new ApiResponseHandler<ResultEntity>() {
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
}
