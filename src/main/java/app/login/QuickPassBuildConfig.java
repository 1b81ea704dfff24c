/*
 * Holds compile-time constants for the quick pass library's release build, with debugging and
 * logging switched off.
 */
package app.login;

public final class QuickPassBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.quickpasslibrary";
  public static final String BUILD_TYPE = "release";
  public static final boolean LOG_ENABLED = false;
}
