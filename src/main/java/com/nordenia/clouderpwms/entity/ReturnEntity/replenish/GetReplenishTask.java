/*
 * Wraps the page of replenish tasks from the list query in the public field Result.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.replenish;

/**
 * 补货任务列表查询的返回
 */
public class GetReplenishTask {
    public ReplenishTask Result;
}
