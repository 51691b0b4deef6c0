package com.game.cqjy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gamesqw.sndjx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sndjx";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "5.0";
}
