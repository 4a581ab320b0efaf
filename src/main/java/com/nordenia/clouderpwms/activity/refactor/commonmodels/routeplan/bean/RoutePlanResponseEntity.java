/*
 * Response wrapper that adds a nullable list of SKU entries to the common result fields; the
 * public field and its accessors share one list reference.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.routeplan.bean;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

import java.util.List;

public class RoutePlanResponseEntity extends CommonResultEntity
{
    @Nullable
    public List<RoutePlanResponseSkuEntity> Result;

    @Nullable
    public List<RoutePlanResponseSkuEntity> getResult() {
        return Result;
    }

    public void setResult(@Nullable List<RoutePlanResponseSkuEntity> result) {
        Result = result;
    }
}
