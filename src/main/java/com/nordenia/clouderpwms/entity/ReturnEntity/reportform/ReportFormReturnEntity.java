/*
 * Pairs a report's list of data records with its summary result. Both are public fields with
 * matching accessors and stay null until set.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.reportform;

import java.util.List;

public class ReportFormReturnEntity {
    public List<DataRecordEntity> DataRecord;
    public OwnResultEntity OwnResult;

    public List<DataRecordEntity> getDataRecord() {
        return DataRecord;
    }

    public void setDataRecord(List<DataRecordEntity> dataRecord) {
        DataRecord = dataRecord;
    }

    public OwnResultEntity getOwnResult() {
        return OwnResult;
    }

    public void setOwnResult(OwnResultEntity ownResult) {
        OwnResult = ownResult;
    }
}
