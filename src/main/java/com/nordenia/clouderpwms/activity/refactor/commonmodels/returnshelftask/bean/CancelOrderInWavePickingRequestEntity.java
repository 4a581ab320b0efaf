/*
 * Request body for cancelling orders in wave picking; keylist carries the order keys as a single
 * JSON array string.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.returnshelftask.bean;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class CancelOrderInWavePickingRequestEntity extends ApiCommonBase {
    public String keylist;

    public String getKeylist() {
        return keylist;
    }

    public void setKeylist(String keylist) {
        this.keylist = keylist;
    }
}
