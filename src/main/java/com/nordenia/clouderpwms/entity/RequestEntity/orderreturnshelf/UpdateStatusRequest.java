/*
 * Pairs a vchcodes string with an int ReturnShelfStatus on top of ApiCommonBase. Both fields are
 * package-private and reached from elsewhere through the accessors, and the status is 0 until set.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class UpdateStatusRequest extends ApiCommonBase {

    public String getVchcodes() {
        return vchcodes;
    }

    public void setVchcodes(String vchcodes) {
        this.vchcodes = vchcodes;
    }

    public int getReturnShelfStatus() {
        return ReturnShelfStatus;
    }

    public void setReturnShelfStatus(int returnShelfStatus) {
        ReturnShelfStatus = returnShelfStatus;
    }

    String vchcodes;
    int ReturnShelfStatus;
}
