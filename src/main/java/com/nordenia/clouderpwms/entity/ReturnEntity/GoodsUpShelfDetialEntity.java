/*
 * Wraps a reply whose Result is a list of GoodsBaseInfo entries.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity;

import com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve.GoodsBaseInfo;

import java.util.List;

/**
 * 任务上架明细的返回
 */
public class GoodsUpShelfDetialEntity {
    public List<GoodsBaseInfo> Result;
}
