/*
 * Shows detail data for one company, identified by the id carried in lastActivityBean. The screen
 * closes at once if that id is blank. loadData first runs LinSearchActivity.checkAccess, which
 * stores the user's rights and a loading flag, and then posts the id to the company-info endpoint.
 * The first response creates a FirmStaffFragment and shows it with the details. Later responses,
 * such as the reload that observePayOk triggers, push the new details and rights into that same
 * fragment. The callback from createScrollListener fades in an overlaid second title bar and
 * switches the status-bar font as content scrolls.
 */
package com.xs.cross.telsato.ui.activity.home.search.linkedin;

import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.linkedin.LinFirmDetailsBean;
import com.xs.cross.telsato.bean.main.UserRightsBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.CrmClientUtils;
import unnamed.FirmStaffFragment;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public class LinFirmDetailsActivity extends BasePayActivity {

    /**
     * Created on the first response only; later loads update it in place instead of building a new
     * fragment.
     */
    public FirmStaffFragment detailsFragment;

    public LinFirmDetailsBean firmDetails;
    public View titleBar2;
    public ImageView rightIcon7;
    public ImageView rightIcon2;

    /**
     * Holds MyApp.getTitleBarHeight(), not the status bar height, and is the scroll distance that
     * calcRatio measures moveY against.
     */
    public int statusBarHeight;
    /**
     * The title bar height plus 10dp; it becomes the fragment's headDividerHeight.
     */
    public int titleBarHeight;

    public int moveY;
    public String companyId;

    @Override
    public void initView() {
        setTitleRes(R.string.title_lin_firm_details);
        themeColor = R.color.my_theme_color_blue;

        // A missing bean and a blank id both end in the toast and finish below, and the return
        // skips every view setup step.
        if (lastActivityBean != null) {
            companyId = lastActivityBean.getId();
        }
        if (StringUtils.isBlank(companyId)) {
            ToastUtils.showResId(R.string.err_id_null);
            finish();
            return;
        }

        setTextById(R.id.tv_title2, getStringRes(R.string.title_lin_firm_details));
        rightIcon7 = findViewById(R.id.iv_right_icon);
        rightIcon2 = findViewById(R.id.iv_right_icon2);
        CrmClientUtils.bindAddButtons(getContext(), rightIcon7, rightIcon2, new HClientBatchBean(true, 6, companyId));

        setupStatusBar();

        // Registers loadData with observePayOk, so the rights check and the company request run
        // again when that hook fires.
        observePayOk(this::loadData);
    }

    public void setupStatusBar() {
        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());
        titleBarHeight = MyApp.getTitleBarHeight() + ViewUtils.dpToPx(10f);

        ImmersionBar.with(this).statusBarDarkFont(false).init();
        titleBar2 = findViewById(R.id.ll_status_bar_and_title2);
        // The second title bar starts fully transparent, matching the light status-bar font set
        // just above.
        titleBar2.setAlpha(0f);

        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());
        this.statusBarHeight = MyApp.getTitleBarHeight();
    }

    public Callbacks.IntPairCallback createScrollListener() {
        return (dx, dy) -> updateTitleAlpha(dx, dy);
    }

    private void updateTitleAlpha(int dx, int dy) {
        // Stores the dy handed to the callback as the current offset; it is not added to a total.
        this.moveY = dy;
        Base0Activity.logMessage("rv" + ("MoveY:" + moveY));
        float alpha = CommonUtils.calcRatio(moveY, this.statusBarHeight);
        titleBar2.setAlpha(alpha);

        // Once the bar is at least half opaque, the status bar switches to dark icons; below 0.5
        // it goes back to light.
        boolean isDarkFont = alpha >= 0.5f;
        if (isDarkFont) {
            ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lin_firm_details;
    }

    @Override
    public void loadData() {
        LinSearchActivity.checkAccess(getContext(), this::applyRights);
    }

    private void applyRights(UserRightsBean bean, boolean isLoading) {
        userRights = bean;
        // The flag is the inverse of isLoading. It is passed to the fragment together with the
        // rights.
        stateFlag = !isLoading;
        loadFirmDetails();
    }

    public final void loadFirmDetails() {
        String url = ApiUrls.linkedinReqCompanyInfo;
        HttpGetBean bean = new HttpGetBean(url);
        // The endpoint takes an array of ids, so the single company id is wrapped in a one-element
        // array.
        bean.put("companyIds", new String[]{companyId});
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    List<LinFirmDetailsBean> beans = bean.getList(LinFirmDetailsBean.class);
                    // finish() does not end this callback, so the fragment step below still runs
                    // and may receive a null firmDetails.
                    if (beans == null || beans.isEmpty()) {
                        ToastUtils.showShort("当前企业暂无更多信息");
                        finish();
                    } else {
                        firmDetails = beans.get(0);
                    }
                } else {
                    ToastUtils.showHttpError(bean);
                }
                onDataReady();
                // currentFragment is still null on the first response, which decides between
                // creating the fragment and updating it.
                if (currentFragment == null) {
                    currentFragment = detailsFragment = new FirmStaffFragment();
                    // This is set before the fragment is shown, so the fragment's header can leave
                    // room for the overlaid title bar.
                    detailsFragment.headDividerHeight = titleBarHeight;
                    showFragmentWithBean(currentFragment, new LastActivityBean().setBean(firmDetails).setId(companyId));
                } else {
                    // Reloads, such as the one after payment, reach this branch and refresh the
                    // existing fragment's details, rights and flag.
                    detailsFragment.setFirmDetails(firmDetails, userRights, stateFlag);
                }
            }
        }));
    }

    public final void onDataReady() {
    }
}
