/*
 * Hosts the company search fragment and keeps its own title text as the base of the condition
 * title. buildFilterRequest and setupConditionLayout both read the fragment's selectedArea at call
 * time, so they reflect whatever country the fragment holds at that moment.
 */
package com.xs.cross.telsato.ui.activity.home.search.firm;

import android.text.TextUtils;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.firm2.PutFilterFirmSearchBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.CompanySearchFragment2;

/**
 * 找企业: hosts CompanySearchFragment2 (depth company search). The fragment asks this screen for
 * the search conditions of each new search (the country chosen on the fragment), and tells it
 * when results arrived so the conditions are shown in the title.
 */
public class CompanySearchActivity extends BaseAddFragmentActivity {

    public CompanySearchFragment2 searchFragment;

    @Override
    public void initView() {
        // Set before super.initView(), so anything the base does there already sees login as
        // required.
        requireLogin = true;
        super.initView();
        // The default title applies only when none came with the screen; setupConditionLayout
        // later builds on this text.
        if (TextUtils.isEmpty(titleText)) {
            titleText = getStringRes(R.string.search_type_firm);
            setTitleAndRefresh(titleText);
        }
        searchFragment = new CompanySearchFragment2();
        currentFragment = searchFragment;
        showFragmentWithArgs(searchFragment);
    }

    /**
     * A new request with the conditions chosen so far; the fragment adds its tab's keyword and the
     * paging.
     */
    public PutFilterFirmSearchBean buildFilterRequest() {
        // Creates a fresh bean on each call, so the conditions of an earlier search never carry
        // over.
        PutFilterFirmSearchBean filterBean = new PutFilterFirmSearchBean();
        if (searchFragment != null && searchFragment.selectedArea != null
                && !TextUtils.isEmpty(searchFragment.selectedArea.getCountryIsoCode())) {
            // Only a non-empty ISO code is sent: for "DE" the request gets countryIsoCodes {"DE"},
            // and otherwise the field is left unset.
            filterBean.countryIsoCodes = new String[]{searchFragment.selectedArea.getCountryIsoCode()};
        }
        return filterBean;
    }

    /**
     * Shows the chosen country after the title, or the title alone when none is chosen.
     */
    public void setupConditionLayout() {
        String area = searchFragment == null || searchFragment.selectedArea == null ? null : searchFragment.selectedArea.area;
        // With title "找企业" and area "Germany" this shows "找企业 · Germany"; a null fragment, area or
        // area text shows the title alone.
        setTitleText(TextUtils.isEmpty(area) ? titleText : titleText + " · " + area);
    }
}
