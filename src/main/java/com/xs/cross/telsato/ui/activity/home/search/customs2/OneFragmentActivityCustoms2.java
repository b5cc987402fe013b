/*
 * Hosts a single fragment chosen by the title that the launching screen passes. The title is
 * compared with four string resources. For the related-firm title, the isCustoms3 flag picks
 * between two fragment classes. The chosen fragment receives the intent extras, and loadData stays
 * empty because the fragment does its own loading.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs2;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.TradeListFragment;
import unnamed.Customs3RelatedFirmListFragment;
import unnamed.EmailSearchFragment;
import unnamed.EmailDomainFragment;
import unnamed.RelatedFirmListFragment;
import unnamed.ToastUtils;

/**
 * Description： (单独一个Fragment Activity)
 */
public class OneFragmentActivityCustoms2 extends BaseAddFragmentActivity {

    public boolean customs3Mode;

    @Override
    public void initView() {
        super.initView();
        if (lastActivityBean != null) {
            titleText = lastActivityBean.getTitle();
            customs3Mode = lastActivityBean.getMapB("isCustoms3");
        }
        setTitleText(titleText);
        // Titles must match the resource strings exactly; any other title only shows a toast and
        // leaves currentFragment unset, so no fragment is shown.
        if (BaseActivity.getStringRes(R.string.title_RelatedFirmList).equals(titleText)) {
            if (customs3Mode) {
                currentFragment = new Customs3RelatedFirmListFragment();
            } else {
                currentFragment = new RelatedFirmListFragment();
            }
        } else if (BaseActivity.getStringRes(R.string.title_Customs_declaration_data).equals(titleText)) {//海关数据
            currentFragment = new TradeListFragment();
        } else if (BaseActivity.getStringRes(R.string.title_intelligent_mail_search).equals(titleText)) {//智能外贸开发信
            currentFragment = new EmailDomainFragment();
        } else if (BaseActivity.getStringRes(R.string.title_intelligent_mail_search_list).equals(titleText)) {//智能开发信列表
            currentFragment = new EmailSearchFragment();
        } else {
            ToastUtils.showShort("未处理的title:" + titleText);
        }

        // Hands the whole intent extras bundle to the fragment, so it reads the same launch data
        // as this activity.
        if (currentFragment != null)
            showFragment(currentFragment, getIntent().getExtras());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_base_fragment;
    }

    @Override
    public void loadData() {

    }
}
