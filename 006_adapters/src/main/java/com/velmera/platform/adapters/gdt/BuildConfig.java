package com.velmera.platform.adapters.gdt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.velmera.platform.adapters.gdt";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 100010;
  public static final String VERSION_NAME = "1.0.10";
}
