package com.garlerex.connector.shealth;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.garlerex.connector.shealth";
  public static final String BUILD_TYPE = "release";
  public static final String SDK_VERSION = "4.11.10";
  public static final String ENVIRONMENT_TYPE = "PRODUCTION";
  public static final String FLAVOR = "production";
  public static final String REST_VERSION = "v5/";
  public static final String COVID_VERSION = "covid19/";
}
