/*
 * Wraps one isupdate value for a number check; it is a String, not a boolean, so it holds whatever
 * text the caller sets.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.sendgood;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

public class CheckNumberEntity extends ApiCommonBase {
    public String isupdate;

    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }
}
