/*
 * Pairs a delivery company id with its display name.
 */
package com.nordenia.clouderpwms.entity.ReturnEntity.sendgood;

/**
 * One delivery company of a self-check check-out.
 */
public class DispatchCompanyEntity {
    private String id;
    /**
     * CompanyName is capitalised, unlike id. The setter assigns it directly, so getCompanyName and
     * setCompanyName are the only ways in and out.
     */
    private String CompanyName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
}
