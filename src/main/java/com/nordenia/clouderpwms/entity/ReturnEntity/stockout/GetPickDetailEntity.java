package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

/**
 * Reply of getpick: one wave with its orders.
 */
public class GetPickDetailEntity extends CommonResultEntity {
    public PickDetailEntity Result;
}
