/*
 * Chooses which list fragment to host by matching the page title from the launching bean against
 * four string resources. For the related-firm and declaration-data titles it creates the customs3
 * fragment when either isCustoms3 or isV3 is set, and the older one otherwise. The email titles
 * have a single fragment each. Any other title shows a toast, and no fragment is shown.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs2;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.Customs3RelatedFirmListFragment;
import unnamed.Customs3TradeListFragment;
import unnamed.EmailDomainFragment;
import unnamed.EmailSearchFragment;
import unnamed.RelatedFirmListFragment;
import unnamed.ToastUtils;
import unnamed.TradeListFragment;

/**
 * 按 title 加载对应的 Fragment
 */
public class OneFragmentActivityCustoms2 extends BaseAddFragmentActivity {
    public boolean isCustoms3;

    @Override
    public void initView() {
        super.initView();
        // With no launching bean, titleText keeps its inherited value and the flags stay false.
        if (lastActivityBean != null) {
            titleText = lastActivityBean.getTitle();
            isCustoms3 = lastActivityBean.getMapB("isCustoms3");
            // isV3 also selects the customs3 fragments, so either flag being true is enough.
            if (lastActivityBean.getMapB("isV3")) {
                isCustoms3 = true;
            }
        }
        setTitleAndRefresh(titleText);

        // Matching is by exact title text against the localized resource, so the caller must pass
        // the same string resource value as the title.
        if (getStringRes(R.string.title_RelatedFirmList).equals(titleText)) {
            if (isCustoms3) {
                currentFragment = new Customs3RelatedFirmListFragment();
            } else {
                currentFragment = new RelatedFirmListFragment();
            }
        } else if (getStringRes(R.string.title_Customs_declaration_data).equals(titleText)) {
            if (isCustoms3) {
                currentFragment = new Customs3TradeListFragment();
            } else {
                currentFragment = new TradeListFragment();
            }
        } else if (getStringRes(R.string.title_intelligent_mail_search).equals(titleText)) {
            currentFragment = new EmailDomainFragment();
        } else if (getStringRes(R.string.title_intelligent_mail_search_list).equals(titleText)) {
            currentFragment = new EmailSearchFragment();
        } else {
            // currentFragment stays unset on this path unless the base class set it, so the check
            // below skips showFragment.
            ToastUtils.showShort("未处理的title:" + titleText);
        }

        if (currentFragment != null) {
            // The fragment receives the activity's intent extras unchanged.
            showFragment(currentFragment, getIntent().getExtras());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    public void loadData() {

    }
}
