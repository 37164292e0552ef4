package com.prileria.secure;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.readystatesoftware.android.sqliteassethelper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int DATABASE_VERSION = 2;
}
