/*
 * Fetches one container's detail from the server for the warehouse selected at login and passes
 * the result to a callback supplied by the caller. Success and failure go to Success and Failed,
 * and the request's finish always goes to Completed.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containershelve;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.ContainerRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GetBaseInfoEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class ContainerShelveModel {

    /**
     * 根据容器ID 获取容器明细
     *
     * @param containerId 容器ID
     * @param callback    获取容器明细 回调接口
     */
    public void getContainerDetailById(String containerId, final IBaseModel.IRequestCallback callback) {

        ContainerRequest request = new ContainerRequest();
        // The request is scoped to the stock id selected in the current login info, together with
        // the given container id.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setContainerid(containerId);

        ApiRequest.queryContainerDetail(request, new ApiResponseHandler<GetBaseInfoEntity>() {
            @Override
            protected void onSuccess(@Nullable GetBaseInfoEntity content, String message) {
                // The content is annotated Nullable, so Success may receive null.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String type, String message, String statusCode) {
                callback.Failed(type, message);
            }

            @Override
            public void onFinished() {
                // Called separately from Success and Failed, so callers can use it for cleanup
                // such as hiding a loading indicator.
                callback.Completed();
            }
        });
    }

}
