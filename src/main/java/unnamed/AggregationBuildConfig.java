/*
 * Holds fixed build constants for this library: debug off, its package name and a deprecated
 * duplicate, release build type, an empty flavor, and version code and name.
 */
package unnamed;

public final class AggregationBuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE = "com.bytedance.applog.aggregation";

  @Deprecated
  public static final String LIBRARY_PACKAGE_DEPRECATED = "com.bytedance.applog.aggregation";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 190;

  public static final String VERSION_NAME = "0.0.1";
}
