/*
 * Wraps the reply whose Result is the order being packed, readable both as a public field and
 * through getResult.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.goodspackage;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

/**
 * Reply of getallencaseinfo.
 */
public class OrderPakcageGoodsInfoReturnEntity extends CommonResultEntity {
    public OrderPackageReturnEntity Result;

    public OrderPackageReturnEntity getResult() {
        return Result;
    }
}
