package com.velmera.platform.adapters.csj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.velmera.platform.adapters.csj";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 100010;
  public static final String VERSION_NAME = "1.0.10";
}
