/*
 * Wraps a reply whose private Result lists PTypeUnitEntity units, read and replaced through
 * getResult and setResult.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.query;

import java.util.List;

/**
 * 商品单位查询返回
 */
public class GetPTypeUnitResponseEnity {

    private List<PTypeUnitEntity> Result;

    public List<PTypeUnitEntity> getResult() {
        return Result;
    }

    public void setResult(List<PTypeUnitEntity> result) {
        Result = result;
    }
}
