package com.mivolia.sbg.morningnews;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivolia.sbg.morningnews.wrgb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wrgb";
  public static final int VERSION_CODE = 71;
  public static final String VERSION_NAME = "1.3.0";
}
