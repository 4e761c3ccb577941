package com.example.jtxx;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.jtxx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "OpenQQ";
  public static final int VERSION_CODE = 37;
  public static final String VERSION_NAME = "2.1.3";
}
