/*
 * Abstract base for screens. onCreate runs its steps in a fixed order:
 * setContentView(getLayoutResId()), the immersion bar, initView(), an optional login gate, then
 * loadData(). Subclasses should look up and fill views in initView and fetch data in loadData.
 * Title-bar views are found by id on first use and cached in public fields, and the title helpers
 * call each other to set the text, attach the back handler once and size the status-bar spacer.
 * Keyboard changes reported by ImmersionBar go through main-looper Handlers, which either debounce
 * listener calls or reset input focus after a delay. The class also provides a counted loading
 * dialog, finish helpers that return results, and an upload of the notification permission on
 * create and on restart.
 */
package com.xs.cross.telsato.ui.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.other.event.LiveDataBus;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.put.PutPushSwitchBean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.KeyboardUtils;
import com.gyf.immersionbar.OnKeyboardListener;
import unnamed.PermissionUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.StatusBarUtils;
import androidx.customview.widget.ViewDragHelper;
import androidx.annotation.NonNull;

public abstract class BaseActivity extends Base0Activity {

    public TextView titleView;
    public View statusBarView;
    public ImageView backIcon;
    public ImageView rightIcon;
    public TextView rightTextView;
    public View titleBar;

    public RadiusTextView okButton;
    public Dialog dialog;
    /**
     * Number of outstanding requests for the loading dialog. showLoadingDialogWithCount sets it
     * and onRequestDone decrements it, dismissing the dialog once it reaches zero or below.
     */
    public int dialogRefCount;
    public View backView;
    public LinearLayout filterContainer;
    public LinearLayout addViewContainer;

    public LastActivityBean lastActivityBean;
    public UserRightsBean userRights;
    /** Rights type that gates this screen's contact data (phone, email, website). */
    public int rightsType;

    /**
     * When titleDecorEnabled is true, onCreate hides the soft keyboard through the title view
     * after loadData.
     */
    public boolean titleVisible = true, titleDecorEnabled = true;

    /**
     * 软键盘显示状态监听
     */
    public OnKeyboardListener softInputListener;
    /**
     * Latest keyboard state stored by onKeyboardChanged. The debounced handler message reads these
     * fields when it fires, so the listener gets the values of the last change, not each
     * intermediate one.
     */
    public boolean keyboardShown;
    public int keyboardHeight;
    public Handler messageHandler;
    /**
     * Time of the previous keyboard change, used only to log the gap between consecutive changes.
     */
    public long lastKeyboardChangeTime;
    public int retryCount;
    public boolean stateFlag;

    /**
     * Inputs checked by the focus-reset handler; supplied through setFocusResetEditTexts.
     */
    public EditText[] editTexts;
    public Handler delayedHandler;
    /**
     * Keyboard visibility as last reported to the focus-reset listener. The handler checks it
     * again, so a reset queued while the keyboard was hidden is skipped if the keyboard is back.
     */
    public boolean softInputVisible;
    /**
     * Delays in milliseconds and message codes for the two handlers: keyboardMessage uses
     * shortDelay for debouncing, and focusResetMessage uses longDelay for the focus reset.
     */
    public final int shortDelay = 100;
    public final int keyboardMessage = 1;
    public final int longDelay = 1000;
    public final int focusResetMessage = 618;

    public Callbacks.CountCallback resultCallback;
    public Callbacks.BoolIntCallback inputCallback; // 软键盘显示状态变化时的回调

    /**
     * 标记返回键点击事件是否还未设置
     */
    public boolean backClickPending = true;
    /**
     * onCreate resets elapsedBase to zero and stores the creation time in milliseconds in
     * createdAt.
     */
    public long elapsedBase, createdAt;

    public abstract int getLayoutResId();

    public abstract void loadData();

    public abstract void initView();

    /**
     * Runs 50 ms after addFilterView. The view takes the container's height, or the screen width
     * if the container's height is still zero or negative.
     */
    private void fitFilterViewHeight(View view) {
        int height = filterContainer.getHeight();
        ViewUtils.setSize(view, -1, height <= 0 ? MyApp.getScreenWidth() : height);
    }

