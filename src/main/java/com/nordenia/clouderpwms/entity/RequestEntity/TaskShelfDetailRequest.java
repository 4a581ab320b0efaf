/*
 * Request for a task's shelf details, identified by warehouse id, source document id and a detail
 * type string, plus the ApiCommonBase fields. The fields have package access, so classes in this
 * package can read them without the accessors.
 */
package com.nordenia.clouderpwms.entity.RequestEntity;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class TaskShelfDetailRequest extends ApiCommonBase {
    //仓库id 必传 ，移位或盘点 请使用转出仓库id
    String ktypeid;
    // 源单id 必传
    String sourceid;
    /*列表类型
    移位 "MOVE_GOODS_SHIFT"
    盘点"MOVE_GOODS_CHECK"*/
    String detailtype;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getDetailtype() {
        return detailtype;
    }

    public void setDetailtype(String detailtype) {
        this.detailtype = detailtype;
    }
}
