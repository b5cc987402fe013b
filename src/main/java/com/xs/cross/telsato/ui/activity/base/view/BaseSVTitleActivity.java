/*
 * Base activity whose title bar fades in as a NestedScrollView scrolls. initScrollListener sizes
 * the title views to the app title bar height and routes every scroll of scroll_view to
 * onScrollChanged. That method turns scrollY and the fade distance from getFadeDistance into an
 * alpha. The alpha goes either to the caller's AlphaListener or onto titleBackView. When
 * titleColorSwitch is on, the same alpha also flips the status bar and title colours. Subclasses
 * can also react through onTitleAlphaChanged.
 */
package com.xs.cross.telsato.ui.activity.base.view;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import unnamed.CommonUtils;
import unnamed.TextViewHelper;
import unnamed.ViewUtils;

public abstract class BaseSVTitleActivity extends BaseActivity {

    /**
     * 标题渐现的距离
     */
    public abstract int getFadeDistance();

    public NestedScrollView scrollView;
    public boolean titleColorSwitch;

    /**
     * Caches the result of getFadeDistance. Zero means not yet read, so a distance of 0 is asked
     * for again on every scroll, while a negative one is stored and keeps fading off.
     */
    public int titleBarHeight = 0;
    public View titleBarView;
    public View titleBackView;


    public interface AlphaListener{
        /**
         * alpha 当前滑动透明度
         */
        void onAlphaChanged(float alpha);
    }

    private void onScrollChanged(AlphaListener listener, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
        if (titleBarHeight == 0){
            // 标题渐现的距离
            titleBarHeight = getFadeDistance();
        }

        // A non-positive distance skips every update, so the title keeps its current alpha and
        // colours.
        if(titleBarHeight > 0){
            // 总的滑动距离
            int scrollDistance = scrollY;
            // 总的渐变距离
            int totalDistance = titleBarHeight;
            // 透明度
            float alpha = CommonUtils.calcRatio(scrollDistance, totalDistance);

            // A listener takes over the default alpha update. Without one, the layout must contain
            // barTitleBackView.
            if (listener != null){
                listener.onAlphaChanged(alpha);
            } else {
                // 控制标题的透明度
                titleBackView.setAlpha(alpha);
            }

            if (titleColorSwitch){
                // 控制状态栏的主题
                boolean dark = alpha >= 0.5f;
                // Dark means alpha at or past 0.5. For example, 0.5 gives a dark status bar and a
                // near-black title, while 0.4 keeps them light and white.
                setStatusBarDark(dark);

                // 控制标题颜色
                updateTitleColor(dark);
            }

            // 滑动时监听
            onTitleAlphaChanged(alpha, v, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void onTitleAlphaChanged(float alpha,
                                    View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){}

    public void initScrollListener(AlphaListener listener) {
        titleBackView = findViewById(R.id.barTitleBackView);
        titleBarView = findViewById(R.id.view_bar_title_h);
        if (titleBackView != null){
            // Each title view is resized only if the layout contains it.
            ViewUtils.setSize(titleBackView, -1, MyApp.getTitleBarHeight());
        }
        if (titleBarView != null){
            ViewUtils.setSize(findViewById(R.id.view_bar_title_h), -1, MyApp.getTitleBarHeight());
        }

        scrollView = findViewById(R.id.scroll_view);
        // 通过 NestedScrollView 的滑动监听实现顶部导航栏的渐变效果
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(listener, v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
    }

    public void setTitleColorSwitch(boolean titleColorSwitch) {
        this.titleColorSwitch = titleColorSwitch;
    }

    /**
     * Reads the title_bar_h dimension. It is not the titleBarHeight field, which caches the fade
     * distance.
     */
    public int getTitleBarHeight() {
        return ViewUtils.getDimensionPixelSize(R.dimen.title_bar_h);
    }

    public void updateTitleColor(boolean dark){
        titleView.setTextColor(CommonUtils.getColor2(dark ? R.color.textColor_e0000000 : R.color.white)); // 黑色或白色
        // The back icon gets the same colour as the title text. The swapped ternary still pairs
        // dark with the near-black colour.
        TextViewHelper.setTintColor(getBackIcon(), !dark ? R.color.white : R.color.textColor_e0000000);
    }
}
