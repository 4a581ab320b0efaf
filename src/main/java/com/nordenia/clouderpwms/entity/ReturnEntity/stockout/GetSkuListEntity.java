package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

import java.util.List;

/**
 * Reply of sku.query read as pick lines.
 */
public class GetSkuListEntity extends CommonResultEntity {
    public List<SkuListEntity> Result;
}
