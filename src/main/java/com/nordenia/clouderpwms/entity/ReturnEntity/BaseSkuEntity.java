package com.nordenia.clouderpwms.entity.ReturnEntity;

import com.nordenia.clouderpwms.entity.base.BaseSkuDetailEntity;
import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

import java.util.List;

/**
 * Reply of sku.query: the goods found for a barcode.
 */
public class BaseSkuEntity extends CommonResultEntity {
    public List<BaseSkuDetailEntity> Result;
}
