/*
 * Wraps a reply whose Result lists the GoodsBaseInfo entries of a container.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.goodshelve;

import java.util.List;

/**
 * 容器明细(容器中商品)的返回
 */
public class GetBaseInfoEntity {
    public List<GoodsBaseInfo> Result;
}
