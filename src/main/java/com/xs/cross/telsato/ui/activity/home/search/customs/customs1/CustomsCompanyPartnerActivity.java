/*
 * Shows a company's trade partners as two tabs, a grid header over a ViewPager that holds two
 * CustomsPartnerFragment pages. initView reads the company id from the launching intent, then
 * initViewPager builds the tab beans, the header adapter and the pages. The activity sends no
 * request itself; each page gets the company id and its 1-based position in its arguments.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs1;

import android.os.Bundle;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.CustomsPartnerFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.TabGridAdapter;

@Deprecated
public class CustomsCompanyPartnerActivity extends BaseActivity {

    /**
     * Read from the launching intent and passed to every page as "keyId".
     */
    public String companyId;
    //viewpager数据
    public List<Fragment> fragments = new ArrayList<>();
    public CustomsPartnerFragment partnerFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_company_partner;
    }

    @Override
    public void initView() {
        companyId = getStringExtraValue();
        setTitleAndRefresh("企业贸易伙伴");

        initViewPager();
    }

    @Override
    public void loadData() {

    }

    private void initViewPager() {
        ViewPager viewPager = findViewById(R.id.view_page);
        // Tab order fixes page order: the incoming partners tab first, the outgoing one second.
        int[] tabResIds = {R.string.trade_partner_in, R.string.trade_partner_exit};
        //头部类型bean
        List<MyTypeBean> typeBeans = new ArrayList<>();
        for (int id : tabResIds) {
            typeBeans.add(new MyTypeBean(getStringRes(id)));
        }
        // Marks the first tab as selected to match the pager's starting page 0.
        typeBeans.get(0).setSelect(true);
        //头部适配器
        TabGridAdapter typeTabAdapter = new TabGridAdapter(getContext(), typeBeans, index -> viewPager.setCurrentItem(index));
        typeTabAdapter.bgColor = R.color.my_theme_color_customs;
        typeTabAdapter.textColor = R.color.textColor_e0000000;
        typeTabAdapter.indicatorColor = R.color.my_theme_color_customs;
        GridView tabGridView = findViewById(R.id.gv_tab);
        tabGridView.setNumColumns(2);
        tabGridView.setAdapter(typeTabAdapter);

        //fragments
        fragments.clear();
        fragments.add(new CustomsPartnerFragment());
        fragments.add(new CustomsPartnerFragment());
        for (int a = 0; a < fragments.size(); a++) {
            BaseFragment baseFragment = (BaseFragment) fragments.get(a);
            Bundle bundle = new Bundle();
            bundle.putString("keyId", companyId);
            // Page 0 gets 1 and page 1 gets 2, which is how the two pages of the same fragment
            // class differ.
            bundle.putInt("keyIng", a + 1);
            bundle.putSerializable("keyCloseLazy", true);
            baseFragment.setArguments(bundle);
        }
        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 10 keeps both pages alive while switching between them.
        viewPager.setOffscreenPageLimit(10);
    }
}
