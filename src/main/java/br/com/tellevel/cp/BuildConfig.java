package br.com.tellevel.cp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.com.tellevel.cp";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.43";
  public static final int VERSION_CODE = 43;
}
