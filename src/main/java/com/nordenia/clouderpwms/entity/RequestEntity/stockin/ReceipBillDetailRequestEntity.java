/*
 * Adds only a receipt task ID to the common API fields, exposed both as a public field and through
 * accessors.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockin;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 收货任务请求实体：按任务id查询明细、状态，挂起、取消任务
 */
public class ReceipBillDetailRequestEntity extends ApiCommonBase {
    //收货任务id
    public String taskid;

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
