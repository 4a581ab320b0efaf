/*
 * Builds a paged replenishment task list query on top of the common API fields. The fields are
 * private and have only setters, so they can be written but not read back here.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.replenish;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 补货任务列表查询
 */
public class ReplenishTaskListRequest extends ApiCommonBase {
    private String status;
    private String ktypeid;
    private String consumer;
    /**
     * As int fields, pageindex and pagesize are 0 until set.
     */
    private int pageindex;
    private int pagesize;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}
