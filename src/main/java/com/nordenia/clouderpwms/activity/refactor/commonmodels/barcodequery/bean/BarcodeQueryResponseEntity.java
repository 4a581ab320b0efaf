/*
 * Result carries what was found on top of the common result fields, and its Order is set when an
 * order matched.
 */
package com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean;

import com.nordenia.clouderpwms.entity.base.CommonResultEntity;

/**
 * Reply of the barcode query.
 */
public class BarcodeQueryResponseEntity extends CommonResultEntity {
    public BarcodeQueryResponeDataEntity Result;
}
