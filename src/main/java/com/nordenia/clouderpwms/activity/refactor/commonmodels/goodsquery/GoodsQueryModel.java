/*
 * Wraps three warehouse server queries behind IBaseModel.IRequestCallback: SKU info by unit
 * barcode, the on-shelf stock of a SKU, and unit definitions for product types. Each method builds
 * a request object and hands it to ApiRequest with an anonymous ApiResponseHandler. That handler's
 * success, failure and finish hooks map to the callback's Success, Failed and Completed. Both
 * stock queries scope the request to the warehouse selected in the login info and encode area
 * filters through getSectionType.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.goodsquery;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.activity.refactor.IBaseModel;
import com.nordenia.clouderpwms.entity.RequestEntity.CommonRequest;
import com.nordenia.clouderpwms.entity.RequestEntity.query.GoodsStorageReq;
import com.nordenia.clouderpwms.entity.ReturnEntity.BaseSkuEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetGoodsStorageEntity;
import com.nordenia.clouderpwms.entity.ReturnEntity.query.GetPTypeUnitResponseEnity;
import com.nordenia.clouderpwms.entity.base.ApiCommonBase;
import com.nordenia.clouderpwms.entity.enums.TempWorkingAreaEnum;
import com.nordenia.clouderpwms.network.ApiRequest;
import com.nordenia.clouderpwms.network.ApiResponseHandler;
import com.nordenia.clouderpwms.utils.common.Common;

import java.util.List;

public class GoodsQueryModel {

    /**
     * goodsCode is sent as the unit SKU barcode. On failure it comes back as Failed's first
     * argument in place of an error code, so the caller can tell which scanned code failed.
     */
    public void getGoodsInfo(final String goodsCode, final IBaseModel.IRequestCallback callback) {
        CommonRequest entity = new CommonRequest();
        entity.setUnitskubarcode(goodsCode);
        ApiRequest.goodsInfoQuery(entity, new ApiResponseHandler<BaseSkuEntity>() {
            @Override
            protected void onSuccess(@Nullable BaseSkuEntity content, String message) {
                // content is annotated nullable and is forwarded unchecked, so callers must handle
                // a null result themselves.
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(goodsCode, errorDescription);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Completed is relayed from the handler's onFinished after its base behaviour,
                // separately from Success or Failed.
                callback.Completed();
            }
        });
    }

    public void getGoodsStorage(String skuId, String shelfId, TempWorkingAreaEnum[] sectionTypes, final IBaseModel.IRequestCallback callback) {
        GoodsStorageReq request = new GoodsStorageReq();
        // The warehouse id comes from the shared login info, so a stock must already be selected
        // before this is called.
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setSectionType(getSectionType(sectionTypes));
        request.setSkuid(skuId);
        request.setShelfid(shelfId);
        ApiRequest.getGoodsStorageInfo(request, new ApiResponseHandler<GetGoodsStorageEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetGoodsStorageEntity content, String message) {
                // A successful reply with no body becomes a Failed call with an empty code and a
                // fixed message saying the goods is on no shelf, so Success here never receives
                // null.
                if (content != null)
                    callback.Success(content);
                else
                    callback.Failed("", "该商品未在任何货位上");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }

    /**
     * Same as the overload above, plus the exceptzeroqtyshelf flag sent to the server, which the
     * other overload leaves unset.
     */
    public void getGoodsStorage(String skuId, String shelfId, boolean exceptzeroqtyshelf, TempWorkingAreaEnum[] sectionTypes, final IBaseModel.IRequestCallback callback) {
        GoodsStorageReq request = new GoodsStorageReq();
        request.setKtypeid(Common.GetLoginInfo().getSelectStock().Id);
        request.setSectionType(getSectionType(sectionTypes));
        request.setSkuid(skuId);
        request.setShelfid(shelfId);
        request.setExceptzeroqtyshelf(exceptzeroqtyshelf);
        ApiRequest.getGoodsStorageInfo(request, new ApiResponseHandler<GetGoodsStorageEntity>() {
            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorCode, errorDescription);
            }

            @Override
            protected void onSuccess(@Nullable GetGoodsStorageEntity content, String message) {
                if (content != null)
                    callback.Success(content);
                else
                    callback.Failed("", "该商品未在任何货位上");
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }

    /**
     * Joins the enum values with commas: values 1 and 3 give "1,3," after the loop, and the
     * substring drops the last comma to yield "1,3". Null or empty input returns an empty string,
     * which also keeps substring from getting a negative end.
     */
    private String getSectionType(TempWorkingAreaEnum[] areaEnumList) {
        if (areaEnumList != null && areaEnumList.length != 0) {
            String sectionType = "";
            for (TempWorkingAreaEnum areaEnum : areaEnumList) {
                sectionType += String.valueOf(areaEnum.getValue()) + ",";
            }
            return sectionType.substring(0, sectionType.length() - 1);
        }
        return "";
    }


    /**
     * Failure passes the error description first and the raw result second, and a null content
     * reaches Success unchecked.
     */
    public void getPTypeUnits(List<String> ptypeIds, final IBaseModel.IRequestCallback<GetPTypeUnitResponseEnity> callback) {
        PTypeUnitRequest entity = new PTypeUnitRequest();
        entity.setPtypeIDs(ptypeIds);
        ApiRequest.getPtypeUnits(entity, new ApiResponseHandler<GetPTypeUnitResponseEnity>() {
            @Override
            protected void onSuccess(@Nullable GetPTypeUnitResponseEnity content, String message) {
                callback.Success(content);
            }

            @Override
            protected void onFailure(String errorCode, String errorDescription, String result) {
                callback.Failed(errorDescription, result);
            }

            @Override
            public void onFinished() {
                super.onFinished();
                callback.Completed();
            }
        });
    }

    /**
     * Request body for getPTypeUnits. It is an inner, non-static class, so each instance holds a
     * reference to its GoodsQueryModel.
     */
    private class PTypeUnitRequest extends ApiCommonBase {
        private List<String> ptypeIDs;

        public List<String> getPtypeIDs() {
            return ptypeIDs;
        }

        public void setPtypeIDs(List<String> ptypeIDs) {
            this.ptypeIDs = ptypeIDs;
        }
    }
}
