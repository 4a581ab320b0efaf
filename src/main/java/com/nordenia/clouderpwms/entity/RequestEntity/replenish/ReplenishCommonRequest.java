/*
 * Pairs a ktypeid with a number as the two String parameters of a replenishment request; both
 * start null and are set only through the plain accessors.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.replenish;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class ReplenishCommonRequest extends ApiCommonBase {
    private String ktypeid ;
    private String number;

    public String getKtypeid() {
        return ktypeid;
    }

    public void setKtypeid(String ktypeid) {
        this.ktypeid = ktypeid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
