/*
 * Presents a set of fragment pages to a pager, creating each page through the subclass's
 * createItem and keeping the state of removed pages for later. fragments holds live pages by
 * position and savedStates holds the Fragment.SavedState of destroyed ones; destroyItem moves a
 * page from the first to the second, and instantiateItem reads both. Adds and removes made during
 * one update share curTransaction, which is opened on demand and reset to null by finishUpdate.
 * saveState and restoreState carry both maps through a Bundle, and setPrimaryItem gives menu
 * visibility and the user-visible hint to the current page only.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Set;

/**
 * 每个页面都是一个 {@link Fragment} 的适配器。
 * 页面被移除时保存其状态，再次创建时用保存的状态还原。
 */
public abstract class StatePagerAdapter extends PagerAdapter {
    public static final String TAG = "FragmentStatePagerAdapter";
    public static final boolean DEBUG = false;
    // 当前的事务
    public androidx.fragment.app.h curTransaction = null;
    // 已保存的页面状态
    public SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();
    // fragment列表
    public SparseArray<Fragment> fragments = new SparseArray<>();
    // 当前的主item
    public Fragment currentPrimary = null;
    // fragment管理
    public final FragmentManager fragmentManager;


    public StatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * 主要功能：移除指定位置的fragment，并保存它的状态以便还原
     *
     * @param container 页面所在的容器
     * @param position  子item 的位置
     * @param object    要移除的fragment
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // State is keyed only by position, so a page that moves to another position will not get
        // its saved state back; the entry also stays after the page is re-created.
        Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.b();
        }
        // 保存和取出位置的当前Fragment，以便还原
        savedStates.put(position, fragmentManager.z(fragment));
        // 移除此位置的Fragment
        fragments.remove(position);
        // 从容器里移除这次的视图
        curTransaction.s(fragment);
    }

    /**
     * 主要功能：提交之前fragment管理多次（有创建，有删除）
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.j(); // 提交本次管理类任务
            // Cleared before the final manager call, so the next add or remove opens a fresh
            // transaction.
            curTransaction = null;
            fragmentManager.e(); // 立即执行事务，它们在主线程上同步执行
        }
    }

    /**
     * 主要功能：获取fragment并添加到fragment管理类中
     *
     * @param container 页面所在的容器
     * @param position  容器中子item [视图] 的位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 本次用到之前的，当作了一个缓存使用
        Fragment fragment = fragments.get(position);
        // A cached page is returned without opening a transaction.
        if (fragment != null) {
            return fragment;
        }
        if (curTransaction == null) {
            curTransaction = fragmentManager.b();//开启一系列事务操作fragment
        }
        fragment = createItem(position); // 创建fragment
        // 有保存的状态时用它还原
        Fragment.SavedState fss = savedStates.get(position);
        // Must happen before the fragment is added, because setInitialSavedState is refused for an
        // added fragment.
        if (fss != null) {
            fragment.setInitialSavedState(fss); // 用之前保存的状态还原
        }
        // New pages start with menu and visibility hint off; setPrimaryItem turns them on for the
        // current page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.put(position, fragment);
        curTransaction.b(container.getId(), fragment);// 把fragment添加到事务队列中
        return fragment;
    }

    /**
     * 创建指定位置的fragment。
     */
    public abstract Fragment createItem(int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only when that view is the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Parcelable saveState() {
        // Returns null when there are neither saved states nor added fragments.
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            // A copy is stored so later changes to savedStates do not alter the bundle.
            state.putSparseParcelableArray("states", savedStates.clone());
        }
        for (int i = 0; i < fragments.size(); i++) {
            int key = fragments.keyAt(i);
            Fragment f = fragments.valueAt(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // Only added fragments are saved, under f plus their position, e.g. position 3
                // becomes f3.
                String keyString = "f" + key;
                fragmentManager.w(state, keyString, f);
            }
        }

        return state;
    }

    /**
     * 主要功能：还原状态
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            savedStates.clear();
            fragments.clear();
            // Without a states key, savedStates stays empty from the clear above; the states key
            // itself is skipped below because it does not start with f.
            if (bundle.containsKey("states"))
                savedStates = bundle.getSparseParcelableArray("states");
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                if (key.startsWith("f")) {
                    // Reverses the naming in saveState: f3 gives position 3.
                    int f = Integer.parseInt(key.substring(1)); // 去掉键的第一个字符
                    Fragment fragment = fragmentManager.j(bundle, key);
                    if (fragment != null) {
                        fragment.setMenuVisibility(false);
                        fragments.put(f, fragment);
                    }
                }
            }
        }
    }

    /**
     * 主要功能：切换当前主fragment，
     * 设置菜单和可见状态
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the primary page changes; the old page is hidden before the new one is
        // shown, and a null object clears the primary.
        if (fragment != currentPrimary) {
            if (currentPrimary != null) {
                currentPrimary.setMenuVisibility(false);
                currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimary = fragment;
        }
    }

    public Fragment getCurrentPrimaryItem() {
        return currentPrimary;
    }

    public Fragment getFragment(int position) {
        // Null for positions whose page is not currently instantiated.
        return fragments.get(position);
    }

}
