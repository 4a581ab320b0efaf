/*
 * Request naming a warehouse by kTypeId and the serial numbers to delete as one string, plus the
 * inherited ApiCommonBase fields.
 */
package com.nordenia.clouderpwms.entity.RequestEntity;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class DeleteSerialNumberRequest  extends ApiCommonBase {

    private String kTypeId;
    private String serialNOs;

    public String getkTypeId() {
        return kTypeId;
    }

    public void setkTypeId(String kTypeId) {
        this.kTypeId = kTypeId;
    }

    public String getSerialNOs() {
        return serialNOs;
    }

    public void setSerialNOs(String serialNOs) {
        this.serialNOs = serialNOs;
    }
}
