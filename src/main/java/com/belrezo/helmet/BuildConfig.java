package com.belrezo.helmet;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belrezo.helmet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1986;
  public static final String VERSION_NAME = "1.8.8";
  public static final String BUILD_ID = "335a5c1f1b3669fc83ebb83db5585d1609c83410";
  public static final String CHANNEL_NAME = "018A00";
}
