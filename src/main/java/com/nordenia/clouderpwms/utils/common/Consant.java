/*
 * Builds the WMS API address and the validation-code address by appending fixed paths to a shared
 * static base address. setServerApiUrl replaces that base and rebuilds both addresses on the
 * instance it is called on.
 */
package com.nordenia.clouderpwms.utils.common;

public class Consant {

    public static String DomainServiceApi = "http://apigateway.example/domainservice";
    public static String DomainServiceUrl;
    public static String AppSecret = "YOUR_APP_SECRET";
    public static String SaveFlag = "wms";
    public static String VersionSwitch = "com.nordenia.clouderpwms.zyx";
    /**
     * Captured when the instance is constructed. A later setServerApiUrl updates this instance
     * and instances created afterwards.
     */
    private String ServerApiUrl = DomainServiceUrl + "/WMSApi.gspx";
    private String ServerApiUrlValiCode = DomainServiceUrl + "/Valicode.gspx";

    public String getServerApiUrl() {
        // This check only warns. It reads the static base, but the value returned is still the one
        // built at construction or by the last setServerApiUrl on this instance.
        if (StringUtils.isNullOrEmpty(DomainServiceUrl))
            ToastUtil.show("api地址配置错误，请重新登录");
        return ServerApiUrl;
    }

    public String getServerApiUrlValiCode() {
        return ServerApiUrlValiCode;
    }

    public void setServerApiUrl(String serverApiUrl) {
        DomainServiceUrl = serverApiUrl;
        ServerApiUrl = DomainServiceUrl + "/WMSApi.gspx";
        ServerApiUrlValiCode = DomainServiceUrl + "/Valicode.gspx";
    }
}
