/*
 * Holds compile-time constants for the push module's release build, with debugging, push and
 * logging all switched off.
 */
package app.push;

public final class PushBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.module_push";
  public static final String BUILD_TYPE = "release";
  public static final boolean PUSH_ENABLED = false;
  public static final boolean LOG_ENABLED = false;
}
