/*
 * Request that pairs a warehouse, product, shelf and unit SKU id with a list of PTypeBatchEntity
 * batch records, on top of the ApiCommonBase fields.
 */
package com.nordenia.clouderpwms.entity.RequestEntity;

import com.nordenia.clouderpwms.activity.refactor.wedgit.ptypebatchlist.bean.PTypeBatchEntity;
import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

import java.util.List;

public class PtypeBatchRequestEntity extends ApiCommonBase {
    private String ktypeid;
    private String ptypeid;
    private String shelfid;
    private String unitskuid;
    /**
     * Stored and returned as the same reference, so changes a caller makes to the list after
     * setBatchinfos show up in this request.
     */
    private List<PTypeBatchEntity> batchinfos;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getShelfid() {
        return shelfid;
    }

    public void setShelfid(String shelfid) {
        this.shelfid = shelfid;
    }

    public String getUnitskuid() {
        return unitskuid;
    }

    public void setUnitskuid(String unitskuid) {
        this.unitskuid = unitskuid;
    }

    public List<PTypeBatchEntity> getBatchinfos() {
        return batchinfos;
    }

    public void setBatchinfos(List<PTypeBatchEntity> batchinfos) {
        this.batchinfos = batchinfos;
    }

    public String getPtypeid() {
        return ptypeid;
    }

    public void setPtypeid(String ptypeid) {
        this.ptypeid = ptypeid;
    }
}
