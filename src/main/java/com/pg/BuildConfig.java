package com.pg;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pg.retailx";
  public static final String BUILD_TYPE = "release_prod_la";
  public static final String VERSION_NAME = "1.12.6";
  public static final int VERSION_CODE = 2115420032;
  public static final String CODEPUSH_KEY = "";
  public static final String ERR_UI_TOGGLE = "";
  public static final String APP_CENTER_SECRET = "<APP_CENTER_SECRET>";
}
