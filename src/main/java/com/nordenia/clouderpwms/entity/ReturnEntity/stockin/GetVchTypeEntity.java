/*
 * Wraps the per-type stock-in bill counts, a VchTypeListEntity, in Result.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

/**
 * 各类型入库单据的数目
 */
public class GetVchTypeEntity {
    public VchTypeListEntity Result;
}
