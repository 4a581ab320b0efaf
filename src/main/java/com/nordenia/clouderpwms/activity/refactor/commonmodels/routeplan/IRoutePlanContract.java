/*
 * Three callback shapes for route planning that differ only in how the plan list is grouped: flat
 * rows, shelves holding goods, or goods holding shelves. Each shape has onError with a code and
 * description, onSuccess with its list, and onFinished.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan;

import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanResultEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanShelfWithSkuEntity;
import com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean.RoutePlanSkuWithShelfEntity;

import java.util.List;

/**
 * Callbacks of RoutePlanModel, one per form of the plan.
 */
public interface IRoutePlanContract {

    interface IBase {
        void onError(String errorCode, String errorDescription);

        void onSuccess(List<RoutePlanResultEntity> planBaseResultEntityList);

        void onFinished();
    }

    interface IShelfWithSku {
        void onError(String errorCode, String errorDescription);

        void onSuccess(List<RoutePlanShelfWithSkuEntity> shelfWithSkuEntityList);

        void onFinished();
    }

    interface ISkuWithShelf {
        void onError(String errorCode, String errorDescription);

        void onSuccess(List<RoutePlanSkuWithShelfEntity> skuWithShelfEntityList);

        void onFinished();
    }
}
