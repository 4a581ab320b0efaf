package com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean;

/**
 * What a barcode query looks for (querytype); 3 looks up orders only.
 */
public enum BarcodeQueryTypeEnum {
    OnlyOrder(3);

    private int value;

    BarcodeQueryTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
