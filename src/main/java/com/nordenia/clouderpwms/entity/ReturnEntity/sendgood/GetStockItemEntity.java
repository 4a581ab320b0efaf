package com.nordenia.clouderpwms.entity.ReturnEntity.sendgood;

import com.nordenia.clouderpwms.entity.RequestEntity.stockout.StockoutItemEntity;
import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

import java.util.List;

/**
 * Reply of a wave list query: one page of waves.
 */
public class GetStockItemEntity extends CommonResultEntity {
    public List<StockoutItemEntity> Result;
}
