/*
 * Adds company, account and appID as Strings to what ApiCommonBase carries; each has a plain
 * getter and setter and starts null.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.auth;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * Request of a captcha image for the company's account.
 */
public class ValiCodeEntity extends ApiCommonBase {
    private String company;
    private String account;
    private String appID;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAppID() {
        return appID;
    }

    /**
     * appID is stored as given; the class puts no limit on its form.
     */
    public void setAppID(String appID) {
        this.appID = appID;
    }
}
