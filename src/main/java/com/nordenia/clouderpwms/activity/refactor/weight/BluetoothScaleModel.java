/*
 * Sends a package weight to the server and relays the outcome to the caller's IRequestCallback.
 * The network handler's failure, success and finish events each run the base handler first, then
 * map to Failed, Success or Completed, so callers get one of the first two and then Completed.
 */
package com.nordenia.clouderpwms.activity.refactor.weight;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.activity.refactor.weight.bean.UpdateWeightRequestEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.ResultEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;

public class BluetoothScaleModel implements IBluetoothScaleContract.Model {
    @Override
    public void updateWeight(UpdateWeightRequestEntity requestEntity, final IBaseModel.IRequestCallback<ResultEntity> callback) {
        ApiRequest.updateWeight(requestEntity, new ApiResponseHandler<ResultEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                super.onFailure(errorCode, errorDescription, result);
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(ResultEntity result, String requestString) {
                super.onSuccess(result, requestString);
                callback.Success(result);
            }

            // Completed is relayed from the finish event, so callers such as the presenter can
            // hide their loading indicator there whatever the outcome.
            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }
}
