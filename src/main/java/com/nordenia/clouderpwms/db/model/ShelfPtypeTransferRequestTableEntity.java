/*
 * Holds one request record, a primitive long id, two int codes and five Strings, filled by the
 * eight-argument constructor or by setters, with no checks on any value.
 */
package com.nordenia.clouderpwms.db.model;

public class ShelfPtypeTransferRequestTableEntity {
    /**
     * Primitive long, unlike the Long ids of the other records here, so it can never be null and
     * reads 0 on an object made by the no-argument constructor.
     */
    private long id;
    private String requestId;
    private String ktypeid;
    /**
     * operateType and sourcetype are plain ints that default to 0; the class attaches no meaning
     * to their values.
     */
    private int operateType;
    private int sourcetype;
    private String sourceid;
    private String sourceNumber;
    /**
     * A single String, so any structured content must be encoded to text before setDetails.
     */
    private String details;

    public ShelfPtypeTransferRequestTableEntity() {
    }

    /**
     * Order is id, requestId, ktypeid, operateType, sourcetype, sourceid, sourceNumber, details;
     * the two ints sit side by side, so passing them swapped compiles unnoticed.
     */
    public ShelfPtypeTransferRequestTableEntity(long id, String requestId, String ktypeid, int operateType, int sourcetype, String sourceid, String sourceNumber, String details) {
        this.id = id;
        this.requestId = requestId;
        this.ktypeid = ktypeid;
        this.operateType = operateType;
        this.sourcetype = sourcetype;
        this.sourceid = sourceid;
        this.sourceNumber = sourceNumber;
        this.details = details;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(int sourcetype) {
        this.sourcetype = sourcetype;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getSourceNumber() {
        return sourceNumber;
    }

    public void setSourceNumber(String sourceNumber) {
        this.sourceNumber = sourceNumber;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
