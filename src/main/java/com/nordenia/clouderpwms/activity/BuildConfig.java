package com.nordenia.clouderpwms.activity;

/**
 * Auto-generated file. Do not modify.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nordenia.clouderpwms.zyx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zyxwms";
  public static final int VERSION_CODE = 236;
  public static final String VERSION_NAME = "2.4.19.2";
  public static final boolean LOG_DEBUG = false;
  public static final String API_HOST = "http://apigateway.example";
  public static final boolean IsUseDomainService = true;
}
