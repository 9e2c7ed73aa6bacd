package eu.telridor.dragopet;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "eu.telridor.dragopet";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1998;
  public static final String VERSION_NAME = "1.9.9.8";
}
