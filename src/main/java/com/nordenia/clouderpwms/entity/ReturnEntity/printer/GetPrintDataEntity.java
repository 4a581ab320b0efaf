/*
 * Adds to the common reply fields a Result holding the print data, typed by PrintDataEntity from
 * the printer utilities.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.printer;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;
import com.nordenia.clouderpwms.utils.printer.entity.PrintDataEntity;

/**
 * Reply of getprintdatalist.
 */
public class GetPrintDataEntity extends CommonResultEntity {
    public PrintDataEntity Result;
}
