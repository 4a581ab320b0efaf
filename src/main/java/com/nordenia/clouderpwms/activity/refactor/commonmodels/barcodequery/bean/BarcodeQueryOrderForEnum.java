package com.nordenia.clouderpwms.activity.refactor.commonmodels.barcodequery.bean;

/**
 * What an order is looked up for (orderfor): inspection sends 1, delivery 2, weighing 3.
 */
public enum BarcodeQueryOrderForEnum {
    ScaleWeight(3);

    private int value;

    BarcodeQueryOrderForEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
