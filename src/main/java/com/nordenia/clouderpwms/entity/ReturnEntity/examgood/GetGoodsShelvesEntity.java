package com.nordenia.clouderpwms.entity.ReturnEntity.examgood;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

/**
 * Reply of the barcode query when it looks up an order.
 */
public class GetGoodsShelvesEntity extends CommonResultEntity {
    public GoodsShelvesEntity Result;

    public static class GoodsShelvesEntity {
        public OrderEntity Order;
    }
}
