/*
 * Wraps a pick detail response. The common result fields come from the base class, and Result
 * holds the detail rows; it is marked nullable, so callers must check it for null before
 * iterating.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity;

import android.support.annotation.Nullable;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

import java.util.List;

/**
 * 拣货单详情返回实体
 */
public class GetPickDetailReturnEntity extends CommonResultEntity {
    @Nullable
    public List<PickDetailReturnEntity> getResult() {
        return Result;
    }

    public void setResult(@Nullable List<PickDetailReturnEntity> result) {
        Result = result;
    }

    @Nullable
    public List<PickDetailReturnEntity> Result;



}
