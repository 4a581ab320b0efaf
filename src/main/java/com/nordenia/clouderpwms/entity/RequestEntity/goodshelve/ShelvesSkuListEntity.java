package com.nordenia.clouderpwms.entity.RequestEntity.goodshelve;

/**
 * One sku entry of ShelvesShelfEntity.skulist. No member of it is read or written by the code.
 */
public class ShelvesSkuListEntity {
}
