/*
 * Base for bottom-sheet dialogs whose content view is inflated once from the subclass's
 * getLayoutId and kept in rootView across view recreations. onCreateView detaches the cached view
 * from any old parent and then calls initData each time it runs. findView and initViews read
 * rootView, so they only work after onCreateView has run. onStart stretches the dialog window to
 * full width with wrapped height and drops its default background, and callers open the sheet
 * through showWith.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;

import java.util.Objects;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * 底部弹窗基类
 **/
public abstract class BaseBottomSheetFragment extends BottomSheetDialogFragment {

    public View rootView;
    public long startTime, endTime;
    public ObjectCallback callback;

    public BaseBottomSheetFragment() {
        AppLogger.debug("执行顺序：1");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug("执行顺序：3");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLogger.debug("执行顺序：4");
        // Inflation happens only when no view is cached, so a recreated view keeps its earlier
        // state. The parent check below is needed because the framework throws when it adds a view
        // that is still attached elsewhere.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
        rootView.setBackgroundColor(CommonUtils.getColor2(R.color.transparent));
        initData();
        AppLogger.debug("init");
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogger.debug("执行顺序：5");
        // requireNonNull throws here if the dialog or its window is missing, rather than failing
        // later on a null.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawable(null);// 去掉所有默认背景
    }

    @Override
    public void onStop() {
        super.onStop();
        // On API 28 and later the host activity window's animation resource is reset to -1 when
        // the sheet stops. This is skipped when the fragment has no activity or the activity has
        // no window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (getActivity() != null && getActivity().getWindow() != null) {
                // 9.0 以上使用
                getActivity().getWindow().setWindowAnimations(-1);
            }
        }
    }

    public abstract int getLayoutId();

    public View getRootView() {
        return rootView;
    }

    public abstract void initData();

    public void initViews() {
        ViewUtils.setSize(findView(R.id.status_bar_drawer), -1, MyApp.getStatusBarHeight());
        findView(R.id.img_close).setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void showWith(FragmentManager fragmentManager) {
        AppLogger.debug("执行顺序：2");
        super.show(fragmentManager, "tag");
    }

    /**
     * Unchecked generic cast through findViewById; it returns null when the id is absent, and it
     * throws if rootView has not been inflated yet.
     */
    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    public static String resString(int res) {
        return CommonUtils.getStringRes(res);
    }

    public static String resFormat(int res, Object... args) {
        return CommonUtils.getFormattedString(res, args);
    }

    public void setCallback(ObjectCallback callback) {
        this.callback = callback;
    }
}
