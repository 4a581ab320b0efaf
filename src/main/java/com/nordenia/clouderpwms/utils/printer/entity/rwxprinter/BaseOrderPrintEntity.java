/*
 * Generic carrier for a master/detail report. M is the row class of the master table and C that of
 * the detail table, and each DetailFieldEntity names the row property its column shows. All fields
 * are private with plain getters and setters that store references as given. A field that is never
 * set stays null, or 0 for reportNumber.
 */
package com.nordenia.clouderpwms.utils.printer.entity.rwxprinter;

import java.util.List;

/**
 * Report sent to the local print manager as JSON: the report template name and number, a master
 * table (detailFields over detailData) and a detail table (detailFields1 over detailData1), joined
 * on masterDetailKeyFields ("master caption,detail caption").
 */
public class BaseOrderPrintEntity<M, C> {
    private String reportName;
    private int reportNumber;
    private List<DetailFieldEntity> detailFields;
    /**
     * A single string of two captions, e.g. "OrderNo,OrderNo". The part before the comma is
     * matched against detailFields and the part after it against detailFields1.
     */
    private String masterDetailKeyFields;
    private List<DetailFieldEntity> detailFields1;
    /**
     * Typed by M, so the fieldName of each entry in detailFields has to name a property of M.
     */
    private DetailDataEntity<M> detailData;
    /**
     * Typed by C, so detail rows may be a different class from master rows; detailFields1 names
     * properties of C.
     */
    private DetailDataEntity<C> detailData1;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public int getReportNumber() {
        return reportNumber;
    }

    public void setReportNumber(int reportNumber) {
        this.reportNumber = reportNumber;
    }

    public List<DetailFieldEntity> getDetailFields() {
        return detailFields;
    }

    public void setDetailFields(List<DetailFieldEntity> detailFields) {
        this.detailFields = detailFields;
    }

    public String getMasterDetailKeyFields() {
        return masterDetailKeyFields;
    }

    public void setMasterDetailKeyFields(String masterDetailKeyFields) {
        this.masterDetailKeyFields = masterDetailKeyFields;
    }

    public List<DetailFieldEntity> getDetailFields1() {
        return detailFields1;
    }

    public void setDetailFields1(List<DetailFieldEntity> detailFields1) {
        this.detailFields1 = detailFields1;
    }

    public DetailDataEntity<M> getDetailData() {
        return detailData;
    }

    public void setDetailData(DetailDataEntity<M> detailData) {
        this.detailData = detailData;
    }

    public DetailDataEntity<C> getDetailData1() {
        return detailData1;
    }

    public void setDetailData1(DetailDataEntity<C> detailData1) {
        this.detailData1 = detailData1;
    }
}
