/*
 * Static helpers that size views, set their margins, padding, gravity and rounded clipping through
 * their layout params, and convert between px, dp and sp with the application context's display
 * metrics. The size helpers derive one side from the other with integer aspect arithmetic. When
 * the parent type is not known, the margin and size helpers try LinearLayout and RelativeLayout
 * params in turn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Outline;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xs.cross.telsato.MyApp;

public class ViewUtils {
    /**
     * Width is the share other / (f + other) of MyApp.getScreenHeight(), and height is width *
     * ratio / other; e.g. 2000 with f 1, other 1 and ratio 0.5 gives width 1000 and height 500.
     */
    public static void setRatioWidthHeight(View view, float f, float other, float ratio) {
        int width = (int) (MyApp.getScreenHeight() * (other / (f + other)));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = (int) (width * ratio / other);
        view.setLayoutParams(lp);
    }

    /**
     * Width follows the otherW:otherH ratio in integer math; e.g. height 300 at 16:9 gives 533. An
     * otherH of 0 throws ArithmeticException.
     */
    public static void setSizeByHeightRatio(View view, int height, int otherW, int otherH) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = height * otherW / otherH;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getAppContext().getResources().getDisplayMetrics());
    }

    /*
     * 获取屏幕真实高度
     */
    public static int getFullScreenHeight(Context activity) {
        return activity.getResources().getDisplayMetrics().heightPixels + MyApp.getStatusBarHeight();
    }

    public static int getScreenWidth(Context activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static void setLeftBottomMargin(View view, int left, int bottom) {
        // The new params copy only width and height from the current ones. Top and right margins
        // become 0, and because they are rebuilt as LinearLayout.LayoutParams, any gravity or
        // weight set earlier is lost.
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        marginParams.setMargins(left, 0, 0, bottom);
        view.setLayoutParams(new LinearLayout.LayoutParams(marginParams));
    }

    public static void setGravity(View view, int gravity) {
        // Throws ClassCastException unless the params are LinearLayout.LayoutParams.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.gravity = gravity;
        view.setLayoutParams(lp);
    }

    public static void applySize(View view, int width, int height, ViewGroup.LayoutParams lp, boolean isAlways) {
        // Width is applied for 0 and above, but height only above 0; without isAlways, a height of
        // 0 or a negative value such as MATCH_PARENT is ignored.
        if (width >= 0 || isAlways) {
            lp.width = width;
        }
        if (height > 0 || isAlways) {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }

    public static void setConstraintBottom(View view, int bottomId) {
        ConstraintLayout.LayoutParams largeParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        largeParams.matchConstraintMaxHeight = bottomId;
        view.setLayoutParams(largeParams);
    }

    public static void setConstraintTop(View view, int topId) {
        ConstraintLayout.LayoutParams largeParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        largeParams.matchConstraintMaxWidth = topId;
        view.setLayoutParams(largeParams);
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // A null view is ignored.
        if (v == null)
            return;
        if (v.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ViewGroup.MarginLayoutParams p = (LinearLayout.LayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.setLayoutParams(p);
        } else {
            if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ViewGroup.MarginLayoutParams p = (RelativeLayout.LayoutParams) v.getLayoutParams();
                p.setMargins(l, t, r, b);
                v.setLayoutParams(p);
            } else {
                // For any other params type both casts throw ClassCastException and the error is
                // only logged, so the margins stay unchanged.
                try {
                    setLinearMargins(v, (LinearLayout.LayoutParams) v.getLayoutParams(), l, t, r, b);
                } catch (Exception e) {
                    try {
                        setRelativeMargins(v, (RelativeLayout.LayoutParams) v.getLayoutParams(), l, t, r, b);
                    } catch (Exception e1) {
                        AppLogger.error(e1 + "");
                    }
                }
            }
        }
    }

    public static void setLinearMargins(View v, LinearLayout.LayoutParams lpFormWrap_Wrap, int left, int top, int right, int bottom) {
        lpFormWrap_Wrap.setMargins(left, top, right, bottom);
        v.setLayoutParams(lpFormWrap_Wrap);
    }

    public static void setRelativeMargins(View v, RelativeLayout.LayoutParams lpFormWrap_Wrap, int left, int top, int right, int bottom) {
        lpFormWrap_Wrap.setMargins(left, top, right, bottom);
        v.setLayoutParams(lpFormWrap_Wrap);
    }


    public static void setSizeByWidthRatio(View view, int width, int otherW, int otherH) {
        // Integer division truncates; e.g. width 1080 at 16:9 gives 9720 / 16 = 607.
        int height = width * otherH / otherW;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setSizeSafely(View view, int width, int height, boolean isAlways) {
        // An exception on the plain params path is retried with the params cast to RelativeLayout
        // and then to LinearLayout; if all three fail, it only logs.
        try {
            applySize(view, width, height, view.getLayoutParams(), isAlways);
        } catch (Exception e) {
            try {
                applySize(view, width, height, (RelativeLayout.LayoutParams) view.getLayoutParams(), isAlways);
            } catch (Exception e1) {
                try {
                    applySize(view, width, height, (LinearLayout.LayoutParams) view.getLayoutParams(), isAlways);
                } catch (Exception e2) {
                    AppLogger.error("不知道怎么处理了");
                }
            }
        }
    }

    public static void setRelativeSize(View view, int width, int height) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // A negative width or height leaves that side unchanged.
        if (width >= 0) {
            p.width = width;
        }
        if (height >= 0) {
            p.height = height;
        }
        view.setLayoutParams(p);
    }

    public static void setSizeAuto(View view, int width, int height, boolean isAlways) {
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            applySize(view, width, height, (LinearLayout.LayoutParams) view.getLayoutParams(), isAlways);
        } else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            applySize(view, width, height, (RelativeLayout.LayoutParams) view.getLayoutParams(), isAlways);
        } else {
            applySize(view, width, height, view.getLayoutParams(), isAlways);
        }
    }

    public static void setWidthFromScreen(View view, int less, int otherW, int otherH) {
        // Width is MyApp.getScreenHeight() minus the dp margin; e.g. less 16 at density 2
        // subtracts 32 px, and height follows otherW:otherH.
        int width = MyApp.getScreenHeight() - dpToPx(less);
        int height = width * otherH / otherW;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static int spToDp(float pxValue) {
        // Converts through pixels: spToPx truncates, then pxToDp rounds.
        return pxToDp(spToPx(pxValue));
    }

    public static int dpToPx(float dpValue) {
        final float scale = getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; e.g. 10 dp
        // at density 2.625 gives 26.25 + 0.5 = 26.75, so 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Context getAppContext() {
        return MyApp.getAppContext();
    }

    public static float getDimension(int id) {
        return getAppContext().getResources().getDimension(id);
    }

    public static int getDimensionPixelSize(int id) {
        // Truncates the float dimension toward zero instead of rounding as
        // Resources.getDimensionPixelSize does.
        return (int) MyApp.getInstance().getResources().getDimension(id);
    }


    public static float spToPxFloat(int spValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getAppContext().getResources().getDisplayMetrics());
    }

    public static int pxToDp(float pxValue) {
        final float scale = getAppContext().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static float pxToSp(float pxValue) {
        float fontScale = getAppContext().getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, so the user's font scale is included, and the result is not rounded.
        return pxValue / fontScale;
    }

    public static void setPaddingAll(View v, int padding) {
        // The padding argument is in dp and is converted to pixels first.
        int paddingPx = dpToPx(padding);
        v.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
    }

    public static void setPadding(View v, int l, int t, int r, int b) {
        v.setPadding(dpToPx(l), dpToPx(t), dpToPx(r), dpToPx(b));
    }

    public static void setSize(View view, int width, int height) {
        setSizeSafely(view, width, height, false);
    }

    public static void setScreenWidth(View view, int otherW, int otherH) {
        // Same as setWidthFromScreen with no margin subtracted.
        setWidthFromScreen(view, 0, otherW, otherH);
    }

    /** Clips the view to a rectangle with rounded corners (8dp). */
    public static void setViewCorner(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The outline is built from the view's current size each time the framework asks
                // for it, so it follows later size changes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), dpToPx(8));
            }
        });
        view.setClipToOutline(true);
    }

    public static void setImageCorner(ImageView imageView) {
        setViewCorner(imageView);
    }

}
