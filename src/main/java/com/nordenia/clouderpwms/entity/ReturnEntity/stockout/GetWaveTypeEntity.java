package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

import com.nordenia.clouderpwms.entity.ReturnEntity.picktask.PickCountResEntity;
import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

import java.util.List;

/**
 * Reply of getpickcount: task count per pick type.
 */
public class GetWaveTypeEntity extends CommonResultEntity {
    public List<PickCountResEntity> Result;
}
