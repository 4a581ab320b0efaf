/*
 * Adds two Strings, company and app, to what ApiCommonBase carries; both start null and the
 * setters store them unchanged, with no checks.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.auth;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * Query of the domain service: which host serves the company.
 */
public class DomainRequest extends ApiCommonBase {
    private String company;
    private String app;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }
}
