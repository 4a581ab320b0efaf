/*
 * Adds warehouse, bill type and source bill ID to the common API fields for a pick route request.
 * The fields are public and also have setters.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.stockout;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * 获取拣货路径规划
 */
public class PickDetailReqEntity extends ApiCommonBase {
    // 仓库ID
    public String ktypeid;
    // 单据类型
    public String source;
    // 源单ID
    public String sourceid;

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }
}
