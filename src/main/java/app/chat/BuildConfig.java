package app.chat;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dorvelix.shixinyun.im";
    public static final boolean DEBUG = false;
    public static final boolean LOG_ENABLED = false;
    public static final boolean STRICT_MODE = false;
    public static final String BUILD_TYPE = "release";
}
