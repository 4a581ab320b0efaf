/*
 * Turns a scanned shelf code into a stock query and reports the result through the given callback.
 * Success, failure and completion each map to one callback method, and the matching success or
 * failure sound is played before the callback runs.
 */
package com.nordenia.clouderpwms.activity.refactor.query.shelfgoodsquery;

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

public class ShelfGoodsQueryModel implements IShelfGoodsQueryContract.Model {
    @Override
    public void getShelfStock(final String code, final IBaseModel.IRequestCallback listener) {
        StockQueryRequest request = new StockQueryRequest();
        // The query is scoped to the warehouse currently selected in the login info.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setFullname(code);
        // It uses an exact, non-fuzzy name match with details included, so the result carries the
        // goods list that the screen shows.
        request.setIsfuzzy(false);
        request.setIncludedetail(true);
        // Only shelf area and container types are searched.
        request.setShelftype(ShelfTypeEnum.GetShelfType(new String[]{ShelfTypeEnum.ShelfArea,ShelfTypeEnum.Container}));

        ApiRequest.queryShelfInfo(request, new ApiResponseHandler<GetShelfEntiy>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                MyApplication.getInstance().playFailSound();
                listener.Failed(code, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetShelfEntiy content, String message) {
                // A null body or an empty Result is treated as a failure with a "shelf not found,
                // scan again" message. So Success always receives at least one shelf, which the
                // presenter's get(0) relies on.
                if (content != null && !CheckHelper.IsNullOrEmpty(content.Result)) {
                    MyApplication.getInstance().playSuccessSound();
                    listener.Success(content);
                } else {
                    MyApplication.getInstance().playFailSound();
                    listener.Failed(code, "货位不存在，请重新扫描！");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Completed is what the presenter relies on to clear the scan box and hide the
                // loading dialog.
                listener.Completed();
            }
        });
    }
}
