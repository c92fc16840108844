package com.caldavex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.caldavex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "defaultFlavors";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "2.1";
}
