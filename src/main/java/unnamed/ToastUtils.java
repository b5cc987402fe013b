/*
 * Shows short toasts from text, string resources and HTTP result beans, plus a clickable branded
 * toast and one built from any layout. showShort posts to the main looper, cancels the toast kept
 * in a static field and shows a new one built on the stored application. A quick second call
 * therefore replaces the first toast rather than queueing behind it. The gravity fields are shared
 * static state that showShort resets on every call.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.my.set.SysSetActivity;

/**
 * Static toast helpers. Everything except showCustomToast ends in showShort, which goes through
 * android.widget.Toast and drops null or empty text.
 */
public final class ToastUtils {
    /**
     * Set by init. While it is still null, showShort builds toasts on MyApp.getInstance() instead.
     */
    public static Application application;
    public static Toast toast;
    public static int gravity = Gravity.CENTER, xOffset, yOffset;

    public static void showCustomToast(Context context, String title, String message) {
        View toastRoot = CommonUtils.inflateView(context, com.xs.cross.telsato.R.layout.custom_toast);
        // Tapping the toast opens SysSetActivity through openSettings.
        toastRoot.setOnClickListener(v -> openSettings(context, v));
        ImageView imgProduct = toastRoot.findViewById(com.xs.cross.telsato.R.id.img_logo);
        ImageLoader.loadImage(context, com.xs.cross.telsato.R.mipmap.logo256,
                imgProduct, 5);
        TextView tvTitle = toastRoot.findViewById(com.xs.cross.telsato.R.id.tv_toast_title);
        TextView tvContent = toastRoot.findViewById(com.xs.cross.telsato.R.id.tv_toast_content);
        TextViewHelper.setTextIfNotEmpty(tvTitle, title);
        TextViewHelper.setTextIfNotEmpty(tvContent, message);
        // This toast is built on the MyApp instance, not the context given, and it is not stored
        // in the toast field, so cancelToast and later showShort calls leave it alone.
        Toast ty = new Toast(MyApp.getInstance());
        // Pinned to the top with no offset. This does not touch the gravity fields, which
        // showShort sets separately.
        ty.setGravity(Gravity.TOP, 0, 0);
        ty.setDuration(Toast.LENGTH_SHORT);
        ty.setView(toastRoot);
        ty.show();
    }

    public static void showHttpError(HttpReturnBean httpReturnBean) {
        if (httpReturnBean == null) {
            // A null bean still shows the generic error text, followed by "--".
            showShort(CommonUtils.getStringRes(com.xs.cross.telsato.R.string.error_http)+"--");
            return;
        }
        if (httpReturnBean.isNoShowMsg()) {
            return ;
        }
        if (!StringUtils.isBlank(httpReturnBean.getMsg())) {
            showShort(httpReturnBean.getMsg());
        } else {
            // Without a message, the URL text that substringAfterLast returns after its last slash
            // is appended after a colon, when that text isn't empty.
            String msg = CommonUtils.getStringRes(com.xs.cross.telsato.R.string.error_http);
            if (httpReturnBean.getHttpGetBean() != null) {
                String url = httpReturnBean.getHttpGetBean().getUrl();
                String newUrl = StringUtils.substringAfterLast(url, "/");
                if (!TextUtils.isEmpty(newUrl)) {
                    msg += ":" + newUrl;
                }
            }
            showShort(msg);
        }
    }

    public static void showMessageOrResId(String message, int resId) {
        if (message != null && !message.isEmpty()) {
            showShort(message);
        } else {
            showResId(resId);
        }
    }

    public static void showMessageOrDefault(String message, String defaultMessage) {
        if (message != null && !message.isEmpty()) {
            showShort(message);
        } else {
            showShort(defaultMessage);
        }
    }

    public static void showHttpReturnError(HttpReturnBean httpReturnBean) {
        // Unlike showHttpError, this ignores noShowMsg, adds no URL part and shows the plain
        // generic text for a null bean.
        String errStr = CommonUtils.getStringRes(com.xs.cross.telsato.R.string.error_http);
        if (httpReturnBean != null && !StringUtils.isBlank(httpReturnBean.getMsg())) {
            errStr = httpReturnBean.getMsg();
        }
        showShort(errStr);
    }

    public static void showResId(int textId) {
        try {
            // If the lookup throws, only a debug line is logged and nothing is shown.
            String message = CommonUtils.getStringRes(textId);
            showShort(message);
        } catch (Exception e) {
            AppLogger.debug("showShort-textId：空");
        }
    }

    public static void showShort(String message) {
        if (message != null && !message.isEmpty()) {
            // Resetting here means a gravity set earlier through setToastGravity never reaches
            // this toast.
            setToastGravity(Gravity.CENTER, 0, 0);
            // Posting lets any thread call this; the cancel runs on the main thread just before
            // the new toast replaces the stored one.
            new Handler(Looper.getMainLooper()).post(() -> {
                cancelToast();
                toast = Toast.makeText(application != null ? application : MyApp.getInstance(), message, Toast.LENGTH_SHORT);
                toast.setGravity(gravity, xOffset, yOffset);
                toast.show();
            });
        }
    }

    public static void noOp(View view) {
    }

    public static void cancelToast() {
        if (toast != null) toast.cancel();
    }

    /**
     * Keeps the application, on which the show helpers here build their toasts.
     */
    public static void init(Application application) {
        ToastUtils.application = application;
    }

    public static void openSettings(Context context, View view) {
        ActivityNavigator.startActivitySimple(context, SysSetActivity.class);
    }

    public static void setToastGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void showToastById(Context context, int layoutId) {
        // Built on the caller's context with no gravity set, and not kept in the toast field, so
        // cancelToast can't hide it.
        Toast t = new Toast(context);
        t.setView(CommonUtils.inflateView(context, layoutId));
        t.show();
    }

    public static void showNullError(String path) {
        // A path of user.name shows "user.name == null".
        String message = path + " == null";
        showShort(message);
    }
}
