package app.core;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sm.chinese.poetry.child";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "V 1.0.106";
    public static final String BUILD_TYPE = "release";
}
