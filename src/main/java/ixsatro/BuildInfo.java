/*
 * Compile-time constants for a release build with debugging off: library package, version code and
 * version name.
 */
package ixsatro;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.zhengsr.ixsatro";

    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0";
}
