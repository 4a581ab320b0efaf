package com.nordenia.clouderpwms.entity.base;

/**
 * Common fields of every request; Common.ComplateRequestParams fills and signs them, and each field
 * is sent under its own name.
 */
public class ApiCommonBase {
    public String Timestamp;
    public String Token;
    public String companyid;
    public String UserID;
    public String method;
    public String SignStr;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }
}
