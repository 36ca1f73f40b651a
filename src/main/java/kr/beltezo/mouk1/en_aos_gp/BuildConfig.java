package kr.beltezo.mouk1.en_aos_gp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kr.beltezo.mouk1.en_aos_gp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 800;
  public static final String VERSION_NAME = "8";
}
