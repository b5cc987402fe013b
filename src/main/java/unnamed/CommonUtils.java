package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.ralrevex.view.text.BadgeView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.event.LiveDataBus;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.NonNull;

/**
 * Declares no fields; its methods act only on their arguments and on resources reached through
 * MyApp.
 */
public class CommonUtils {
    /**
     * Math.round rounds halves upward, so 2.46 gives 24.6, then 25, then 2.5.
     */
    public static double round1(double number) {
        return Math.round(number * 10) / 10.0;
    }

    /**
     * 3.14159 gives 314.159, which rounds to 314, giving 3.14; the result is a double, so a value
     * such as 2.10 prints as 2.1.
     */
    public static double round2(double number) {
        return Math.round(number * 100) / 100.0;
    }

    /**
     * 1.23456 gives 1234.56, which rounds to 1235, giving 1.235.
     */
    public static double round3(double number) {
        return Math.round(number * 1000) / 1000.0;
    }

    /**
     * Always prints two decimals, for example 2 becomes "2.00", using DecimalFormat's default
     * HALF_EVEN rounding and the default locale's decimal separator.
     */
    public static String formatDecimal(double number) {
        java.text.DecimalFormat df = new java.text.DecimalFormat("0.00");
        return df.format(number);
    }

    /**
     * Linear search that compares contents with Arrays.equals rather than references: num {1,2}
     * against {{0},{1,2}} returns 1. It returns -1 when nothing matches or nums is empty.
     */
    public static int indexOfArray(int[] num, int[][] nums) {
        for (int i = 0; i < nums.length; i++) {
            if (Arrays.equals(num, nums[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null, "" or "--" disables v and tints ivImg gray; any other value enables v and uses the
     * theme color. v and ivImg may be the same view, as in setImageEnabled.
     */
    public static void setEnabledByValue(View v, ImageView ivImg, String value) {
        int colorId;
        if (isEmptyOrDash(value)) {
            v.setEnabled(false);
            colorId = R.color.gray;
        } else {
            v.setEnabled(true);
            colorId = R.color.my_theme_color;
        }
        TextViewHelper.setTintColor(ivImg, colorId);
    }

    /**
     * Resources.getDrawable(int) resolves without a theme, so theme attributes inside the drawable
     * are not applied.
     */
    public static Drawable getDrawableRes(int resID) {
        return MyApp.getAppContext().getResources().getDrawable(resID);
    }

    public static void setImageEnabled(ImageView ivImg, String value) {
        setEnabledByValue(ivImg, ivImg, value);
    }

    /**
     * Inserts before the last dot: "photo.jpg" with "_1" gives "photo_1.jpg", and "README" gives
     * "README_1". A dot in a directory name also counts, so "dir.v2/file" gives "dir_1.v2/file".
     */
    public static String insertBeforeExtension(String filePath, String insertString) {
        if ("_copy" + insertString == null) {
            insertString = "";
        }
        String extensionSymbol = ".";
        StringBuilder newFilePath = new StringBuilder();
        if (filePath.contains(extensionSymbol)) {
            int dotIndex = filePath.lastIndexOf(extensionSymbol);
            String nameWithoutExtension = filePath.substring(0, dotIndex);
            String extension = filePath.substring(dotIndex);
            newFilePath.append(nameWithoutExtension).append(insertString).append(extension);
        } else {
            newFilePath.append(filePath).append(insertString);
        }
        return newFilePath.toString();
    }

    /**
     * Only null becomes "0"; an empty string is returned unchanged.
     */
    public static String nullToZero(String str) {
        return str == null ? "0" : str;
    }

    /**
     * Null and any type other than String, Integer, Long or Double give 0. Strings go through
     * Long.parseLong, so "3.5" throws, is logged, and gives 0. A Double is truncated, so 3.9
     * becomes 3. Blank strings skip parsing and give 0.
     */
    public static long toLong(Object obj) {
        long amount = 0L;
        if (obj == null) {
            return amount;
        }
        try {
            if (obj instanceof String) {
                if (!StringUtils.isBlank((String) obj)) {
                    amount = Long.parseLong((String) obj);
                }
            } else if (obj instanceof Integer) {
                amount = (int) obj;
            } else if (obj instanceof Long) {
                amount = (long) obj;
            } else if (obj instanceof Double) {
                amount = ((Double) obj).longValue();
            }
        } catch (Exception e) {
            AppLogger.error("空会报错getLong:" + e);
        }
        return amount;
    }

    /**
     * Null fails every instanceof and gives 0, and so does a Double. A Long is narrowed to its low
     * 32 bits, so 4294967297L becomes 1. A string such as "12.0" fails parseInt, prints a stack
     * trace and gives 0.
     */
    public static int toInt(Object obj) {
        int amount = 0;
        if (obj instanceof String) {
            try {
                if (!StringUtils.isBlank((String) obj)) {
                    amount = Integer.parseInt((String) obj);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (obj instanceof Integer) {
            amount = (int) obj;
        } else if (obj instanceof Long) {
            amount = (int) (long) obj;
        }
        return amount;
    }

    /**
     * Double.valueOf also accepts forms such as "1e3", which gives 1000.0. A Float or any other
     * type gives 0.0. The boxed result is never null.
     */
    public static Double toDouble(Object obj) {
        double amount = 0;
        if (obj instanceof String) {
            try {
                if (!StringUtils.isBlank((String) obj)) {
                    amount = Double.valueOf((String) obj);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (obj instanceof Integer) {
            amount = (int) obj;
        } else if (obj instanceof Long) {
            amount = (long) obj;
        } else if (obj instanceof Double) {
            amount = (double) obj;
        }
        return amount;
    }


    /**
     * Whole-valued Double and Float values print without a fraction: 5.0 gives "5" and 5.25 gives
     * "5.25". An Integer prints its digits, a String passes through and null returns null. Any
     * other type fails the final cast with ClassCastException.
     */
    public static String toNumberString(Object obj) {
        if (obj instanceof Double) {
            Double dv = (Double) obj;
            // Casting to long drops the fraction, so the difference is zero only for whole values:
            // (long)5.0 is 5 and 5 − 5.0 is 0, while (long)5.25 leaves −0.25.
            if ((double) (long) dv.doubleValue() - dv.doubleValue() == 0) {
                return "" + (long) dv.doubleValue();
            } else {
                return "" + dv.doubleValue();
            }
        } else if (obj instanceof Float) {
            Float dv = (Float) obj;
            if ((double) (long) dv.floatValue() - dv.floatValue() == 0) {
                return "" + (long) dv.floatValue();
            } else {
                return "" + dv.floatValue();
            }
        } else if (obj instanceof Integer) {
            return "" + (int) obj;
        }
        return (String) obj;
    }

    /**
     * Both slots stay "" unless the input is longer than two characters: "abcd" gives ["ab","cd"],
     * but "ab" gives ["",""].
     */
    public static String[] splitTwoChars(String str) {
        String[] array = new String[2];
        array[0] = "";
        array[1] = "";
        if (str != null && str.length() > 2) {
            array[0] = str.substring(0, 2);
            array[1] = str.substring(2);
        }
        return array;
    }

    /**
     * "abcd" gives "ab cd"; null or inputs of two characters or fewer give a single space.
     */
    public static String splitWithSpace(String str) {
        String[] array = splitTwoChars(str);
        return array[0] + " " + array[1];
    }

    /**
     * A padding of -1 leaves the view's current drawable padding untouched.
     */
    public static void setCompoundDrawableDefault(Context context, TextView v, int nResID, String direction) {
        setCompoundDrawable(context, v, nResID, direction, -1);
    }

    /**
     * The direction key picks the slot through its argument position in setCompoundDrawables: "左"
     * is left, "上" is top, "右" is right and "下" is bottom. "无" or a resource ID of 0 clears the
     * drawables, and an unknown key leaves all four slots null. Padding is in dp.
     */
    public static void setCompoundDrawable(Context context, TextView v, int nResID, String direction, int padding) {
        Drawable drawable;
        if ("无".equals(direction) || nResID == 0) {
            drawable = null;
            v.setCompoundDrawables(null, drawable, null, drawable);
            return;
        }
        drawable = context.getResources().getDrawable(nResID);
        // setCompoundDrawables draws each drawable at its current bounds, so a freshly loaded
        // drawable needs bounds set here or it shows nothing.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // -1 is the "keep padding" value; other values are converted from dp to px.
        if (padding != -1) {
            v.setCompoundDrawablePadding(ViewUtils.dpToPx(padding));
        }

        v.setCompoundDrawables(
                "左".equals(direction) ? drawable : null,
                "上".equals(direction) ? drawable : null,
                "右".equals(direction) ? drawable : null,
                "下".equals(direction) ? drawable : null
        );
    }

    /**
     * Uses the same slot mapping as setCompoundDrawable for a drawable built by the caller; null
     * clears all four slots. setBounds changes the passed instance itself, so another view drawing
     * the same instance gets these bounds too.
     */
    public static void setCompoundDrawableObject(TextView v, Drawable drawable, String direction, int padding) {
        if (drawable == null) {
            v.setCompoundDrawables(null, null, null, null);
        } else {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            if (padding != -1) {
                v.setCompoundDrawablePadding(ViewUtils.dpToPx(padding));
            }
            v.setCompoundDrawables(
                    "左".equals(direction) ? drawable : null,
                    "上".equals(direction) ? drawable : null,
                    "右".equals(direction) ? drawable : null,
                    "下".equals(direction) ? drawable : null
            );
        }
    }

    /**
     * An instance method, so it needs a CommonUtils object. The set rotates target from 0 to 180
     * degrees, and its setDuration(2000) replaces the duration of each animator it holds.
     */
    public final void playCombinedAnimation(View target) {
        // 创建一个横向移动动画
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(target, "translationX", 0f, 100f).setDuration(2000);
        // 创建一个纵向移动动画
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(target, "translationY", 0f, 100f).setDuration(2000);
        // 创建一个透明度变化动画
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", 1f, 0.5f).setDuration(2000);
        // 创建一个缩小动画
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.5f).setDuration(2000);
        // 创建一个旋转动画
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(target, "rotation", 0, 180).setDuration(2000);

        // 创建一个 AnimatorSet 来组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Builder.after(long) inserts a 1000 ms delay before the rotation starts.
        animatorSet.play(rotationAnimator).after(1000); // 旋转动画延迟 1 秒开始
        // 设置总持续时间
        animatorSet.setDuration(2000);

        // 开始动画
        animatorSet.start();
    }

    // 底部视图上滑显示 / 下滑隐藏
    public static void slideBottomView(View view, boolean show) {
        // Showing slides from 46 dp below up to 0; hiding slides from 0 down to 46 dp, both over
        // 100 ms.
        int distance = ViewUtils.dpToPx(46f);
        float from = 0f;
        float to;
        if (show) {
            from = distance;
            to = 0f;
        } else {
            to = distance;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(100);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only after the slide ends, so the view stays drawn while it moves
                // out.
                if (!show) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // VISIBLE is set at the start so the slide-in can be seen.
                if (show) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            // Android calls onAnimationEnd after a cancel as well, so a cancelled hide still ends
            // GONE.
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    // 视图上移隐藏 / 下移显示，inPlace 为 false 时整体下移 50dp
    public static void slideTopView(View view, boolean hide, boolean inPlace) {
        // Hiding goes from 0 to −50 dp and showing from −50 dp to 0. When inPlace is false both
        // ends shift by +50 dp, so hiding goes from 50 dp to 0 and showing from 0 to 50 dp. At
        // density 2 the distance is 100 px. Visibility is never changed here.
        int distance = ViewUtils.dpToPx(50f);
        float from = 0f;
        float to;
        if (hide) {
            to = -distance;
        } else {
            from = -distance;
            to = 0f;
        }
        if (!inPlace) {
            float offset = distance;
            from += offset;
            to += offset;
        }
        ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(300).start();
    }


    /**
     * Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at density
     * 2.75 gives 27.5 + 0.5, which is 28. Negative values truncate toward zero, so −1 dp gives
     * −2.25, which becomes −2.
     */
    public static int dpToPx(float dp) {
        Context context = MyApp.getAppContext();
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * "--" is the placeholder text used elsewhere, for example by setupTypeList; whitespace-only
     * strings count as not empty.
     */
    public static boolean isEmptyOrDash(String value) {
        return (value == null) || (value.length() == 0) || "--".equals(value);
    }

    /**
     * Resources.getColor(int) ignores the theme; getColor2 goes through ContextCompat, which picks
     * the right call for the API level.
     */
    public static int getColorRes(int resId) {
        return MyApp.getAppContext().getResources().getColor(resId);
    }

    public static int getColor2(int resId) {
        return ContextCompat.getColor(MyApp.getAppContext(), resId);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse.
     */
    public static int parseColorString(String color) {
        return Color.parseColor(color);
    }

    // color 为 #RRGGBB 形式，alpha 取 0~1
    public static int colorWithAlpha(String color, float alpha) {
        // alpha 0.5 gives (int)127.5, which is 127, written as "7f", so the result is "#7f"
        // followed by the RRGGBB digits. alpha 0.02 gives 5, written "5" and padded to "05". An
        // alpha above 1 gives three or more hex digits, which parseColor rejects.
        String alphaHex = Integer.toHexString((int) (alpha * 255.0f));
        return Color.parseColor("#" + (alphaHex.length() == 1 ? "0" + alphaHex : alphaHex) + color.substring(1));
    }

    /**
     * Drops the alpha channel and pads each channel to two lowercase hex digits, so red 10 becomes
     * "0a".
     */
    public static String colorResToHex(int resId) {
        int color = getColor2(resId);
        StringBuilder sb = new StringBuilder();
        String red = Integer.toHexString(Color.red(color));
        String green = Integer.toHexString(Color.green(color));
        String blue = Integer.toHexString(Color.blue(color));
        String redHex = red.length() == 1 ? "0" + red : red;
        String greenHex = green.length() == 1 ? "0" + green : green;
        String blueHex = blue.length() == 1 ? "0" + blue : blue;
        return sb.append("#").append(redHex).append(greenHex).append(blueHex).toString();
    }

    public static String getStringRes(int resID) {
        return MyApp.getAppContext().getResources().getString(resID);
    }

    /**
     * Truncates, so the result is in [0, max); a max of 0 always gives 0.
     */
    public static int randomInt(int max) {
        return (int) (Math.random() * max);
    }

    /**
     * Math.random() is below 1.0, so the doubled value reaches 1.0 about half the time.
     */
    public static boolean randomBoolean() {
        double chance = Math.random() * 2;
        return chance >= 1.0;
    }

    /**
     * Returns 0 to 99 and creates a new Random on every call.
     */
    public static int randomPercent() {
        java.util.Random rand = new java.util.Random();
        return rand.nextInt(100);
    }

    /**
     * A three-digit prefix from the alternatives must be followed by exactly eight digits:
     * "13812345678" matches as "138" plus "12345678". Null or empty returns false before matching.
     */
    @Deprecated
    public static boolean isPhoneNumber(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        String regex = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147,145))\\d{8}$";
        return mobiles.matches(regex);
    }

    /**
     * Posts to the default EventBus; delivery goes to whatever subscribers are registered at that
     * moment.
     */
    public static void postEvent(Object msg) {
        EventBus.getDefault().post(msg);
    }

    @Deprecated
    public static void sendLiveEvent(Object res) {
        LiveDataBus.send(res);
    }

    /**
     * strokeColor and backgroundColor are color resource IDs resolved through getColor2, not ARGB
     * values; the width and radius are in dp.
     */
    public static GradientDrawable createBorderDrawable(float borderWidth, float cornerRadius, int strokeColor, int backgroundColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getColor2(backgroundColor));
        gradientDrawable.setCornerRadius(dpToPx(cornerRadius));
        gradientDrawable.setStroke(dpToPx(borderWidth), getColor2(strokeColor));
        return gradientDrawable;
    }

    /**
     * Same shape as createBorderDrawable, but both colors are ARGB ints used directly.
     */
    public static GradientDrawable createBorderDrawableRaw(float borderWidth, float cornerRadius, int strokeColor, int backgroundColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(dpToPx(cornerRadius));
        gradientDrawable.setStroke(dpToPx(borderWidth), strokeColor);
        return gradientDrawable;
    }

    public static void setBackgroundBorder(View v, float borderWidth, float cornerRadius, int strokeColor, int backgroundColor) {
        v.setBackgroundDrawable(createBorderDrawable(borderWidth, cornerRadius, strokeColor, backgroundColor));
    }

    /**
     * A 1 dp stroke in the fill color, so the shape reads as a single solid color.
     */
    public static GradientDrawable createSolidDrawable(float cornerRadius, int backgroundColor) {
        return createBorderDrawable(1, cornerRadius, backgroundColor, backgroundColor);
    }

    /**
     * A width of 0 converts to 0 px, and GradientDrawable draws no stroke for it.
     */
    public static void setBackgroundRounded(View v, float cornerRadius, int backgroundColor) {
        v.setBackgroundDrawable(createBorderDrawable(0, cornerRadius, backgroundColor, backgroundColor));
    }

    public static void setBackgroundRoundedRaw(View v, float cornerRadius, int backgroundColor) {
        v.setBackgroundDrawable(createBorderDrawableRaw(0, cornerRadius, backgroundColor, backgroundColor));
    }

    /**
     * cornerRadii needs at least four dp values, in the order top-left, top-right, bottom-right,
     * bottom-left. Each value fills both the x and y slot of its pair, so {8,8,0,0} rounds only
     * the top corners by 8 dp. Fewer than four entries throw ArrayIndexOutOfBoundsException.
     */
    public static GradientDrawable createCornerRadiiDrawable(float borderWidth, float[] cornerRadii, int strokeColor, int backgroundColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(getColor2(backgroundColor));
        float[] cornerRadiiArray = new float[8];
        for (int i = 0; i < 4; i++) {
            cornerRadiiArray[2 * i] = dpToPx(cornerRadii[i]);
            cornerRadiiArray[2 * i + 1] = dpToPx(cornerRadii[i]);
        }
        gradientDrawable.setCornerRadii(cornerRadiiArray);
        gradientDrawable.setStroke(dpToPx(borderWidth), getColor2(strokeColor));
        return gradientDrawable;
    }

    /**
     * Same as createCornerRadiiDrawable with a 1 dp stroke in the fill color; backgroundColor is a
     * resource ID.
     */
    public static GradientDrawable createCornerDrawable(float[] cornerRadii, int backgroundColor) {
        return createCornerRadiiDrawable(1, cornerRadii, backgroundColor, backgroundColor);
    }

    /**
     * A RadiusTextView switches color; any other view dims to 40% alpha. Only the clickable flag
     * changes, not setEnabled.
     */
    public static void setEnabledStyle(View v, boolean enabled) {
        if (v instanceof RadiusTextView) {
            setRadiusTextEnabled((RadiusTextView) v, enabled);
        } else {
            v.setClickable(enabled);
            v.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /**
     * Uses the theme color when enabled and color_no_click when disabled; both are resource IDs
     * handed to setColorId.
     */
    public static void setRadiusTextEnabled(RadiusTextView v, boolean enabled) {
        v.setClickable(enabled);
        v.setColorId(enabled ? R.color.my_theme_color : R.color.color_no_click);
    }

    @Deprecated
    public static void setBtnBackground(View appCompatButton, boolean value) {
        appCompatButton.setClickable(value);
        appCompatButton.setBackgroundResource(value ? R.drawable.bg_theme_but1 : R.drawable.bg_theme_but0);
    }

    /**
     * "左" gives left-to-right, "左上" top-left to bottom-right and "右上" top-right to bottom-left.
     * Any other key, including null, keeps top-to-bottom. The colors are ARGB ints, not resources.
     */
    public static GradientDrawable createGradientDrawable(int startColor, int endColor, String direction) {
        int[] colors = new int[]{startColor, endColor};
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        if ("左".equals(direction)) {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        } else if ("左上".equals(direction)) {
            orientation = GradientDrawable.Orientation.TL_BR;
        } else if ("右上".equals(direction)) {
            orientation = GradientDrawable.Orientation.TR_BL;
        }
        return new GradientDrawable(orientation, colors);
    }

    /**
     * Null or non-numeric text parses to 0 before the step, so ("abc", true) gives 1. Decrementing
     * stops at 0: ("0", false) gives 0 and ("5", false) gives 4.
     */
    public static int adjustStringCount(String str, boolean isAdd) {
        int count = 0;
        try {
            count = Integer.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (isAdd) {
            count++;
        } else if (count > 0) {
            count--;
        }
        return count;
    }

    /**
     * Same step as adjustStringCount: adding always adds 1, and subtracting stops at 0.
     */
    public static int adjustInt(int count, boolean isAdd) {
        if (isAdd) {
            count++;
        } else if (count > 0) {
            count--;
        }
        return count;
    }

    /**
     * Truncation to int removes the fraction: 2.0f gives true and 2.5f gives false.
     */
    public static boolean isWholeNumber(float number) {
        return number - (int) number == 0;
    }

    /**
     * Same look as the non-RadiusTextView branch of setEnabledStyle: only the clickable flag and
     * alpha change.
     */
    public static void setViewEnabled(View v, boolean enabled) {
        v.setClickable(enabled);
        v.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Writes into the holder's img_logo_avatar and tv_logo_shortname views, passing a mipmap
     * resource as the loader's extra image argument.
     */
    public static void setCompanyLogo(Context context, ViewHolder2 holder, String logo, String name) {
        ImageLoader.load(context, logo, (ImageView) holder.getView(R.id.img_logo_avatar), R.mipmap.ic_search_firm_firm);
        holder.setText((TextView) holder.getView(R.id.tv_logo_shortname), name);
    }

    /**
     * Uses the same color for both stroke and fill.
     */
    public static void setLogoColor(RadiusLinearLayout layout, TextView tv, int color, String text) {
        layout.setStrokeAndFillColors(color, color);
        tv.setText(text);
    }

    /**
     * The text comes from shortName but the color index comes from name, so two entries with the
     * same short name can differ in color.
     */
    public static void setLogoByName(RadiusLinearLayout layout, TextView tv, String name, String shortName) {
        String text = StringUtils.initials(shortName);
        int color = SelectOptionUtils.getOrangeColor(StringUtils.alphaNumIndex(name));
        layout.setStrokeAndFillColors(color, color);
        tv.setText(text);
    }

    @Deprecated
    public static float measureTextWidth(TextView tv, int textSize) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(ViewUtils.spToPxFloat(textSize));
        tv.setTextSize(textSize);
        float width = textPaint.measureText(tv.getText().toString());
        return width;
    }

    /**
     * With a null root the layout's own layout_* attributes are not applied; the parent's addView
     * gives default layout params instead.
     */
    public static View inflateView(Context context, int resID) {
        View v = LayoutInflater.from(context).inflate(resID, null);
        return v;
    }

    /**
     * Clears the container first, so it holds only the new view afterwards.
     */
    public static View inflateInto(Context context, LinearLayout vContent, int resId) {
        vContent.removeAllViews();
        View view = CommonUtils.inflateView(context, resId);
        vContent.addView(view);
        return view;
    }

    /**
     * Returns the width in px for a size given in sp, measured with the default typeface.
     */
    public static float measureTextWidthForSize(String text, int textSize) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(ViewUtils.spToPxFloat(textSize));
        float width = textPaint.measureText(text);
        return width;
    }

    /**
     * Only the appended "%" gets the span: "45" becomes "45%" with the span over index 2 to 3. The
     * size comes from ViewUtils.spToDp(size) with dip set to true.
     */
    public static void setPercentText(TextView view, String text, int size) {
        String text2 = text + "%";
        SpannableString string = new SpannableString(text2);
        AbsoluteSizeSpan percentSpan = new AbsoluteSizeSpan(ViewUtils.spToDp(size), true); // size of the % symbol
        string.setSpan(percentSpan, text2.length() - 1, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the text with the combined symbol to the TextView
        view.setText(string);
    }

    /**
     * The spans sit at fixed offsets in the string resource, 15 to 21 and 22 to 28 with the end
     * exclusive. Each translation must place the two link words there and be at least 28
     * characters long, or setSpan throws IndexOutOfBoundsException.
     */
    public static void setAgreementSpans(Context context, TextView v) {
        SpannableStringBuilder style = new SpannableStringBuilder();

        // 设置文字
        String agreementText = getStringRes(R.string.user_agreement_and_privacy_policy);
        style.append(agreementText);

        // 设置可点击文字《用户协议》为主题色
        ClickableSpan agreementClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 跳转到用户协议界面
                ActivityNavigator.openWebView(context,
                        getStringRes(R.string.user_agreement),
                        AppSettings.getAgreementUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getColor2(R.color.my_theme_color));
            }
        };
        style.setSpan(agreementClick, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置可点击文字《隐私政策》为主题色
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 跳转到隐私政策界面
                ActivityNavigator.openWebView(context,
                        getStringRes(R.string.privacy_policy),
                        AppSettings.getPrivacyUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getColor2(R.color.my_theme_color));
            }
        };
        style.setSpan(privacyClick, 22, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置TextView的内容和样式
        v.setGravity(Gravity.LEFT);
        v.setText(style);

        // 设置点击事件监听器
        v.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Opens the same two web pages as setAgreementSpans, but from two separate views instead of
     * spans.
     */
    public static void setAgreementClicks(Context context, TextView vUserAgreement, TextView vPrivate) {
        vUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWebView(context,
                        getStringRes(R.string.user_agreement),
                        AppSettings.getAgreementUrl());
            }
        });
        vPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWebView(context,
                        getStringRes(R.string.privacy_policy),
                        AppSettings.getPrivacyUrl());
            }
        });
    }

    /**
     * Replaces the container's children with the banner view, then sets its listener, turn flag
     * and active state; the returned BannerView lets the caller control it later.
     */
    public static BannerView setupPanel(Context context, LinearLayout LayoutView, boolean canBoolTurn, BannerView.BannerListener listener) {
        BannerView bannerView = new BannerView(context);
        LayoutView.removeAllViews();
        LayoutView.addView(bannerView.getView());
        bannerView.setListener(listener);
        bannerView.setCanTurn(canBoolTurn);
        bannerView.setActive(true);
        return bannerView;
    }


    /**
     * Index 6 and above fall back to the first entry, so size 8 gives entries 0 to 5 followed by 0
     * and 0; a size of 0 or less gives an empty list.
     */
    public static List<String> getImageUrls(int size) {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String url = getImageUrl(i);
            urls.add(url);
        }
        return urls;

    }

    /**
     * Rebuilds a fixed six-entry list on every call. Indexes of 6 or more map to 0, but a negative
     * index is not remapped and get throws IndexOutOfBoundsException.
     */
    public static String getImageUrl(int index) {
        List<String> urls = new ArrayList<>();
        urls.add("https://pics6.baidu.com/feed/a08b87d6277f9e2f726b0e3db2882622b999f3ec.jpeg");
        urls.add("https://img2.baidu.com/it/u=2909072015,3629141008&fm=26&fmt=auto&gp=0.jpg");
        urls.add("https://img1.baidu.com/it/u=1016138010,1907110459&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500");
        urls.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fup.enterdesk.com%2Fedpic_source%2F91%2F81%2Fd7%2F9181d7d8787f7e96f0017da5e61ad27d.jpg&refer=http%3A%2F%2Fup.enterdesk.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1655373806&t=a8fa6ca2059b92c247e7b5476b1e62b7");
        urls.add("https://img2.baidu.com/it/u=3199448612,855593598&fm=26&fmt=auto&gp=0.jpg");
        urls.add("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fnimg.ws.126.net%2F%3Furl%3Dhttp%253A%252F%252Fdingyue.ws.126.net%252F2021%252F0314%252F94ad46dbj00qpy1do0021d200rs00rsg008t008t.jpg%26thumbnail%3D650x2147483647%26quality%3D80%26type%3Djpg&refer=http%3A%2F%2Fnimg.ws.126.net&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1655373959&t=a091c9d3557ae637235ec791d4056c55");
        if (index >= urls.size()) {
            index = 0;
        }
        return urls.get(index);
    }

    /**
     * Five fixed entries, with the same fallback to index 0 as getImageUrl.
     */
    public static String getBannerUrl(int index) {
        List<String> urls = new ArrayList<>();
        urls.add("https://img1.baidu.com/it/u=212749862,1640636428&fm=253&fmt=auto&app=138&f=JPEG?w=707&h=500");
        urls.add("https://img2.baidu.com/it/u=1686679090,164531774&fm=253&fmt=auto&app=138&f=JPEG?w=890&h=500");
        urls.add("https://img2.baidu.com/it/u=3956937160,181187300&fm=253&fmt=auto&app=138&f=JPEG?w=658&h=439");
        urls.add("https://img2.baidu.com/it/u=1242532952,1647675063&fm=253&fmt=auto&app=138&f=JPEG?w=941&h=500");
        urls.add("https://img2.baidu.com/it/u=2860071040,375391844&fm=253&fmt=auto&app=138&f=JPEG?w=1068&h=500");
        if (index >= urls.size()) {
            index = 0;
        }
        return urls.get(index);
    }


    /**
     * Round-trips through JSON with a new Gson each call. Gson reads numbers and booleans as
     * strings into Map<String,String>, nested objects or arrays throw JsonSyntaxException, and
     * null fields are left out by default.
     */
    public static Map<String, String> toMap(Object param) {
        Gson gson = new Gson();
        String json = gson.toJson(param);
        Type t = new TypeToken<Map<String, String>>() {
        }.getType();
        return gson.fromJson(json, t);
    }

    /**
     * Reads the deprecated PackageInfo.versionCode; returns 0 if the package lookup fails.
     */
    public static int getVersionCode() {
        PackageManager packageManager = MyApp.getAppContext().getPackageManager();
        int versionCode = 0;
        try {
            versionCode = packageManager.getPackageInfo(MyApp.getAppContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns "" if the package lookup fails.
     */
    public static String getVersionName() {
        PackageManager packageManager = MyApp.getAppContext().getPackageManager();
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(MyApp.getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Null or empty names return false at once; otherwise it scans the installed package list for
     * an exact name match.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        if (installedPackages == null || installedPackages.isEmpty()) {
            return false;
        }
        for (int i = 0; i < installedPackages.size(); i++) {
            if (packageName.equals(installedPackages.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes a null show, so no extra preselected entry is added.
     */
    public static TypeAdapter setupTypeListSimple(Context context, RecyclerView recRoot, String type, int from, Callbacks.ObjectCallback callback) {
        return setupTypeList(context, recRoot, type, null, from, callback);
    }

    /**
     * Builds a horizontal list: parses type into beans, may add one preselected bean, adds a "--"
     * placeholder when nothing was added, applies colors for from == 2, then styles the
     * RecyclerView and attaches the adapter.
     */
    public static TypeAdapter setupTypeList(Context context, RecyclerView recRoot, String type, String show, int from, Callbacks.ObjectCallback callback) {
        recRoot.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // 类型数据源
        List<MyTypeBean> mTypeBeans = new ArrayList<>();
        SelectOptionUtils.parseIndustryList(mTypeBeans, type);
        if (SelectOptionUtils.isOne(show)) {
            // The added bean is preselected and carries color resource IDs in its type and imgId
            // fields.
            MyTypeBean typeBean = new MyTypeBean("在营").setSelect(true);
            typeBean.setType(R.color.color_EBFAF7);
            typeBean.setImgId(R.color.color_13BCA2);
            mTypeBeans.add(typeBean);
        }
        if (callback != null) {
            // The callback is attached to the RecyclerView itself and also handed to the adapter.
            recRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.accept(v);
                }
            });
        }
        // The placeholder is added only when parsing produced nothing and show added nothing, so
        // the list is never empty.
        if (mTypeBeans.size() == 0) {
            mTypeBeans.add(new MyTypeBean("--"));
        }
        TypeAdapter typeAdapter = new TypeAdapter(context, mTypeBeans, callback);
        // The color fields are set before setAdapter, so the first bind of every row already uses
        // them.
        if (from == 2) {
            typeAdapter.borderColorId = R.color.color_FFF4F0;
            typeAdapter.bgColorId = R.color.color_FFF4F0;
            typeAdapter.textColorId = R.color.my_theme_color;
        }
        RecyclerUtil.applyStyle(recRoot, 10, R.color.transparent, 0, 0);
        recRoot.setAdapter(typeAdapter);
        return typeAdapter;
    }

    /**
     * Uses the caller's list as given, with no placeholder when it is empty.
     */
    public static TypeAdapter setupAdapterList(Context context, RecyclerView recRoot, List<MyTypeBean> typeBeans, Callbacks.ObjectCallback callback) {
        recRoot.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        if (callback != null) {
            recRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.accept(v);
                }
            });
        }
        TypeAdapter typeAdapter = new TypeAdapter(context, typeBeans, callback);
        RecyclerUtil.applyStyle(recRoot, 10, R.color.transparent, 0, 0);
        recRoot.setAdapter(typeAdapter);
        return typeAdapter;
    }

    /**
     * Each setter builds a new Bundle and replaces all arguments, so calling two setters on one
     * fragment keeps only the last key. Fragment.setArguments throws IllegalStateException once
     * the fragment's state is saved.
     */
    public static void setSerializableArgument(Fragment v, Serializable bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyBean", bean);
        v.setArguments(bundle);
    }

    public static void setStringArgument(Fragment v, String value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyString", value);
        v.setArguments(bundle);
    }

    /**
     * Stored under "keyIng" as a primitive long.
     */
    public static void setLongArgument(Fragment v, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong("keyIng", value);
        v.setArguments(bundle);
    }

    /**
     * Stores Boolean true under "keyCloseLazy" through putSerializable.
     */
    public static void setCloseLazyArgument(Fragment v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyCloseLazy", true);
        v.setArguments(bundle);
    }

    public static String formatValue(Object value) {
        return formatMoney(value);
    }

    /**
     * "2.456" gives 2.456, then 245.6, which rounds to 246, giving 2.46 and finally "2.46"; "3"
     * gives 3.0 and prints as "3"; null gives 0.0 and prints as "0".
     */
    public static String formatMoney(Object value) {
        return toNumberString(round2(toDouble(value)));
    }

    /**
     * formatArgs fill the resource's placeholders following String.format rules.
     */
    public static String getFormattedString(int resId, Object... formatArgs) {
        return MyApp.getAppContext().getResources().getString(resId, formatArgs);
    }

    /**
     * Prefixes the result of formatMoney with the unit_price_symbol resource.
     */
    public static String formatPrice(Object value) {
        return getStringRes(R.string.unit_price_symbol)
                + formatMoney(value);
    }

    /**
     * Truncates instead of rounding, and whole values keep ".0": "1.999" gives (int)199.9, which
     * is 199, so "1.99"; "3" gives "3.0".
     */
    public static String formatStringTwoDecimals(String value) {
        Double result = CommonUtils.toDouble(value);
        return CommonUtils.formatTwoDecimals(result);
    }

    /**
     * Null or non-numeric input gives "0"; "2.50" gives "2.5" and "3.0" gives "3".
     */
    public static String formatDoubleString(String value) {
        try {
            double number = Double.valueOf(value);
            return toNumberString(number);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * The int cast truncates toward zero: −1.239 gives (int)−123.9, which is −123, so "-1.23".
     */
    public static String formatTwoDecimals(double value) {
        return (((int) (value * 100)) / 100.0) + "";
    }

    /**
     * An empty values list returns true; {5,5,5} compared with 5 also returns true.
     */
    public static boolean allEqual(int value, int... values) {
        for (int otherValue : values) {
            if (value != otherValue) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty values list returns false.
     */
    public static boolean containsInt(int itemViewType, int... values) {
        for (int num : values) {
            if (itemViewType == num) {
                return true;
            }
        }
        return false;
    }

    /**
     * 3 of 4 gives 0.75, and 5 of 4 is clamped to 1.0. A nording of 0 or less gives 0. A suming of
     * 0 with a positive nording is float division by zero, which gives Infinity and is clamped to
     * 1.
     */
    public static float calcRatio(int nording, int suming) {
        if (nording > 0) {
            float ratio = nording * 1f / suming;
            if (ratio > 1f) {
                ratio = 1f;
            }
            return ratio;
        } else {
            return 0f;
        }
    }

    /**
     * Configures the request with a size of 100, the compress directory from FileManager and the
     * caller's listener, then starts it.
     */
    public static void loadImage(Context context, String imgUrl, CompressCallback callback) {
        ImageRequests.with(context)
                .load(imgUrl)
                .size(100)
                .cacheDir(FileManager.getCompressDir())
                .listener(callback)
                .start();
    }

    /**
     * 复制到剪贴板
     *
     * @param text 需要复制的文本
     */
    public static void copyText(Context context, String text) {
        // Uses the copy_to_clipboard string as the toast text.
        copyWithToast(context, text, getStringRes(R.string.copy_to_clipboard));
    }

    public static void copyTextToClipboard(Context context, String content) {
        copyText(context, content);
    }

    /**
     * Empty text copies nothing and shows the fixed empty-content message only when toast is
     * non-null, whatever its text. Otherwise it copies and then shows toast. Passing a null toast
     * copies without any message.
     */
    public static void copyWithToast(Context context, String text, String toast) {
        if (TextUtils.isEmpty(text)) {
            if (toast != null) {
                ToastUtils.showShort("复制内容为空");
            }
        } else {
            copyToClipboard(context, text);
            if (toast != null) {
                ToastUtils.showShort(toast);
            }
        }
    }

    /**
     * Same behavior as copyText.
     */
    public static void copyWithDefaultToast(Context context, String text) {
        copyWithToast(context, text, getStringRes(R.string.copy_to_clipboard));
    }

    /**
     * 复制到剪贴板
     *
     * @param text 需要复制的文本
     */
    public static void copyToClipboard(Context context, final String text) {
        // The same emptiness check as copyWithToast, repeated so direct callers never put empty
        // text on the clipboard.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        //获取剪贴板管理器
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(getStringRes(com.lihang.R.string.app_name), text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    /**
     * The resource must be a BitmapDrawable; a vector or shape drawable throws ClassCastException,
     * and a null result throws from requireNonNull.
     */
    public static Bitmap getBitmapRes(Context context, int resID) {
        Drawable drawable = ContextCompat.getDrawable(context, resID);
        Bitmap bm = ((BitmapDrawable) Objects.requireNonNull(drawable)).getBitmap();
        return bm;
    }

    /**
     * Passing -1 for both colors selects the default badge styling.
     */
    public static BadgeView showBadge(View v, long value) {
        return showBadgeCount(v, value, -1, -1);
    }

    /**
     * 0 or less gives "", which hides the badge; 1 to 98 show the digits; 99 and above show "99+",
     * so 99 itself shows "99+".
     */
    public static BadgeView showBadgeCount(View v, long value, int bcId, int tcId) {
        if (value <= 0) {
            return showBadgeText(v, "", bcId, tcId);
        } else if (value < 99) {
            return showBadgeText(v, value + "", bcId, tcId);
        } else {
            return showBadgeText(v, "99+", bcId, tcId);
        }
    }

    /**
     * The BadgeView is cached in v's tag, and bcId and tcId apply only when it is first created;
     * later calls reuse the cached badge as it is.
     */
    public static BadgeView showBadgeText(View v, String value, int bcId, int tcId) {
        if (v == null) return null;
        // "0" is treated like empty and hides the badge.
        if ("0".equals(value)) value = "";
        // Any other object already stored in v's tag makes this cast throw ClassCastException.
        BadgeView badgeView = (BadgeView) v.getTag();
        if (badgeView == null) {
            int backgroundTransparent = -1;
            // -1 is passed through as the raw color value; any other bcId is resolved as a color
            // resource.
            if (bcId == -1) {
                bcId = backgroundTransparent;
            } else {
                bcId = getColor2(bcId);
            }
            badgeView = new BadgeView(v.getContext(), v, bcId);
            badgeView.setTextSize(8);
            badgeView.setBadgeMargin(0);
            //设置文本居中
            badgeView.setGravity(Gravity.CENTER);

            // tcId is a color resource ID used for both stroke and fill, and -1 selects the theme
            // color.
            setBackgroundBorder(badgeView, 1, ViewUtils.dpToPx(10f),
                    tcId == -1 ? R.color.my_theme_color : tcId,
                    tcId == -1 ? R.color.my_theme_color : tcId);

            v.setTag(badgeView);
        }
        if (!StringUtils.isBlank(value)) {
            // The size comes from "99+" rather than the current value, so every badge is the same
            // square, plus 3 dp.
            float textWidth = badgeView.getPaint().measureText("99+");
            // 宽度额外加 3dp
            textWidth = ViewUtils.dpToPx(3f) + (int) textWidth;
            // Set width and height of the TextView
            badgeView.setWidth((int) textWidth);
            badgeView.setHeight((int) textWidth);
            badgeView.setText(value);
            badgeView.setGravity(Gravity.CENTER);
            badgeView.show();
        } else {
            badgeView.hide();
        }
        return badgeView;
    }


    /**
     * 0 or less hides the view; above 99 shows "99+". Unlike showBadgeCount, 99 itself shows "99".
     */
    public static void setCountText(TextView v, int count) {
        v.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 99) {
            v.setText("99+");
        } else {
            v.setText("" + count);
        }
    }


    /**
     * The view is made visible even when empty. The text is read once when bound, so a later
     * setText is not copied. Empty or "--" text adds no listener, which leaves any earlier
     * listener in place.
     */
    public static void bindCopyOnClick(Context context, TextView v) {
        v.setVisibility(View.VISIBLE);
        String content = v.getText().toString();
        if (StringUtils.isEmptyOrDash(content)) return;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyText(context, content);
            }
        });
    }

    /**
     * Only an ImageView is hidden for empty or "--" text; other views stay visible. The listener
     * is always set and copies through the rights check for funId.
     */
    public static void bindActionClick(Context context, View vCopy, String textIng, int funId) {
        vCopy.setVisibility(View.VISIBLE);
        if (vCopy instanceof ImageView && StringUtils.isEmptyOrDash(textIng)) {
            vCopy.setVisibility(View.GONE);
        }
        vCopy.setOnClickListener(v -> handleCopyClick(funId, context, textIng, v));
    }

    /**
     * The copy runs only inside the callback given to AccountUtils.runIfHasRight, which decides
     * whether it happens.
     */
    public static void handleCopyClick(int actionType, Context context, String value, View view) {
        AccountUtils.runIfHasRight(actionType, context,
                () -> copyTextToClipboard(context, value));
    }

    /**
     * Grade becomes gradeWay and funId becomes grade in handleRightsClick. The text is read once
     * when bound, and a null view is ignored.
     */
    public static void bindRightsClick(Context context, TextView vText, int Grade, int funId) {
        if (vText != null) {
            String tel = vText.getText().toString();
            vText.setOnClickListener(v -> handleRightsClick(Grade, funId, context, tel, v));
        }
    }

    public static String unescapeUnicode(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        int length = str.length();
        while (i < length) {
            char c = str.charAt(i);
            if (c == '\\' && i < length - 5 && (str.charAt(i + 1) == 'u' || str.charAt(i + 1) == 'U')) {
                try {
                    int charCode = Integer.parseInt(str.substring(i + 2, i + 6), 16);
                    sb.append((char) charCode);
                    i += 5;
                } catch (NumberFormatException e) {
                    sb.append(c);
                }
            } else {
                sb.append(c);
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * A gradeWay of 1 or 2 runs a rights-gated copy with the default toast; any other value opens
     * the rights dialog with value as its url and grade as its rights type.
     */
    public static void handleRightsClick(int gradeWay, int grade, Context context, String value, View view) {
        if (gradeWay == 1 || gradeWay == 2) {
            AccountUtils.runIfHasRight(grade, context,
                    () -> CommonUtils.copyWithDefaultToast(context, value));
        } else {
            DialogHelper.openRightsUrl(context, new LDialogBean().setUrl(value).setRightsType(grade));
        }
    }


}
