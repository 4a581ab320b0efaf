/*
 * The kind of pick task: single-task picking or collaborative picking.
 */
package com.nordenia.clouderpwms.activity.refactor.picktask.tasklist;

/**
 * 拣货任务类型: 单任务拣货 / 协同拣货
 */
public enum TaskTypeEnum {
    SingleTaskPick,
    CorporateTaskPick
}
