/*
 * Fetches per-type pick task counts for the stock selected at login and reports the outcome
 * through the caller's success, failure and completion callbacks.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasktype;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.WaveTypeReqEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.picktask.PickCountResEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetWaveTypeEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.List;

public class PickTaskTypeModel implements IPickTaskTypeContract.Model {
    @Override
    public void getTaskCount(IBaseModel.IRequestCallback<List<PickCountResEntity>> listener) {
        WaveTypeReqEntity request = new WaveTypeReqEntity();
        // The request is scoped to the stock chosen at login, so the login info must already hold
        // a selected stock here.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);

        ApiRequest.getPickCount(request, new ApiResponseHandler<GetWaveTypeEntity>() {
            @Override
            protected void onSuccess(@Nullable GetWaveTypeEntity content, String message) {
                super.onSuccess(content, message);
                // A reply with no content or no Result calls neither Success nor Failed, so the
                // caller hears only Completed.
                if (content != null && content.Result != null) {
                    listener.Success(content.Result);
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                // The server's error code and description are dropped; the caller always gets an
                // empty code and one fixed message saying the task count could not be read.
                listener.Failed("", "读取任务数量失败");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Completed is sent from onFinished, and the presenter hides its loading dialog
                // when it gets that call.
                listener.Completed();
            }
        });
    }
}
