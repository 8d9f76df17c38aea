/*
 * Static holder for the application's name and version; both stay null until init sets them.
 */
package unnamed;

/**
 * The application's name and version from its attributes.
 */
public final class AppInfo {
    public static String name;
    public static String version;

    public static void init(String appName, String appVersion) {
        name = appName;
        version = appVersion;
    }
}
