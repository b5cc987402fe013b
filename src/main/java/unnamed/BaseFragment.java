/*
 * Base class for fragments that inflates its root layout once and reuses it, reads a
 * LastActivityBean from the arguments under "keyBean" to pick immediate or lazy loading, and then
 * drives subclasses through initView followed by loadData. Lazy loading waits until the view has
 * been created and the fragment is visible to the user, whichever of onViewCreated or
 * setUserVisibleHint comes last. One shared loading dialog is shown and dismissed through a
 * pending-request counter. An immersion-bar keyboard listener and a main-looper Handler work
 * together: when the keyboard closes, each watched EditText that still has focus gets its enabled
 * state toggled after a delay. Optional EventBus registration is undone in onDestroy.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import com.gyf.immersionbar.OnKeyboardListener;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach, and getContext returns this field rather than the framework value, so it is
     * null until the fragment is attached.
     */
    public Context context;
    public Callbacks.ObjectCallback presenter;
    public RadiusTextView radiusTitleView;
    /**
     * contentView is borrowed from the host Base0Activity through getBaseView; rootLayout is
     * inflated once and returned again each time the view is recreated.
     */
    public View contentView, rootLayout;
    public EditText[] editTexts;
    public Dialog dialog;
    public boolean lazyLoaded;
    public LastActivityBean activityBean;
    /**
     * 主题色
     */
    public int themeColor = com.xs.cross.telsato.R.color.my_theme_color;
    /**
     * 沉浸式状态栏
     */
    public boolean immersive = true;
    /**
     * viewCreated and userVisible are the two gates tryLazyLoad checks; keyboardShown is read by
     * the handler so it skips fields while the keyboard is open.
     */
    public boolean hasTag, keyboardShown, useEventBus, userVisible, viewCreated, paused;
    public String tag;
    /**
     * pendingDialogs counts outstanding requests that share one dialog; loadCount starts at -1 so
     * hasLoaded reports false until it rises above zero.
     */
    public int pendingDialogs, loadCount = -1;
    /**
     * 延迟加载
     */
    public boolean lazy = false;
    public Handler handler;
    public long lastLoadTime, createTime;
    /**
     * Delay in milliseconds between the keyboard closing and the FocusMessage being handled.
     */
    public final int delayMillis = 1000;
    public UserRightsBean userRights;
    public Callbacks.CountCallback dataHolder;

    public int index;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the bean under "keyBean", the same key that getBean and requireBean read back.
     */
    public static Bundle createArguments(LastActivityBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyBean", bean);
        return bundle;
    }

    //获取底层基本view
    public View getBaseView(boolean scroll) {
        // Casts the host to Base0Activity; any other host type throws, the exception is caught
        // with a "NoBase" toast, and contentView stays null so the next call tries again.
        if (contentView == null && getActivity() != null) {
            try {
                contentView = ((Base0Activity) getActivity()).getWaitSendView(scroll);
                radiusTitleView = ((Base0Activity) getActivity()).getWaitSendTextView();
            } catch (Exception e) {
                ToastUtils.showShort("NoBase");
            }
        }
        return contentView;
    }

    public ViewGroup getDecorView() {
        if (getActivity() != null) {
            return (ViewGroup) getActivity().getWindow().getDecorView();
        }
        return null;
    }

    public void applyStatusBar() {
        applyStatusBarPadding(findView(R.id.status_bar_fragment));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        lastLoadTime = 0L;
        createTime = System.currentTimeMillis();
        // Keeping rootLayout avoids reinflating, but a view that still has a parent cannot be
        // returned to a new container without an IllegalStateException, so it is detached first.
        if (rootLayout == null) {
            rootLayout = inflater.inflate(getLayoutId(), container, false);
        }
        if (rootLayout.getParent() != null) {
            ((ViewGroup) rootLayout.getParent()).removeView(rootLayout);
        }
        // instanceof is false for null, so a fragment without arguments keeps lazy false and loads
        // straight away.
        if (getBean() instanceof LastActivityBean) {
            lazy = (activityBean = (LastActivityBean) getBean()).isLazy();
            index = activityBean.getIndex();
        }
        // initView runs before loadData so that views are bound before any data arrives.
        initView();
        if (!lazy) {
            loadData();
        }
        return rootLayout;
    }

    public abstract int getLayoutId();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued FocusMessage so the handler does not touch the edit texts after the
        // fragment is destroyed.
        cancelFocusMessage();
        if (useEventBus) {
            unregisterEventBus();
        }
    }

    //移除Content的view
    public void removeContentView() {
        if (contentView != null && getActivity() != null) {
            ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(contentView);
        }
    }

    public View getRootLayout() {
        return rootLayout;
    }

    //获取页面title
    public RadiusTextView getRadiusTitle() {
        return radiusTitleView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        userVisible = getUserVisibleHint();
        tryLazyLoad();
    }

    /**
     * Example: if setUserVisibleHint(true) arrives before the view exists, viewCreated is still
     * false and nothing loads; onViewCreated then reads the hint as true and loads. Both flags are
     * cleared afterwards, so a later visibility change alone does not reload until onViewCreated
     * sets viewCreated again.
     */
    public final void tryLazyLoad() {
        if (viewCreated && userVisible && !lazyLoaded && lazy) {
            loadData();
            viewCreated = false;
            userVisible = false;
        }
    }

    /**
     * Casts the host to BaseActivity and passes it the tag set through setTagInfo.
     */
    public void showProgress() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setTitleText(tag);
        }
    }

    public void showProgressWithDelay(long delay) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).setTitleWithCount(tag, delay);
        }
    }

    public void setTagInfo(boolean useTag, String tag) {
        this.hasTag = useTag;
        this.tag = tag;
    }

    public Dialog getDialog() {
        if (dialog == null) {
            dialog = HttpUtils.createDefaultDialog(getContext());
        }
        return dialog;
    }

    public Dialog showDialog() {
        getDialog();
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Example: showDialogWithCount(3) followed by three decrementDialog calls moves the count 2,
     * 1, 0, and the dialog closes on the third call.
     */
    public Dialog showDialogWithCount(int dialogCount) {
        pendingDialogs = dialogCount;
        return showDialog();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void decrementDialog() {
        // Pre-decrement: a call made while the count is already 0 drops it to -1 and still
        // dismisses.
        if (--pendingDialogs <= 0) {
            dismissDialog();
        }
    }

    public Callbacks.ObjectCallback getPresenter() {
        return presenter;
    }

    public void showResult(int right, Callbacks.ActionCallback actionCallback) {
        AccountUtils.runIfHasRight(right, getContext(), actionCallback);
    }

    public void openActivity(Class clazz) {
        ActivityNavigator.startActivitySimple(getContext(), clazz);
    }

    public void openActivity(Class clazz, Serializable serializable) {
        openActivity(clazz, new LastActivityBean().setBean(serializable));
    }

    public void openActivity(Class clazz, LastActivityBean activityBean) {
        ActivityNavigator.startActivityWithBean(getContext(), clazz, activityBean);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    public void applyStatusBarPadding(View view) {
        if (view != null) {
            ViewUtils.setSize(view, -1,
                    getStatusBarHeight(getContext()));
        }
    }

    /**
     * 获取软键盘与布局弹起事件
     */
    public void watchEditTexts(EditText... editTexts) {
        // Kept in a field because the handler scans this array when FocusMessage fires.
        this.editTexts = editTexts;
        ensureHandler();
        /*初始化状态栏*/
        initImmersionBar(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean open, int height) {
                keyboardShown = open;
                // An open keyboard cancels the pending message; a close schedules it, so reopening
                // within delayMillis means no field is toggled.
                if (open) {
                    cancelFocusMessage();
                } else {
                    handler.sendEmptyMessageDelayed(FocusMessage, delayMillis);
                }
            }
        });
    }

    /**
     * The message code that ties watchEditTexts, cancelFocusMessage and the handler together.
     */
    public final int FocusMessage = 618;

    private void cancelFocusMessage() {
        if (handler != null) {
            handler.removeMessages(FocusMessage);
        }
    }

    public Handler ensureHandler() {
        if (handler == null) {
            // Bound to the main looper so handleMessage runs on the UI thread, where views may be
            // changed.
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (editTexts != null && msg.what == FocusMessage) {
                        for (int i = 0; i < editTexts.length; i++) {
                            // keyboardShown is checked again here because the keyboard may have
                            // reopened while the message was queued.
                            if (editTexts[i] != null && editTexts[i].hasFocus() && !keyboardShown) {
                                editTexts[i].setEnabled(false);
                                editTexts[i].setEnabled(true);
                            }
                        }
                    }
                }
            };
        }
        return handler;
    }

    public void toast(String str) {
        AppLogger.showToast(str);
    }

    public void enableEventBus() {
        this.useEventBus = true;
        registerEventBus();
    }

    public void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // it is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        // onDestroy calls this only when useEventBus is set, so a direct registerEventBus call
        // without enableEventBus is not undone automatically.
        EventBus.getDefault().unregister(this);
    }

    public void initImmersionBar(OnKeyboardListener callback) {
        // The immersive flag decides whether the status bar uses dark icons and text.
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(immersive).setOnKeyboardListener(callback).init();
    }

    /**
     * 获取传递来的bean
     *
     * @return bean
     */
    public Serializable requireBean() {
        // Unlike getBean, this throws a NullPointerException when the fragment has no arguments.
        return getArguments().getSerializable("keyBean");
    }

    public Serializable getBean() {
        if (getArguments() != null) {
            return getArguments().getSerializable("keyBean");
        }
        return null;
    }

    public void setTextById(int id, String text) {
        setTextOrEmpty(findView(id), text);
    }

    public void setTextOrDashById(int id, String text) {
        setTextOrDash(findView(id), text);
    }

    public static String getStringById(int id) {
        return CommonUtils.getStringRes(id);
    }

    public static String formatString(int id, Object... formatter) {
        return CommonUtils.getFormattedString(id, formatter);
    }

    public void setTextOrEmpty(TextView textView, String text) {
        // null is shown as an empty string instead of being passed to setText.
        if (text == null) {
            text = "";
        }
        textView.setText(text);
    }

    public void setTextOrDash(TextView textView, String text) {
        setTextOrEmpty(textView, StringUtils.firstNonEmptyOf(text, "--"));
    }

    public void setPresenter(Callbacks.ObjectCallback callback) {
        this.presenter = callback;
    }

    public boolean hasLoaded() {
        return loadCount > 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint only clears the flag; a true hint also attempts the lazy load.
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    public abstract void initView();

    public <T extends View> T findView(int id) {
        // Valid only after onCreateView has set rootLayout; the generic return type is cast
        // without a check at the call site.
        return rootLayout.findViewById(id);
    }

    private void showPopupAnchored(View anchor) {
        WaitSendUtils.animateLogoToView(getActivity(), contentView, anchor);
    }

    public abstract void loadData();

    public void updateUserRights(UserRightsBean userRightsBean) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleUserRights(userRightsBean);
        }
    }

    public boolean allDialogsClosed() {
        return pendingDialogs <= 0;
    }

    public void setDialogCount(int dialogCount) {
        this.pendingDialogs = dialogCount;
    }

    public int getDialogCount() {
        return pendingDialogs;
    }

    public void bindSendClick(View parent) {
        // The click listener needs the contentView from getBaseView; without it, no listener is
        // set and an error toast is shown instead.
        if (contentView != null) {
            parent.setOnClickListener(view -> showPopupAnchored(view));
        } else {
            ToastUtils.showNullError("waitSendView");
        }
    }

    public void bindBackButton() {
        // The view id is optional in the layout; when it is present, a click finishes the host
        // activity.
        View view = findView(R.id.view_back_f);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
    }

}
