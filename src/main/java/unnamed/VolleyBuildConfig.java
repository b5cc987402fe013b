/*
 * Build constants for the Volley library: a release build type with debug switched off.
 */
package unnamed;

public final class VolleyBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.android.volley";
  public static final String BUILD_TYPE = "release";
}
