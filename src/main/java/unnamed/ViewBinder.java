/*
 * Holds a context and one root view inflated from a layout resource, and looks up views inside
 * that root by id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import androidx.annotation.IdRes;

/**
 * 绑定住布局文件
 * 视图的初始化在这里开始
 */
public class ViewBinder {
    public Context context;
    public View rootView;
    public int layoutId;



    /**
     * Leaves rootView null, so inflateLayout must run before findView.
     */
    public ViewBinder(Context context) {
        this.context = context;
    }
    public ViewBinder(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        this.rootView = CommonUtils.inflateView(context, layoutId);
    }
    public View inflateLayout(int layoutId){
        this.layoutId = layoutId;
        // Inflates only on the first call. Later calls record the new layoutId but return the
        // existing root.
        if (this.rootView==null) {
            this.rootView = CommonUtils.inflateView(getContext(), layoutId);
        }
        return rootView;
    }


    /**
     * The result is cast to whatever type the caller expects, so a mismatch throws
     * ClassCastException at the call site.
     */
    public <T extends View>T findView(@IdRes int viewId) {
        return rootView.findViewById(viewId);
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

}
