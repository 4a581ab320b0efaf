/*
 * Fetches one page of containers for the selected warehouse of the logged-in user and hands the
 * outcome to the caller's callback. Requests ask for status "1" and pages of ten, numbered from 0.
 * The handler maps success to Success with the Result payload, failure to Failed with the code and
 * description, and onFinished to Completed, which the presenter uses to hide its loading
 * indicator.
 */
package com.nordenia.clouderpwms.activity.refactor.goodsshelve.containerlist;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.ContainerRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GetContainerListEntity;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

public class ShowContainerModel implements IShowContainersContract.Model {


    @Override
    public void getContainerList(int pageIndex, final IBaseModel.IRequestCallback callback) {

        ContainerRequest containerRequest = new ContainerRequest();

        //仓库id
        containerRequest.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        //容器状态， 1或者 0
        containerRequest.setContainerstatus("1");
        //是否获取空容器和数量为0的货架上的容器 true false
        containerRequest.setExceptEmptyOrZeroShelf("true");
        //分页大小 10
        containerRequest.setPagesize("10");
        //分页页号 默认为0
        containerRequest.setPageindex("" + pageIndex);
        //发送请求

        ApiRequest.queryContainerList(containerRequest, new ApiResponseHandler<GetContainerListEntity>() {
            @Override
            protected void onSuccess(@Nullable GetContainerListEntity content, String message) {
                // A null body becomes a null result instead of an exception; the presenter treats
                // null as an empty list.
                callback.Success(content == null ? null : content.Result);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode,errorDescription);
            }

            @Override
            public void onFinished() {
                callback.Completed();
            }
        });

    }
}
