/*
 * Shows one details list full screen. The title comes from a string resource named by titleText,
 * and the fragment is made by reflection from the class in lastActivityBean, then shown with the
 * intent's extras.
 */
package com.xs.cross.telsato.ui.activity.home.search.firm;

import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.BaseFragment;

/**
 * Shows one list of a company's details page (shareholders, executives, social media, products)
 * full screen. The fragment class comes from lastActivityBean.getcName() and gets the intent's
 * extras as its arguments; the title key names a string resource.
 */
public class CompanyFragmentActivity extends BaseAddFragmentActivity {

    @Override
    public void initView() {
        super.initView();
        // getIdentifier gives 0 when no string of that name exists, and the title is then left
        // unchanged.
        int titleRes = getResources().getIdentifier(titleText, "string", getPackageName());
        if (titleRes != 0) {
            setTitleRes(titleRes);
        }
        try {
            // newInstance needs a public no-argument constructor on the fragment class.
            currentFragment = (BaseFragment) lastActivityBean.getcName().newInstance();
        } catch (Exception e) {
            Base0Activity.logMessage("出错");
        }
        showFragmentWithArgs(currentFragment);
    }
}
