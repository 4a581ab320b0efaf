/*
 * Wraps one replenish task's detail in the public field Result.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.replenish;

/**
 * 补货任务详情的返回
 */
public class GetReplenishTaskDetail {
    public ReplenishTaskDetail Result;
}
