package com.nordenia.clouderpwms.entity.RequestEntity.stockout;

/**
 * Describe:拣货页面 货位下的商品明细
 */
public class PickInDetailEntity {
}
