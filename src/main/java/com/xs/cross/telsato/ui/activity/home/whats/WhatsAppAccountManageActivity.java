/*
 * Hosts the WhatsApp account screen: two tabs backed by a sender fragment and a personal-account
 * fragment, plus a package purchase flow for one sender. Setting a sender id opens the pay-type
 * dialog, and the chosen type either activates the sender through the server or creates an order
 * tagged with that sender id. A successful payment posts a refresh event for that sender's send
 * list. A separate event-bus flag, set while this screen is open, makes finish() reopen
 * WhatsAppMainActivity on the way out.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.text.TextUtils;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.main.my.money.PayCostVipBean;
import com.xs.cross.telsato.bean.other.event.ActionBus;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BasePayActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.WhatsAppSenderFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.PersonAccountFragment;
import unnamed.TabGridAdapter;
import unnamed.ToastUtils;
import unnamed.PayTypeDialog;
import org.greenrobot.eventbus.Subscribe;

public class WhatsAppAccountManageActivity extends BasePayActivity {
    /**
     * Sender the current purchase belongs to. It is set by setSenderId and read by
     * fillOrderParams, onPayResult and loadApplyInfo.
     */
    public String senderId;
    public SenderApplyBean senderApply;
    /**
     * Set by onEvent and consumed once by finish(), which clears it before relaunching the main
     * WhatsApp screen.
     */
    public boolean needRefresh;

    @Override
    public void fillOrderParams(HttpGetBean getBean) {
        // The senderId parameter is added only when an id is present, so a null or empty id leaves
        // the order request without it.
        if (!TextUtils.isEmpty(senderId)) {
            getBean.put("senderId", senderId);
        }
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
        // The id is stored before the dialog is requested so that any order created from the
        // dialog's selection can read it in fillOrderParams.
        requestPackagePay();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_account_manage;
    }

    @Override
    public void initView() {
        initEventBus();
        setTitleRes(AccountUtils.isEnterpriseAccount() ? R.string.account_manage : R.string.account_info);
        initTabs();
    }

    @Override
    public void requestPackagePay() {
        // On the first call this method only builds the dialog and does not call showDialog. Later
        // calls show it only once isDataReady reports true, so a call made while data is still
        // loading shows nothing.
        if (typeDialog == null) {
            typeDialog = new PayTypeDialog(getContext(),new LDialogBean().setType(1).setSelect(o->{
                onTypeSelected(o);
            }));
        }
        else if (typeDialog.isDataReady()) {
            typeDialog.showDialog();
        }
    }

    private void onTypeSelected(Object o) {
        if (o instanceof MyTypeBean) {
            MyTypeBean bean = (MyTypeBean) o;
            selectedPackage = (PayCostVipBean) bean.getObject();
            // The chosen package is saved in selectedPackage first. selectPayType then decides the
            // branch: true calls the sender-activation request, and false creates an order from
            // the selected item's index.
            if (selectPayType(bean)) {
                loadApplyInfo();
            } else {
                createOrder(bean.getIndex());
            }
        }
    }

    public ViewPager viewPager;
    public List<Fragment> fragments = new ArrayList<>();
    public final void initTabs() {
        viewPager =findViewById(R.id.view_page);
        List<MyTypeBean> list0 = new ArrayList<>();
        // Two tabs, with the enterprise tab selected at the start, and the grid gets one column
        // per tab.
        list0.add(new MyTypeBean(BaseActivity.getStringRes(R.string.tab_wa_enterprise_account)).setSelect(true));
        list0.add(new MyTypeBean(BaseActivity.getStringRes(R.string.tab_wa_person_account)));
        TabGridAdapter adapter = new TabGridAdapter(getContext(), list0, index -> {
            selectTab(index);
        });
        adapter.selectedTextColor = R.color.my_theme_color;
        adapter.textColor = R.color.textColor_e0000000;
        adapter.indicatorColor = R.color.my_theme_color;
        GridView gridView = findViewById(R.id.gv_tab);
        gridView.setNumColumns(list0.size());
        gridView.setAdapter(adapter);


        fragments.clear();
        // Fragment order matches the tab order, so tab index 0 shows the sender fragment and index
        // 1 shows the personal-account fragment.
        fragments.add(new WhatsAppSenderFragment());
        this.contactFragment = new PersonAccountFragment();
        fragments.add(this.contactFragment);
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Each fragment receives its list index as its type with lazy loading off, so the
            // sender fragment gets type 0 and the account fragment gets type 1.
            LastActivityBean bean = new LastActivityBean().setType(i).setLazy(false);
            CommonUtils.setSerializableArgument(fragment, bean);
        }
        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(),  fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 10 is higher than the two pages, so the pager keeps both fragments alive
        // instead of destroying the one off screen.
        viewPager.setOffscreenPageLimit(10);
    }
    private void selectTab(int position) {
        viewPager.setCurrentItem(position);
    }
    public PersonAccountFragment contactFragment;
    public PayTypeDialog typeDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionBus bean) {
        // Only events with isRefreshWaAll set raise the flag, and other ActionBus events are
        // ignored here.
        if (bean.isRefreshWaAll) {
            needRefresh = true;
        }
    }

    @Override
    public void onPayResult(boolean succeed, String msgInfo) {
        super.onPayResult(succeed, msgInfo);
        if (succeed) {
            // Only a successful payment posts the refresh, keyed "key_WA_send_list" and carrying
            // the sender id so listeners can target that sender.
            CommonUtils.postEvent(new ListRefreshBBus("key_WA_send_list", senderId));
        }
    }

    public final void loadApplyInfo() {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.wsaSenderActivate);
        httpBean.put("senderId", senderId);
        // The request is a POST with a progress dialog and no automatic message. A failure shows
        // the HTTP error toast, and a success takes no further action here.
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpBean.setOnFinish(bean -> {
            if (!bean.isDataOk()) {
                ToastUtils.showHttpError(bean);
            }
        }));
    }





    @Override
    public void finish() {
        if (needRefresh) {
            // The flag is cleared before the relaunch so a second finish() call does not start the
            // main screen again.
            needRefresh = false;
            startActivityClass(WhatsAppMainActivity.class);
        }
        super.finish();
    }
}
