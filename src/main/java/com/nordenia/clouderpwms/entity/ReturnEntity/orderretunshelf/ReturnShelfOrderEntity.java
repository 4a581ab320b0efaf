/*
 * Wraps a reply whose Result lists the bills waiting to go back to shelf.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.orderretunshelf;

import java.util.List;

/**
 * 返架单据查询结果
 */
public class ReturnShelfOrderEntity {
    public List<ReturnShelfOrdersEntity> Result;
}
