/*
 * Wraps a reply whose Result lists GoodsStorage entries for a goods item.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.query;

import java.util.List;

/**
 * 商品在各货位的库存
 */
public class GetGoodsStorageEntity {
    public List<GoodsStorage> Result;
}
