/*
 * Feeds a ViewPager a list of fragments plus a parallel list of tab titles, taking the fragment
 * manager from an activity, from a parent fragment's child manager or directly. The page count and
 * each page come straight from the fragments list, and each title comes from the same index in
 * titles, so both lists are read live through the references held here.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentTabPagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    public FragmentTabPagerAdapter(FragmentActivity activity, List<Fragment> fragments) {
        this(activity.getSupportFragmentManager(), fragments);
    }

    public FragmentTabPagerAdapter(Fragment f, List<Fragment> fragments) {
        this(f.getChildFragmentManager(), fragments);
    }

    public FragmentTabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        titles = new ArrayList<>();
        // Default titles are the indices as strings, e.g. three fragments give "0", "1", "2";
        // fragments added to the list later get no title and their lookup fails.
        for (int i = 0; i < this.fragments.size(); i++) {
            titles.add("" + i);
        }
    }

    public FragmentTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
