/*
 * Shows two mail pages in a ViewPager, with a horizontal RecyclerView tab strip placed in the
 * center of the title bar. readIntent takes the starting tab from the intent's LastActivityBean
 * and then builds the tabs and the pages. Tapping a tab and the initial selection both go through
 * selectPage, which keeps the tab strip and the pager on the same index. initView and onNewIntent
 * both call readIntent, so each new intent rebuilds the tabs and fragments, and activity results
 * go to the fragment on the current page.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;
import unnamed.FragmentTabPagerAdapter;
import unnamed.MailHomeFragment;
import unnamed.PersonalMailboxFragment;
import unnamed.TabMenuAdapter;
import androidx.annotation.Nullable;

public class MailMainActivity extends BaseActivity {
    public ViewPager viewPager;
    public MailHomeFragment pageOneFragment;
    public PersonalMailboxFragment pageTwoFragment;
    public List<Fragment> fragments = new ArrayList<>();
    public int selectedIndex;
    public List<MyTypeBean> tabTypes;
    public TabMenuAdapter tabAdapter;

    // 处理 Intent
    public final void readIntent(Intent intent) {
        // If the "keyBean" extra is missing or of another type, lastActivityBean keeps its earlier
        // value, and selectedIndex does too (0 on first start).
        Serializable extra = intent.getSerializableExtra("keyBean");
        if (extra instanceof LastActivityBean)
            lastActivityBean = (LastActivityBean) extra;
        if (lastActivityBean != null)
            selectedIndex = lastActivityBean.getI();
        setTitleAndRefresh("");
        // 初始化顶部切换栏
        initTabs();
    }

    public final void initTabs() {
        viewPager = (ViewPager) findViewById(R.id.view_page);

        // 创建顶部切换栏
        String[] string = {"邮件营销", "个人邮箱"};
        tabTypes = new ArrayList<>();
        for (String s : string) {
            tabTypes.add(new MyTypeBean(s));
        }
        // Tab 0 is only the first state, since selectPage at the end of initTabs moves the
        // selection to selectedIndex.
        tabTypes.get(0).setSelect(true);
        // The tab click callback passes the tapped index to selectPage, so a tap moves the pager
        // as well.
        tabAdapter = new TabMenuAdapter(getContext(), tabTypes, R.layout.item_text_tab2, index -> selectPage(index));
        tabAdapter.textColorSelected = R.color.black;
        tabAdapter.textColorNormal = R.color.color_707070;
        tabAdapter.textSizeSelected = 16;
        tabAdapter.textSizeNormal = 18;
        tabAdapter.showIndicator = false;
        tabAdapter.setBoldText(true);
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_title_center);
        // Clearing the title area first stops a second readIntent, from onNewIntent, from adding a
        // second tab strip.
        ll.removeAllViews();
        View rv  = CommonUtils.inflateView(getContext(), R.layout.layout_rv_tab);
        ll.addView(rv);
        RecyclerView rvTitle = rv.findViewById(R.id.rv_title_tab);
        rvTitle.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvTitle.setAdapter(tabAdapter);

        // 创建 Fragment 并填入参数
        pageOneFragment = new MailHomeFragment();
        pageTwoFragment = new PersonalMailboxFragment();
        // Cleared for the same reason, so the list holds exactly the two new fragments and the
        // indexes 0 and 1 match the tabs.
        fragments.clear();
        fragments.add(pageOneFragment);
        fragments.add(pageTwoFragment);
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets its own argument bean with its page index and lazy set to false.
            LastActivityBean bean = new LastActivityBean();
            bean.setIndex(i);
            bean.setLazy(false);
            CommonUtils.setSerializableArgument(fragments.get(i), bean);
        }
        FragmentTabPagerAdapter adapterPage = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapterPage);
        // A limit equal to the page count keeps both fragments alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(fragments.size());
        selectPage(selectedIndex);
    }

    public final void selectPage(int index) {
        // For example, index 5 or -1 with two pages becomes 0, which keeps the tab adapter and the
        // pager from getting an index they have no page for.
        if (index < 0 || index >= fragments.size())
            index = 0;
        tabAdapter.selectItem(index);
        viewPager.setCurrentItem(index);
    }

    // 传递回调给 Fragment
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current page's fragment is matched by identity against the two fields, so only the
        // visible fragment gets the result.
        if (fragments.get(viewPager.getCurrentItem()) == pageOneFragment)
            pageOneFragment.onActivityResult(requestCode, resultCode, data);
        else if (fragments.get(viewPager.getCurrentItem()) == pageTwoFragment)
            pageTwoFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent data) {
        super.onNewIntent(data);
        // Storing the new intent means later getIntent calls return it rather than the one that
        // first started the activity.
        setIntent(data);
        readIntent(data);
        loadData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mail_main;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        readIntent(getIntent());
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
