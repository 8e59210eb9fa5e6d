package com.telmerex.www.nutritionhealth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telmerex.www.nutritionhealthfree";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nutritionhealthfree";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.2";
  public static final String DB_NAME = "cesdnutri";
  public static final boolean DISPLAY_ADS = true;
  public static final boolean TEST_ADS = false;
  public static final String APP_KEY = "YOUR_AMAZON_APP_KEY";
  public static final boolean PAID_VERSION = true;
}
