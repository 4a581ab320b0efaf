/*
 * Adds a task id, a details string and an input type to the fields inherited from ApiCommonBase.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.stockin;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class ReceiptSubmitEntity extends ApiCommonBase{
    private long taskid;
    /**
     * details is a single String, not a list of rows like the details field of
     * ReceipBillDetailEntity.
     */
    private String details;
    private int inputType;

    public long getTaskid() {
        return taskid;
    }

    public void setTaskid(long taskid) {
        this.taskid = taskid;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }
}