    /**
     * ImmersionBar calls this on each keyboard change. It does not call the listener directly: it
     * replaces any pending keyboardMessage with a new one 100 ms out. A show followed by a resize
     * within 100 ms therefore produces one softInputListener call with the last state. The gap
     * since the previous change is logged when it is under 10 seconds.
     */
    private void onKeyboardChanged(boolean shown, int height) {
        long interval = System.currentTimeMillis() - lastKeyboardChangeTime;
        if (interval < 10000L) {
            Base0Activity.logMessage("时间差:" + interval);
        }
        keyboardShown = shown;
        keyboardHeight = height;
        // messageHandler exists only after setKeyboardListener has been called; until then the
        // state is only recorded.
        if (messageHandler != null) {
            messageHandler.removeMessages(keyboardMessage);
            messageHandler.sendEmptyMessageDelayed(keyboardMessage, shortDelay);
        }
        lastKeyboardChangeTime = System.currentTimeMillis();
    }

    /**
     * Replaces the cached bean with the "keyBean" extra of the given intent. The field becomes
     * null when that extra is missing or is not a LastActivityBean.
     */
    public LastActivityBean readLastActivityBean(Intent intent) {
        this.lastActivityBean = null;
        if (intent.getSerializableExtra("keyBean") instanceof LastActivityBean) {
            this.lastActivityBean = (LastActivityBean) intent.getSerializableExtra("keyBean");
        }
        return this.lastActivityBean;
    }

    /**
     * The id may be stored under "keyId" as a long or as a String. getLongExtra returns the -1
     * default when the extra is absent or not a long, and the method then falls back to the String
     * extra. A long 42 gives "42", a String "a7" gives "a7", and no extra gives null.
     */
    public String getIntentId() {
        long longId = getIntent().getLongExtra("keyId", -1);
        if (longId == -1) {
            return getIntent().getStringExtra("keyId");
        } else {
            return longId + "";
        }
    }

    public boolean isNullOrZero(Integer in) {
        return in == null || in == 0;
    }

    /**
     * A positive count is appended in parentheses: ("Orders", 5) shows "Orders(5)". A count of 0
     * or below shows the plain title.
     */
    public void setTitleWithCount(String titleText, long count) {
        if (count > 0) {
            setTitleText(titleText + "(" + count + ")");
        } else {
            setTitleText(titleText);
        }
    }

    public static void ignorePushResult(HttpReturnBean returnBean) {
    }

    public Serializable getBeanExtra() {
        return this.getIntent().getSerializableExtra("keyBean");
    }

    public String getStringExtraValue() {
        return getIntent().getStringExtra("keyString");
    }

    public String getStringId() {
        return getIntent().getStringExtra("keyId");
    }

    /**
     * Opens the target with no bean; ActivityNavigator receives a null LastActivityBean.
     */
    public void startActivityClass(Class activityClass) {
        startActivityWithLastBean(activityClass, null);
    }

    public void startActivityWithLastBean(Class activityClass, LastActivityBean lastBean) {
        ActivityNavigator.startActivityWithBean(getContext(), activityClass, lastBean);
    }

    /**
     * Wraps the given bean in a new LastActivityBean through setBean before starting the target.
     */
    public void startActivityWithSerializable(Class activityClass, Serializable bean) {
        startActivityWithLastBean(activityClass, new LastActivityBean().setBean(bean));
    }

    /**
     * Puts the bean itself under "keyBean" without wrapping it. The target's onCreate fills
     * lastActivityBean only if the bean is already a LastActivityBean.
     */
    public void startActivityWithExtra(Class<?> toActivity, Serializable bean) {
        Intent intent = new Intent(getContext(), toActivity);
        intent.putExtra("keyBean", bean);
        startActivity(intent);
    }

    public View getBackView() {
        if (backView == null) {
            backView = findViewById(R.id.view_back);
        }
        return backView;
    }

    public LinearLayout getAddViewContainer() {
        if (addViewContainer == null) {
            addViewContainer = (LinearLayout) findViewById(R.id.ll_add_view_r);
        }
        return addViewContainer;
    }

