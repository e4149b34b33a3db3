package bratero.henan.yfy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "bratero.henan.yfy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "OTVCLOUD";
  public static final int VERSION_CODE = 300;
  public static final String VERSION_NAME = "3.4.40";
  public static final boolean LOGPROXY = true;
}
