/*
 * Keeps a single, app-wide stack of weak references to open activities, so the app can find the
 * newest one or finish one, a class, all of them or all but MainActivity, and can exit the
 * process. Because the references are weak, an entry can be cleared while still in the stack; most
 * methods that walk it drop cleared entries as they go. The stack is created on the first push,
 * and every method treats a null stack as empty. finishAll also sets the static exiting flag,
 * which nothing in this class resets.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.xs.cross.telsato.ui.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity管理类
 */
public class ActivityStack {

    /**
     * Created on the first getInstance call, not when the class loads.
     */
    public static ActivityStack instance;
    /**
     * Set to true by finishAll, and set even when the stack is null; no method here sets it back
     * to false.
     */
    public static boolean exiting;
    /**
     * Stays null until the first push; the newest entry is at the end, where currentActivity reads
     * it.
     */
    public Stack<WeakReference<Activity>> activityStack;

    public static ActivityStack getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 当前App是否在后台（栈顶Activity不属于本应用）
     *
     * @param context Context
     * @return 是否在后台
     */
    public static boolean isAppInBackground(Context context) {
        // Stays false unless a top activity is known and belongs to another package, so missing
        // task info or a null top activity counts as foreground.
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for just one task; index 0 is the task currently in front.
        List<ActivityManager.RunningTaskInfo> appProcess = activityManager.getRunningTasks(1);
        if (appProcess != null && !appProcess.isEmpty()) {
            ComponentName topActivity = appProcess.get(0).topActivity;
            if (topActivity != null) {
                String packageName = topActivity.getPackageName();
                if (!packageName.equals(context.getPackageName())) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean isActivityGone(Activity mActivity) {
        // A null activity counts as gone.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * Checks whether a context is activity and is gone
     *
     * @return status
     */
    public static boolean isContextGone(Context tempActivity) {
        // Any context that is not an Activity, null included (instanceof is false for null), is
        // reported as gone.
        boolean isGone = true;
        if (tempActivity instanceof Activity) {
            isGone = isActivityGone((Activity) tempActivity);
        }
        return isGone;
    }

    /**
     * add Activity 添加Activity到栈
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Duplicates are not checked, so pushing the same activity twice adds two entries.
        activityStack.add(new WeakReference<>(activity));
    }

    public void removeCleared() {
        if (activityStack != null) {
            Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                // Iterator.remove is used because removing from the Stack directly during
                // iteration would throw ConcurrentModificationException.
                if (iterator.next().get() == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        // Pruning first means an empty stack after cleanup gives null rather than a cleared
        // reference.
        removeCleared();
        Activity activity = null;
        if (activityStack != null && !activityStack.isEmpty()) {
            activity = activityStack.lastElement().get();
        }
        return activity;
    }

    /**
     * 退出应用程序
     */
    public void exitApp() {
        try {
            finishAll();
            // Reached only if finishAll does not throw; an exception is printed and the process
            // keeps running.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public void finishCurrent() {
        Activity activity = currentActivity();
        if (activity != null) {
            finishActivity(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // Removes every entry for this activity, duplicates included, and drops cleared entries on
        // the way; finish is called only when the stack exists.
        if (activity != null) {
            if (activityStack != null) {
                Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
                while (iterator.hasNext()) {
                    Activity otherActivity = iterator.next().get();
                    if (otherActivity == null) {
                        iterator.remove();
                        continue;
                    }
                    if (otherActivity == activity) {
                        iterator.remove();
                    }
                }
                // Called even when the activity was not found in the stack.
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivitiesOf(Class<?> cls) {
        if (activityStack != null) {
            Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
            for (; ; ) {
                if (!iterator.hasNext()) {
                    break;
                }
                Activity activity = iterator.next().get();
                if (activity == null) {
                    iterator.remove();
                    continue;
                }
                // Exact class equality, so instances of subclasses of cls are left alone.
                if (activity.getClass().equals(cls)) {
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        exiting = true;
        if (activityStack != null) {
            for (WeakReference<Activity> activityReference : activityStack) {
                Activity activity = activityReference.get();
                if (activity != null)
                    activity.finish();
            }
            // Cleared after the loop because removing inside the for-each would throw
            // ConcurrentModificationException.
            activityStack.clear();
        }
    }

    public boolean finishAllExceptMain() {
        boolean existsMain = false;
        if (activityStack != null) {
            // After a removal, i-- keeps the index on the element that shifted down. Example: [A,
            // Main, B]: i=0 removes A, i becomes 0 again and hits Main (kept), i=1 removes B, and
            // the result is true.
            for (int i = 0; i < activityStack.size(); i++) {
                WeakReference activityReference = activityStack.get(i);
                Activity activity = (Activity) activityReference.get();
                // Cleared references fail instanceof, so they are removed as well.
                if (!(activity instanceof MainActivity)) {
                    // 引用可能已被回收
                    if (activity != null) {
                        activity.finish();
                    }
                    activityStack.remove(activityReference);
                    i--;
                } else {
                    existsMain = true;
                }
            }
        }
        return existsMain;
    }

    /**
     * 移除指定Activity
     */
    public void remove(Activity activity) {
        // Same removal as finishActivity, but the activity is not finished.
        if (activity != null) {
            if (activityStack != null) {
                Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
                while (iterator.hasNext()) {
                    Activity activity2 = iterator.next().get();
                    if (activity2 == null) {
                        iterator.remove();
                        continue;
                    }
                    if (activity2 == activity) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