    /**
     * Inflates the layout into the title bar's right-side container, removing its previous
     * children. Returns null when the layout has no ll_add_view_r.
     */
    public View addRightView(int layoutRes) {
        if (addViewContainer == null) {
            addViewContainer = (LinearLayout) findViewById(R.id.ll_add_view_r);
        }
        if (addViewContainer != null) {
            ViewGroup group = getAddViewContainer();
            View view = CommonUtils.inflateView(getContext(), layoutRes);
            group.removeAllViews();
            group.addView(view);
            return view;
        }
        return null;
    }

    /**
     * Returns the "keyString" extra unless StringUtils.anyEmpty reports it empty, in which case
     * the given fallback is returned.
     */
    public String getIntString(String value) {
        String conValue = getIntent().getStringExtra("keyString");
        return !StringUtils.anyEmpty(conValue) ? conValue : value;
    }

    public void setTextOrEmpty(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    public void setTextOrDash(TextView view, String text) {
        setTextOrEmpty(view, StringUtils.firstNonEmptyOf(text, "--"));
    }

    public void setTextOrEmptyById(int viewId, String text) {
        setTextOrEmpty((TextView) findViewById(viewId), text);
    }

    public void setTextOrDashById(int viewId, String text) {
        setTextOrDash((TextView) findViewById(viewId), StringUtils.firstNonEmptyOf(text, "--"));
    }

    public void setTextById(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    public void setClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }

    @Override
    public void onDestroy() {
        // Removes queued focus-reset and keyboard messages so the main-looper handlers do not act
        // on this activity after it is destroyed.
        super.onDestroy();
        cancelFocusReset();
        if (messageHandler != null) {
            messageHandler.removeMessages(keyboardMessage);
        }
    }

    /**
     * A subclass must set this before the check in onCreate; a field initializer or initView both
     * run early enough. Then, with no stored token, the screen shows a toast, opens login and
     * finishes, and a later logout also finishes it.
     */
    public boolean requireLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        elapsedBase = 0;
        createdAt = System.currentTimeMillis();
        // A LastActivityBean passed under "keyBean" is cached before initView, so subclasses can
        // already read it there.
        if (getBeanExtra() instanceof LastActivityBean) {
            lastActivityBean = (LastActivityBean) getBeanExtra();
        }
        // Portrait is forced unless the intent carries a "keyString_Orientation" string extra; the
        // extra's value is never read.
        if (null == getIntent() || getIntent().getStringExtra("keyString_Orientation") == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The order matters: the layout must be set before setupImmersionBar runs and before
        // initView looks up views.
        setContentView(getLayoutResId());
        this.setupImmersionBar();
        initView();
        // With no token the method returns early, so loadData and syncPushSwitch never run for
        // this screen.
        if (requireLogin) {
            if (!MyApp.hasToken()) {
                ToastUtils.showResId(R.string.Please_sign_in);
                ActivityNavigator.openLogin(getContext());
                finish();
                return;
            }
            LiveDataBus.get(this, LoginBus.class, this::onLoginChanged);
        }
        loadData();
        if (titleDecorEnabled && getTitleView() != null) {
            KeyboardUtils.hide(getTitleView());
        }
        syncPushSwitch();
    }

    private void onLoginChanged(LoginBus loginBus) {
        // Only an event that is a login-or-logout and ends in a logged-out state closes the
        // screen.
        if (loginBus.isLoginOrLogout && !loginBus.isLogin()) {
            finish();
        }
    }

    /**
     * Uploads the notification permission state when it differs from the saved one.
     */
    public final void syncPushSwitch() {
        // Nothing is stored or sent while logged out, so the next call after login still sees the
        // difference.
        if (!MyApp.hasToken()) {
            return;
        }
        // The notification permission becomes 1 (enabled) or 0 (disabled) and is compared with the
        // last value stored in MyApp.
        int status = PermissionUtils.isNotificationEnabled(getContext()) ? 1 : 0;
        if (MyApp.getPushSwitch() == status) {
            return;
        }
        // The new value is stored before the request is sent. Later calls from onCreate or
        // onRestart therefore skip the upload until the permission changes again.
        MyApp.setPushSwitch(status);
        PutPushSwitchBean putBean = new PutPushSwitchBean();
        putBean.setTypeList(new int[]{-1});
        putBean.setStatus(status);
        HttpGetBean getBean = new HttpGetBean(ApiUrls.userPushStatusUpdate);
        // The request is a silent POST with no dialog and no message, and ignorePushResult
        // discards its result.
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setFormBodyArr(putBean);
        HttpUtils.request(getContext(), getBean.setOnFinish(BaseActivity::ignorePushResult));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A flag set by setPendingRestart is consumed here. onPendingRestart runs on the first
        // restart after the flag is set, and not again until it is set anew.
        if (pendingRestart) {
            pendingRestart = false;
            onPendingRestart();
        }
        // Checked on every return to the screen, so a permission toggled in system settings
        // meanwhile is uploaded.
        syncPushSwitch();
    }

    public void onPendingRestart() {
    }

    public void setLightStatusBar(boolean status) {
        StatusBarUtils.setStatusBarLight(getWindow(), status);
    }

    public boolean pendingRestart;

    public void setPendingRestart(boolean pendingRestart) {
        this.pendingRestart = pendingRestart;
    }

    public void setStatusBarDark(boolean isDark) {
        if (isDark) {
            com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(false).init();
        }
    }

    public void setupImmersionBar() {
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
    }

    public void requestFeature(int feature, Callbacks.ActionCallback callback) {
        AccountUtils.runIfHasRight(feature, getContext(), callback);
    }

    public ImageView getBackIcon() {
        if (backIcon == null) {
            backIcon = (ImageView) findViewById(R.id.iv_back_1);
        }
        return backIcon;
    }

    public ImageView getRightIcon() {
        if (rightIcon == null) {
            rightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        }
        return rightIcon;
    }

    public TextView getRightTextView() {
        if (rightTextView == null) {
            rightTextView = (TextView) findViewById(R.id.tv_right_text);
        }
        return rightTextView;
    }

    public void resetTitleBar() {
        setBackIconColor(0);
    }

    /**
     * The back icon is tinted only for a non-zero color resource; resetTitleBar passes 0 to skip
     * tinting. The finish listener is attached to the back view at most once, guarded by
     * backClickPending, so repeated title refreshes do not attach it again.
     */
    public void setBackIconColor(int colorRes) {
        if (colorRes != 0) {
            getBackIcon();
            if (backIcon != null) {
                backIcon.setColorFilter(CommonUtils.getColor2(colorRes));
            }
        }
        getBackView();
        if (backView != null && backClickPending) {
            backClickPending = false;
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.this.finish();
                }
            });
        }
    }

    public void setTitleRes(int titleRes) {
        setTitleAndRefresh(getStringRes(titleRes));
    }

    /**
     * Shared title path for setTitleRes, refreshTitle and setTitleFromBean: set the text, then
     * wire the back button, then size the status-bar spacer.
     */
    public void setTitleAndRefresh(String text) {
        setTitleText(text);
        resetTitleBar();
        refreshStatusBarHeight();
    }

    /**
     * A null title leaves the current text in place, and so does a layout without tv_title.
     */
    public void setTitleText(String titleText) {
        getTitleView();
        if (titleView != null && titleText != null) {
            titleView.setText(titleText);
        }
    }

    public TextView getTitleView() {
        if (titleView == null) {
            titleView = (TextView) findViewById(R.id.tv_title);
        }
        return titleView;
    }

    public void setTitleBarColorsDefault(int backColor, int bgColor) {
        setTitleBarColors(backColor, bgColor, true);
    }

    /**
     * Both color resources are resolved through CommonUtils.getColor2. The title text, the back
     * icon and, when includeRight is true, the right icon all take the foreground color. These
     * views are used without null checks, so they must exist in the layout.
     */
    public void setTitleBarColors(int backColor, int bgColor, boolean includeRight) {
        int bgColor2 = CommonUtils.getColor2(bgColor);
        View titleBar = getTitleBar();
        titleBar.setBackgroundColor(bgColor2);
        int titleColor = CommonUtils.getColor2(backColor);
        getTitleView().setTextColor(titleColor);
        getBackIcon().setColorFilter(titleColor);
        if (includeRight) {
            getRightIcon().setColorFilter(titleColor);
        }
    }

    /**
     * Gives a white foreground on a transparent bar and turns the light status bar off.
     */
    public void setTransparentTitleBar(boolean includeRight) {
        setTitleBarColors(R.color.white, R.color.transparent, includeRight);
        setLightStatusBar(false);
    }

    public void applyThemeColors() {
        setTitleBarColorsDefault(R.color.white, R.color.my_theme_color);
    }

    public void applyWhiteTitle() {
        setBackIconColor(R.color.white);
    }

    public View getTitleBar() {
        if (titleBar == null) {
            titleBar = findViewById(R.id.title_bg);
        }
        return titleBar;
    }

    public View getStatusBarView() {
        if (statusBarView == null) {
            statusBarView = findViewById(R.id.status_bar);
        }
        return statusBarView;
    }

    /**
     * Uses the "keyString" extra as the title. If the extra is absent the text stays as it was,
     * but the back button and status bar are still set up.
     */
    public void refreshTitle() {
        setTitleAndRefresh(getStringExtraValue());
    }

    public RadiusTextView getOkButton() {
        if (okButton == null) {
            okButton = (RadiusTextView) findViewById(R.id.tv_ok);
        }
        return okButton;
    }

    public void setOkButtonListener(View.OnClickListener listener) {
        setOkButton(null, listener);
    }

    /**
     * Null or empty text keeps the button's current label. The listener is replaced in every case,
     * even with null.
     */
    public void setOkButton(String text, View.OnClickListener listener) {
        getOkButton();
        if (okButton != null) {
            if (!TextUtils.isEmpty(text)) {
                okButton.setText(text);
            }
            okButton.setOnClickListener(listener);
        }
    }

    public void setOkButtonEnabled(boolean enabled) {
        CommonUtils.setRadiusTextEnabled(okButton, enabled);
    }

    public Dialog getLoadingDialog() {
        if (dialog == null) {
            dialog = HttpUtils.createDefaultDialog(getContext());
        }
        return dialog;
    }

    /**
     * Creates the dialog on first use and calls show only when it is not already showing.
     */
    public Dialog showLoadingDialog() {
        getLoadingDialog();
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * For example, showLoadingDialogWithCount(3) keeps the dialog up through two onRequestDone
     * calls and dismisses it on the third.
     */
    public Dialog showLoadingDialogWithCount(int requestCount) {
        dialogRefCount = requestCount;
        return showLoadingDialog();
    }

    public void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    /**
     * Counts down the pending requests and dismisses the dialog once none are left.
     */
    public void onRequestDone() {
        // The count is decremented first, so a call with the count already at 0 takes it to -1 and
        // still dismisses.
        if (--dialogRefCount <= 0) {
            dismissLoadingDialog();
        }
    }

    public boolean isAllRequestsDone() {
        return dialogRefCount <= 0;
    }

    public void setImmersiveBar() {
        com.gyf.immersionbar.ImmersionBar.with(this).keyboardEnable(true).init();
    }

    public void setImmersionKeyboardListener(OnKeyboardListener listener) {
        com.gyf.immersionbar.ImmersionBar.with(this).keyboardEnable(true).setOnKeyboardListener(listener).init();
    }

    /**
     * The debounce handler is created only once; later calls just swap softInputListener.
     * ImmersionBar reports changes to onKeyboardChanged, which schedules keyboardMessage for this
     * handler.
     */
    public void setKeyboardListener(OnKeyboardListener listener) {
        softInputListener = listener;
        if (messageHandler == null) {
            messageHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message message) {
                    super.handleMessage(message);
                    if (message.what == keyboardMessage) {
                        if (softInputListener != null) {
                            softInputListener.onKeyboardChange(keyboardShown, keyboardHeight);
                        }
                    }
                }
            };
        }
        com.gyf.immersionbar.ImmersionBar.with(this).keyboardEnable(true).setOnKeyboardListener(this::onKeyboardChanged).init();
    }

    /**
     * Stores the inputs, makes sure the reset handler exists, then listens for keyboard changes.
     * Showing the keyboard cancels a queued reset and hiding it queues one 1000 ms out. In both
     * cases inputCallback, if set, gets the visibility and height.
     */
    public void setFocusResetEditTexts(EditText... editTexts) {
        this.editTexts = editTexts;
        getFocusResetHandler();
        setImmersionKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean shown, int height) {
                softInputVisible = shown;
                if (softInputVisible) {
                    cancelFocusReset();
                } else {
                    delayedHandler.sendEmptyMessageDelayed(focusResetMessage, longDelay);
                }
                if (inputCallback != null) {
                    inputCallback.accept(softInputVisible, height);
                }
            }
        });
    }

    /**
     * Created once on the main looper. setFocusResetEditTexts queues its message and
     * cancelFocusReset removes it.
     */
    public Handler getFocusResetHandler() {
        if (delayedHandler == null) {
            delayedHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message message) {
                    super.handleMessage(message);
                    // Other message codes are ignored, and nothing happens before any inputs have
                    // been supplied.
                    if (editTexts != null && message.what == focusResetMessage) {
                        for (int i = 0; i < editTexts.length; i++) {
                            View view = editTexts[i];
                            // Toggle the focused input while the keyboard is hidden
                            if (view != null && view.hasFocus() && !softInputVisible) {
                                view.setEnabled(false);
                                view.setEnabled(true);
                            }
                        }
                    }
                }
            };
        }
        return delayedHandler;
    }

    /**
     * Does nothing if the handler was never created.
     */
    public final void cancelFocusReset() {
        if (delayedHandler != null) {
            delayedHandler.removeMessages(focusResetMessage);
        }
    }

    /**
     * Sizes the bar_filter spacer to the status-bar height and caches the filter container.
     * addFilterView calls this lazily when needed.
     */
    public final void initFilterContainer() {
        ViewUtils.setSize(findViewById(R.id.bar_filter), -1, MyApp.getStatusBarHeight());
        filterContainer = (LinearLayout) findViewById(R.id.ll_activity_filter);
    }

    /**
     * Replaces the container's content with the view. If the layout lacks ll_activity_filter, a
     * short toast is shown and the view is not added.
     */
    public void addFilterView(View view) {
        if (filterContainer == null) {
            initFilterContainer();
        }
        if (filterContainer == null) {
            ToastUtils.showShort("ll_activity_filter == null");
            return;
        }
        filterContainer.removeAllViews();
        filterContainer.addView(view);
        filterContainer.postDelayed(() -> fitFilterViewHeight(view), 50L);
    }

    /**
     * Draws the whole window through a hardware layer whose paint carries a zero-saturation color
     * matrix, so every view under the decor view renders in grayscale.
     */
    public void makeGrayscale() {
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Widens the left edge drag area of the drawer to a part of the screen width.
     */
    public void changeDrawerSize(DrawerLayout drawerLayout, float displayWidthPercentage) {
        // The fields are looked up on the superclass of the argument's runtime class, so the
        // argument must be an instance of a direct subclass of the class declaring mLeftDragger
        // and mLeftCallback. Otherwise NoSuchFieldException is caught and printed.
        try {
            Field leftDraggerField = drawerLayout.getClass().getSuperclass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);
            Point displaySize = new Point();
            getWindowManager().getDefaultDisplay().getSize(displaySize);
            // The edge never shrinks. With a 1080 px wide display and 0.3, the new value is the
            // larger of the current edge and 324.
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displaySize.x * displayWidthPercentage)));
            Field leftCallbackField = drawerLayout.getClass().getSuperclass().getDeclaredField("mLeftCallback");
            leftCallbackField.setAccessible(true);
            ViewDragHelper.Callback leftCallback = (ViewDragHelper.Callback) leftCallbackField.get(drawerLayout);
            Field peekRunnableField = leftCallback.getClass().getDeclaredField("mPeekRunnable");
            peekRunnableField.setAccessible(true);
            // Replace the peek runnable with one that does nothing
            peekRunnableField.set(leftCallback, (Runnable) () -> onDrawerPeek2());
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard through KeyboardUtils, using the status bar view, before the
        // activity closes.
        if (getStatusBarView() != null) {
            KeyboardUtils.hide(getStatusBarView());
        }
        super.finish();
    }

    @Override
    public Resources getResources() {
        // Whenever the font scale is not 1.0, the resources are updated with a default
        // configuration whose fontScale is 1.0, so text sizes do not follow the system font-size
        // setting.
        Resources res = super.getResources();
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // Reapplies the default scale before the superclass handles the change.
        if (config.fontScale != 1.0f) {
            getResources();
        }
        super.onConfigurationChanged(config);
    }

    /**
     * If the layout has no right icon this does nothing. A null listener keeps any listener set
     * earlier.
     */
    public void setRightIcon(int iconRes, View.OnClickListener listener) {
        if (rightIcon == null) {
            getRightIcon();
        }
        if (rightIcon == null) {
            return;
        }
        rightIcon.setImageResource(iconRes);
        if (listener != null) {
            rightIcon.setOnClickListener(listener);
        }
    }

    /**
     * Same rules as setRightIcon; the color resource is resolved through CommonUtils.getColor2.
     */
    public void setRightText(String txt, int txtColor, View.OnClickListener listener) {
        if (rightTextView == null) {
            getRightTextView();
        }
        if (rightTextView == null) {
            return;
        }
        rightTextView.setText(txt);
        rightTextView.setTextColor(CommonUtils.getColor2(txtColor));
        if (listener != null) {
            rightTextView.setOnClickListener(listener);
        }
    }

    public void setLeftButton(View.OnClickListener listener) {
        setRightButton("左", listener);
    }

    public void setRightTextDefault(String text, View.OnClickListener listener) {
        setRightText(text, R.color.textColor_e0000000, listener);
    }

    public void setRightButton(String btnTxt, View.OnClickListener listener) {
        TextView rightTv = getRightTextView();
        String screenBtn = getStringRes(R.string.screen);
        rightTv.setText(screenBtn);
        CommonUtils.setCompoundDrawable(getContext(), rightTv, R.mipmap.ic_screen, btnTxt, 4);
        rightTv.setOnClickListener(listener);
    }

    /**
     * Uses the title carried by lastActivityBean. The argument is used only when there is no bean
     * or the bean's title is null.
     */
    public void setTitleFromBean(String title) {
        String titleText = lastActivityBean != null ? lastActivityBean.getTitle() : null;
        titleText = titleText != null ? titleText : title;
        setTitleAndRefresh(titleText);
    }

    public void setTranslucentNavigation() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setLightStatusBar(true);
    }

    public void hideSoftInputAlways() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void finishWithOk() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * A null bean still returns RESULT_OK, only without a data intent. The bean goes under
     * "keyBean", the key that getBeanExtra reads.
     */
    public void finishWithBean(Serializable bean) {
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra("keyBean", bean);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Same pattern as finishWithBean, with the value under "keyString".
     */
    public void finishWithString(String value) {
        if (value != null) {
            Intent intent = new Intent();
            intent.putExtra("keyString", value);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Same pattern as finishWithBean, with the list under "keyList".
     */
    public void finishWithList(ArrayList<String> list) {
        if (list != null) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("keyList", list);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getContext();
    }

    /**
     * Replaces the layout params with new full-width ones of status-bar height. Only LinearLayout
     * and RelativeLayout params are handled; other params are left as they are. Margins from the
     * old params are not carried over.
     */
    public void setStatusBarHeight(View stateBarView) {
        if (stateBarView == null) {
            return;
        }
        if (stateBarView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            stateBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(this)));
        } else if (stateBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            stateBarView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(this)));
        }
    }

    public void refreshStatusBarHeight() {
        setStatusBarHeight(getStatusBarView());
    }

    /**
     * Installed as the drawer's peek runnable by changeDrawerSize.
     */
    public static void onDrawerPeek2() {
    }

    /**
     * The Context argument is not used; the height comes from MyApp.
     */
    public static int getStatusBarHeight(Context c) {
        return MyApp.getStatusBarHeight();
    }

    public static String getStringRes(int resId) {
        return CommonUtils.getStringRes(resId);
    }

    public static String getFormattedString(int res, Object... param) {
        return CommonUtils.getFormattedString(res, param);
    }
}
