/*
 * Wraps the list of batch records returned by a batch query in a single private Result field,
 * reached only through its getter and setter.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity;

import com.nordenia.clouderpwms.entity.ReturnEntity.query.BaseBatchInfoEntity;

import java.util.List;

public class GetBatchEntity {

    /**
     * qty : 1
     * producedate : 20160605
     * expirationdate : e20160606
     * batchno : a20160607
     */

    private List<BaseBatchInfoEntity> Result;

    public List<BaseBatchInfoEntity> getResult() {
        return Result;
    }

    public void setResult(List<BaseBatchInfoEntity> result) {
        Result = result;
    }

}
