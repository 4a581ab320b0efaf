/*
 * Wraps the two network calls the wave-inspection presenter needs: fetching a wave's pick details
 * by number, and running the goods check for a pick id. Each method builds its request entity and
 * passes the `ApiResponseHandler` outcome on to the caller's `IRequestCallback`. Success delivers
 * the parsed entity, failure delivers the error code and description, and finishing calls
 * `Completed`, which the presenter uses to hide its loading dialog.
 */
package com.nordenia.clouderpwms.activity.refactor.inspection.waveexam;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.examgood.WaveExamEntity;
import com.nordenia.clouderpwms.entity.RequestEntity.stockout.DistributionPickEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetPickDetailEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.stockout.GetWaveExamEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class ExamWaveModel implements IExamWaveContract.Model {
    @Override
    public void getWaveDetail(String number, final IBaseModel.IRequestCallback callback) {
        // The request asks for the main pick by number, with id "0", and includes the wave detail
        // and discarded-bill flags; the presenter reads the order lists and discarded status from
        // the response.
        DistributionPickEntity entity=new DistributionPickEntity();
        entity.setPicknumber(number);
        entity.setId("0");
        entity.setIsmain(true);
        entity.setNeedwavedetail(true);
        entity.setNeeddiscardedbill(true);
        // Each handler override calls the superclass first and then forwards to the callback.
        ApiRequest.getPickDetail(entity, new ApiResponseHandler<GetPickDetailEntity>() {
            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode,errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetPickDetailEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
        });
    }

    @Override
    public void checkGoodsByPickid(String id, final IBaseModel.IRequestCallback callback) {
        // The check request carries only the pick id that the presenter takes from the earlier
        // wave-detail lookup.
        WaveExamEntity entity=new WaveExamEntity();
        entity.setPickid(id);
        ApiRequest.checkGoodsByPickid(entity, new ApiResponseHandler<GetWaveExamEntity>() {
            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode,errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetWaveExamEntity content, String message) {
                super.onSuccess(content, message);
                callback.Success(content);
            }
        });
    }
}
