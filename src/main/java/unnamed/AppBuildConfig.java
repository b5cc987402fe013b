/*
 * Build constants: the package id, a release build type and debug switched off.
 */
package unnamed;

/**
 * 自动构建的配置类文件, 存放包名及编译类型
 */
public final class AppBuildConfig {
    public static final String APPLICATION_ID = "com.ns.yc.yccustomtextlib";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
