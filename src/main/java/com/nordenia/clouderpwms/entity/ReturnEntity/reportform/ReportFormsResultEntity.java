/*
 * Wraps the report query's reply, a ReportFormReturnEntity, in the public field Result.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.reportform;

/**
 * 报表查询的返回
 */
public class ReportFormsResultEntity {
    public ReportFormReturnEntity Result;
}
