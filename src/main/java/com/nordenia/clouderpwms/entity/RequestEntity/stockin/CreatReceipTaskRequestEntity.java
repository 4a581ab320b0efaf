/*
 * Carries the vchcodes value for a request that generates receipt tasks, held in one public field
 * that also has a getter and setter.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockin;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 生成收货单请求实体
 */

public class CreatReceipTaskRequestEntity extends ApiCommonBase {
    public String getVchcodes() {
        return vchcodes;
    }

    public void setVchcodes(String vchcodes) {
        this.vchcodes = vchcodes;
    }

    /**
     * vchcodes : 00001;
     */
    //生成进货单的vchcode
    public String vchcodes;
}
