/*
 * Looks up one shelf by its exact full name within the stock selected in the login info. The
 * search is limited to shelf areas and containers and includes goods details. The API response
 * becomes the callback's Success, Failed and Completed calls, with a success or failure sound
 * played on the way.
 */
package com.nordenia.clouderpwms.activity.refactor.batchadjust;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.MyApplication;
import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.goodshelve.StockQueryRequest;
import com.nordenia.clouderpwms.entity.ReturnEntity.auth.GetShelfEntiy;
import com.nordenia.clouderpwms.entity.enums.ShelfTypeEnum;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.CheckHelper;
import com.nordenia.clouderpwms.utils.common.Common;

public class ShelfBatchQueryModel implements IShelfBatchQueryContract.Model {
    @Override
    public void getShelfStock(String code,IBaseModel.IRequestCallback listener) {
        StockQueryRequest request = new StockQueryRequest();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setFullname(code);
        request.setIsfuzzy(false);
        request.setIncludedetail(true);
        request.setShelftype(ShelfTypeEnum.GetShelfType(new String[]{ShelfTypeEnum.ShelfArea, ShelfTypeEnum.Container}));
        ApiRequest.queryShelfInfo(request, new ApiResponseHandler<GetShelfEntiy>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                MyApplication.getInstance().playFailSound();
                listener.Failed(code,errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetShelfEntiy content, String message) {
                // A reply without data, or with an empty Result list, is reported as a missing
                // shelf, so Success is only reached with at least one shelf. The scanned code goes
                // back as the failure's data.
                if (content == null || CheckHelper.IsNullOrEmpty(content.Result)) {
                    MyApplication.getInstance().playFailSound();
                    listener.Failed(code,"货位不存在，请重新扫描！");
                } else {
                    MyApplication.getInstance().playSuccessSound();

                    listener.Success(content);
                }
            }

            @Override
            public void onFinished() {
                // Completed is sent from onFinished after the base class's own handling. The
                // presenter uses it to clear the input and hide loading.
                super.onFinished();
                listener.Completed();
            }
        });
    }
}
