/*
 * Plain data holder for a transfer request: a list of item entities plus request-level fields (a
 * unique request ID, source type, source ID and number, an operate type and ktypeid), on top of
 * whatever ApiCommonBase carries. Every accessor just reads or writes its field with no checks.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.shelfskutransfer.bean;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

import java.util.List;

public class ShelfSkuTransferRequestEntity extends ApiCommonBase {
    // 明细
    private List<ShelfSkuTransferRequestItemEntity> details;
    // 唯一身份标识
    private String uniqueRequestID;

    // 单据类型
    private int sourcetype;

    private String ktypeid;

    // 源单ID
    private String sourceid;
    // 源单号
    private String sourceNumber;

    // 操作类型
    private int operateType;

    public String getUniqueRequestID() {
        return uniqueRequestID;
    }

    public void setUniqueRequestID(String uniqueRequestID) {
        this.uniqueRequestID = uniqueRequestID;
    }

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public int getSourcetype() {
        return sourcetype;
    }

    /**
     * The int fields sourcetype and operateType default to 0 when never set, so a request built
     * without these setters carries 0 rather than an absent value.
     */
    public void setSourcetype(int sourcetype) {
        this.sourcetype = sourcetype;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public List<ShelfSkuTransferRequestItemEntity> getDetails() {
        return details;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show up in this
     * request; null is accepted.
     */
    public void setDetails(List<ShelfSkuTransferRequestItemEntity> details) {
        this.details = details;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getSourceNumber() {
        return sourceNumber;
    }

    public void setSourceNumber(String sourceNumber) {
        this.sourceNumber = sourceNumber;
    }
}
