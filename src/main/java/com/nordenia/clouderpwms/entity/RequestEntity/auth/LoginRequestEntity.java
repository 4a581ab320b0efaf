/*
 * Adds four Strings to what ApiCommonBase carries, each with a plain getter and setter and no
 * validation.
 */
package com.nordenia.clouderpwms.entity.RequestEntity.auth;

import com.nordenia.clouderpwms.entity.base.ApiCommonBase;

/**
 * Request of login and loginbydraw: company, account, RSA-encrypted password and the captcha when asked.
 */
public class LoginRequestEntity extends ApiCommonBase {
    private String company;
    private String account;
    private String password;
    private String valicode;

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

    public String getPassword() {
        return password;
    }

    /**
     * Stored exactly as passed; nothing here encrypts or encodes it, so that must already be done
     * by the caller before this setter.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getValicode() {
        return valicode;
    }

    /**
     * Stays null unless set.
     */
    public void setValicode(String valicode) {
        this.valicode = valicode;
    }
}
