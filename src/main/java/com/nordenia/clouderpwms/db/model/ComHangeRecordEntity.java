/*
 * Holds one record as a nullable Long id plus four text fields, filled either by the full
 * constructor or by the setters; nothing is validated or converted on the way in or out.
 */
package com.nordenia.clouderpwms.db.model;

public class ComHangeRecordEntity {
    /**
     * A boxed Long, so an object from the no-argument constructor has a null id rather than 0.
     */
    private Long id;
    private String typeid;
    private String draft;
    private String stockid;
    private String operator;

    public ComHangeRecordEntity() {
    }

    /**
     * Arguments bind in field order (id, typeid, draft, stockid, operator); since four are
     * Strings, a swapped pair still compiles.
     */
    public ComHangeRecordEntity(Long id, String typeid, String draft, String stockid, String operator) {
        this.id = id;
        this.typeid = typeid;
        this.draft = draft;
        this.stockid = stockid;
        this.operator = operator;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getStockid() {
        return stockid;
    }

    public void setStockid(String stockid) {
        this.stockid = stockid;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
