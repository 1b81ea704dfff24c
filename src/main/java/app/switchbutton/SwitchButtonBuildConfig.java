/*
 * Holds compile-time constants for the switch button library's release build: debugging off, no
 * flavor, and its version code and name.
 */
package app.switchbutton;

public final class SwitchButtonBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.kyleduo.switchbutton";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "2.0.0";
}
