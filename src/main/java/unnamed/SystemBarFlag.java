package unnamed;

/**
 * 系统状态栏和导航栏显示的枚举类型
 */
public enum SystemBarFlag {
    /**
     * Each constant says which system bars to hide or show.
     */
    FLAG_HIDE_STATUS_BAR, // 隐藏状态栏
    FLAG_HIDE_NAVIGATION_BAR, // 隐藏导航栏
    FLAG_HIDE_BAR, // 隐藏状态栏和导航栏
    FLAG_SHOW_BAR // 显示状态栏和导航栏
}
