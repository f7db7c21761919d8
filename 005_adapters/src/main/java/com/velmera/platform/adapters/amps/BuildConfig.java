package com.velmera.platform.adapters.amps;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.velmera.platform.adapters.amps";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 100003;
  public static final String VERSION_NAME = "1.0.3";
}
