/*
 * Adds the wave check result, a WaveExamFailEntity, as Result next to the inherited Code and Msg.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockout;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

/**
 * Reply of checkgoodsbypickid.
 */
public class GetWaveExamEntity extends CommonResultEntity {
    public WaveExamFailEntity Result;
}
