/*
 * Extends ApiCommonBase with the public fields vchcodes, KtypeId, IsFinish and Details. Some
 * accessor names differ from the field spelling, for example isFinish and setFinish for IsFinish,
 * so bean introspection sees a property named "finish".
 */
package com.nordenia.clouderpwms.entity.RequestEntity.orderreturnshelf;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class ReturnShelfsRequestEntity extends ApiCommonBase {

    public String getVchcodes() {
        return vchcodes;
    }

    public void setVchcodes(String vchcodes) {
        this.vchcodes = vchcodes;
    }

    public String getKtypeId() {
        return KtypeId;
    }

    public void setKtypeId(String ktypeId) {
        KtypeId = ktypeId;
    }

    public boolean isFinish() {
        return IsFinish;
    }

    public void setFinish(boolean finish) {
        IsFinish = finish;
    }

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    public String vchcodes;
    public String KtypeId;
    /**
     * IsFinish is a primitive, so it reads false until set.
     */
    public boolean IsFinish;
    public String Details;
}
