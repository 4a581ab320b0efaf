package com.nordenia.clouderpwms.entity.ReturnEntity.reportform;

/**
 * One report record: DataType names the step (2 print ... 9 return to shelf), DataCount the done
 * count and UnTreatCount the pending count.
 */
public class DataRecordEntity {
    public int DataType;
    public int DataCount;
    public int UnTreatCount;

    public int getDataCount() {
        return DataCount;
    }

    public int getUnTreatCount() {
        return UnTreatCount;
    }
}
