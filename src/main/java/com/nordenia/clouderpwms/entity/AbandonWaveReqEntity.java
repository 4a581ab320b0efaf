/*
 * Request carrying a keylist string on top of the common API fields inherited from ApiCommonBase.
 */
package com.nordenia.clouderpwms.entity;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class AbandonWaveReqEntity extends ApiCommonBase {
    public String keylist;

    public String getKeylist() {
        return keylist;
    }

    public void setKeylist(String keylist) {
        this.keylist = keylist;
    }

}
