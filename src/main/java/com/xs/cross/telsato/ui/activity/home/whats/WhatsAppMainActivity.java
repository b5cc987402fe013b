/*
 * Home screen of the WhatsApp section: a ViewPager of five fragments driven by a RecyclerView tab
 * bar, whose middle entry opens the send screen instead of paging. setupUi, run from initView,
 * posts a web-socket action event, registers on the event bus and turns on trial mode when the
 * launch bean is a TrialAccountBean. loadData then fetches the sender accounts. The sender list
 * and the senderLoaded flag together decide whether the no-sender overlay covers the chosen tab.
 * Sender, login, unread and action events reload, reselect, update badges or close the screen.
 * Static helpers build VIP-dependent hint dialogs.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.TrialAccountBean;
import com.xs.cross.telsato.bean.home.whats.WhatsAppSenderBean;
import com.xs.cross.telsato.bean.other.event.ActionBus;
import com.xs.cross.telsato.bean.other.event.LoginBus;
import com.xs.cross.telsato.bean.other.event.MsgBus;
import com.xs.cross.telsato.bean.other.event.WhatsMsgBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.FragmentTabPagerAdapter;
import unnamed.PermissionUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabFragment;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.WhatsAppManageFragment;
import unnamed.SenderAccountListFragment;
import unnamed.WhatsAppSendHelper;
import unnamed.WhatsAppSendRecordListFragment;
import unnamed.WhatsAppTabAdapter;
import unnamed.WhatsAppTemplateFragment;
import unnamed.LoginUtils;

public class WhatsAppMainActivity extends BaseActivity {

    /**
     * Static, so it outlives a single instance. setupUi and finish reset it to false, and only a
     * TrialAccountBean launch bean sets it to true.
     */
    public static boolean trialMode;
    /**
     * Whether WhatsApp is offered as a send channel on the select-and-send lists.
     */
    public static boolean enabled = true;
    public TrialAccountBean trialAccount;
    public WhatsAppSendHelper sendHelper;
    public List<Fragment> fragments = new ArrayList<>();
    public ViewPager viewPager;
    public WhatsAppTabAdapter tabAdapter;
    public List<MyTypeBean> tabs = new ArrayList<>();
    public List<WhatsAppSenderBean> senders = new ArrayList<>();
    public View noSenderView;
    /**
     * False until the first sender-list response arrives; until then updateNoSenderView leaves the
     * overlay untouched.
     */
    public boolean senderLoaded;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_main;
    }

    private void openAccountManage(View view) {
        startActivityClass(WhatsAppAccountManageActivity.class);
    }

    @Override
    public void loadData() {
        PermissionUtils.checkNotificationEnabled(getContext());
        loadSenders();
    }

    /**
     * Requests sender accounts with status 0, adding isTrial=1 in trial mode, and replaces the
     * senders list with the result.
     */
    public final void loadSenders() {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.wsaSenderList);
        if (trialMode) {
            httpGetBean.put("isTrial", "1");
        }
        httpGetBean.put("status", 0);
        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                // senderLoaded is set even on an error, and the list is cleared first. A failed
                // request therefore counts as zero senders, and the overlay can show.
                senderLoaded = true;
                senders.clear();
                if (httpReturnBean.isDataOk()) {
                    List<WhatsAppSenderBean> list = httpReturnBean.getList(WhatsAppSenderBean.class);
                    senders.addAll(list);
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
                // Re-evaluates the overlay for the current page now that the list has changed.
                updateNoSenderView(viewPager.getCurrentItem());
            }
        }));
    }

    @Override
    public void initView() {
        setupUi(getIntent());
    }

    public final void setupUi(Intent intent) {
        ActionBus actionBus = new ActionBus();
        actionBus.isOpenWebSocket = true;
        CommonUtils.postEvent(actionBus);
        registerEventBus();
        // Reset first because the static flag may still hold a previous instance's value.
        trialMode = false;

        if (lastActivityBean != null && lastActivityBean.getBean() instanceof TrialAccountBean) {//试用入口
            trialAccount = (TrialAccountBean) lastActivityBean.getBean();
            trialMode = true;
        }

        requireLogin = true;

        setTitleAndRefresh("");

        // The status bar view and the title bar are both hidden, leaving the tab bar for
        // navigation.
        TextViewHelper.setVisibilitySafe(getStatusBarView(), View.GONE);
        getTitleBar().setVisibility(View.GONE);
        noSenderView = findViewById(R.id.ll_no_sender);
        findViewById(R.id.rll_go).setOnClickListener(this::openAccountManage);
        viewPager = findViewById(R.id.view_page);
        setupTabs();
    }

    /**
     * tabs and fragments are filled in the same order and must stay index-aligned: 0 chat, 1
     * template, 2 sender list, 3 send record, 4 manage. selectTab and updateNoSenderView rely on
     * these positions.
     */
    public final void setupTabs() {
        tabs.clear();
        tabs.add(createTab(R.string.wa_main_text_chat,
                R.mipmap.ic_wa_main_chat0,
                R.mipmap.ic_wa_main_chat1).setSelect(true));
        tabs.add(createTab(R.string.wa_main_text_template,
                R.mipmap.ic_wa_main_template_library0,
                R.mipmap.ic_wa_main_template_library1));
        // The middle tab has an empty title and no icons. Its fragment is
        // SenderAccountListFragment, and selecting it opens the send screen instead of switching
        // pages.
        tabs.add(new MyTypeBean(""));
        tabs.add(createTab(R.string.wa_main_text_send_record,
                R.mipmap.ic_wa_main_send_record0,
                R.mipmap.ic_wa_main_send_record1));
        tabs.add(createTab(R.string.wa_main_text_manage,
                R.mipmap.ic_wa_main_set0,
                R.mipmap.ic_wa_main_set1));

        fragments.clear();
        fragments.add(new TabFragment());
        fragments.add(new WhatsAppTemplateFragment());
        fragments.add(SenderAccountListFragment.newInstance(new LastActivityBean()));
        fragments.add(new WhatsAppSendRecordListFragment());
        fragments.add(new WhatsAppManageFragment());

        FragmentTabPagerAdapter tabPagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tabPagerAdapter);
        // A limit of 10 exceeds the five pages, so the pager keeps every fragment and
        // refreshFragments can reach all of them.
        viewPager.setOffscreenPageLimit(10);

        Callbacks.ObjectIndexCallback tabListener = new Callbacks.ObjectIndexCallback() {
            @Override
            public void accept(final Object obj, final int index) {
                selectTab(index);
            }
        };
        RecyclerView recyclerView = findViewById(R.id.rv_tab);
        tabAdapter = new WhatsAppTabAdapter(getContext(), tabs);
        tabAdapter.listener = tabListener;
        // One grid column per tab puts all five tabs in a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), tabs.size()));
        recyclerView.setAdapter(tabAdapter);
        selectTab(0);
    }

    public static void start(Context context) {
        ActivityNavigator.startActivitySimple(context, WhatsAppMainActivity.class);
    }

    public boolean isTrial() {
        return trialMode;
    }

    public TrialAccountBean getTrialAccount() {
        return trialAccount;
    }

    @Override
    public void finish() {
        trialMode = false;
        super.finish();
    }

    /**
     * Creates the send helper on first use and returns false in every case, so it never blocks
     * selectTab from opening WhatsAppSendActivity.
     */
    public boolean ensureSendHelper() {
        if (sendHelper == null) {
            sendHelper = new WhatsAppSendHelper(getContext());
        }
        return false;
    }

    public static void showAccountOpenDialog(final Context context) {
        showOpenDialog(context, 2100);
    }

    public static void showTemplateUnsupported(final Context context) {
        LDialogBean lDialogBean = new LDialogBean();
        lDialogBean.setContent("WhatsApp个人账号暂不支持添加模板");
        DialogHelper.createCircularHintDialog(context, lDialogBean);
    }

    /**
     * In trial mode it shows the open dialog for code and returns true. Outside trial mode it
     * returns false and shows nothing.
     */
    public boolean checkTrialPermission(final int code) {
        if (trialMode) {
            showOpenDialog(getContext(), code);
            return true;
        }
        return false;
    }

    public static boolean checkAccountLimit(final Context context) {
        return false;
    }

    /**
     * Only codes 2100 and 2101 produce a dialog; any other code returns false. The code picks the
     * title (2100 uses title2, 2101 uses title1), and VIP status picks the content and button
     * text. For example, code 2101 for a non-VIP user gives title1, content2 and the confirm
     * button. Its OK action opens nothing, because gotoSenderOpen only navigates for VIP users.
     */
    public static boolean showOpenDialog(final Context context, final int code) {
        if (code != 2100 && code != 2101) {
            return false;
        }

        boolean isVip = LoginUtils.isVip();

        LDialogBean lDialogBean = new LDialogBean();
        lDialogBean.setTitle(getStringRes(code == 2100 ? R.string.wa_open_dialog_title2 : R.string.wa_open_dialog_title1));
        lDialogBean.setContent(getStringRes(isVip ? R.string.wa_open_dialog_content1 : R.string.wa_open_dialog_content2));
        lDialogBean.setText(getStringRes(isVip ? R.string.promptly_open : R.string.but_confirm));
        DialogHelper.createWaOpenHintDialog(context,
                lDialogBean.
                        setOk(() -> gotoSenderOpen(isVip, context)));
        return true;
    }

    public static void gotoSenderOpen(boolean isVip, Context context) {
        if (isVip) {
            ActivityNavigator.startActivitySimple(context, SenderOpenActivity.class);
        }
    }

    public static void gotoSenderOpenFromDialog(boolean isVip, Context context) {
        if (isVip) {
            ActivityNavigator.startActivitySimple(context, SenderOpenActivity.class);
        }
    }

    /**
     * Uses the same VIP-dependent content and button as showOpenDialog under a fixed no-permission
     * title, and returns true in every case.
     */
    public static boolean showNoPermissionDialog(final Context context) {
        boolean isVip = LoginUtils.isVip();

        LDialogBean lDialogBean = new LDialogBean();
        lDialogBean.setTitle("个人账号无权限");
        lDialogBean.setContent(getStringRes(isVip ? R.string.wa_open_dialog_content1 : R.string.wa_open_dialog_content2));
        lDialogBean.setText(getStringRes(isVip ? R.string.promptly_open : R.string.but_confirm));
        DialogHelper.createWaOpenHintDialog(context,
                lDialogBean.
                        setOk(() -> gotoSenderOpenFromDialog(isVip, context)));

        return true;
    }

    /**
     * iconRes is the unselected icon, and iconSelectRes, stored through setImgId, is the selected
     * one.
     */
    public final MyTypeBean createTab(int titleRes, int iconRes, int iconSelectRes) {
        return new MyTypeBean(iconRes, getStringRes(titleRes)).setImgId(iconSelectRes);
    }

    @Override
    public void onPendingRestart() {
        super.onPendingRestart();
        Base0Activity.logMessage("setGoNextActivity:刚才去了waAPP");
        refreshFragments();
    }

    /**
     * Sends a type-specific reload to each page; SenderAccountListFragment gets none.
     */
    public final void refreshFragments() {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof TabFragment) {
                ((TabFragment) fragments.get(i)).refresh();
            } else if (fragments.get(i) instanceof WhatsAppTemplateFragment) {
                ((WhatsAppTemplateFragment) fragments.get(i)).reload();
            } else if (fragments.get(i) instanceof WhatsAppSendRecordListFragment) {
                ((WhatsAppSendRecordListFragment) fragments.get(i)).refresh();
            } else if (fragments.get(i) instanceof WhatsAppManageFragment) {
                ((WhatsAppManageFragment) fragments.get(i)).refreshUserInfo();
            }
        }
    }

    /**
     * The overlay is updated for index before anything else. The sender-list tab never becomes the
     * current page: it returns early, leaving the highlighted tab and page unchanged, and opens
     * WhatsAppSendActivity only when the overlay is hidden. Example: with senders loaded and
     * non-empty, index 2 hides the overlay, opens WhatsAppSendActivity and leaves the pager where
     * it was. With senders loaded and empty, the overlay shows and nothing opens.
     */
    public void selectTab(int index) {
        boolean noSender = updateNoSenderView(index);
        if (fragments.get(index) instanceof SenderAccountListFragment) {
            if (!noSender) {
                if (!ensureSendHelper()) {
                    ActivityNavigator.startActivitySimple(getContext(), WhatsAppSendActivity.class);
                }
            }
            return;
        }
        // The manage tab refetches its senders every time it is selected.
        if (fragments.get(index) instanceof WhatsAppManageFragment) {
            ((WhatsAppManageFragment) fragments.get(index)).fetchSenders();
        }
        // Exactly one tab is marked selected before the pager moves and the tab bar redraws.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelect(false);
        }
        tabs.get(index).setSelect(true);
        viewPager.setCurrentItem(index);
        if (tabAdapter != null) {
            tabAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in setupUi.
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginBus loginBus) {
        // A login or logout returns the screen to the first tab.
        if (loginBus.isLoginOrLogout) {
            selectTab(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each restart posts an unread-message event.
        MsgBus msgBus = new MsgBus();
        msgBus.isUnread = true;
        CommonUtils.postEvent(msgBus);
    }

    /**
     * Returns whether the no-sender overlay is shown. Before the first sender response it returns
     * false and leaves visibility as it is. The last tab never shows the overlay. With zero
     * senders, index 1 gives true and index 4 gives false.
     */
    public boolean updateNoSenderView(int clickIndex) {
        if (!senderLoaded) {
            return false;
        }
        boolean show = false;
        if (senders.isEmpty() && clickIndex != tabs.size() - 1) {
            show = true;
        }
        noSenderView.setVisibility(show ? View.VISIBLE : View.GONE);
        return show;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WhatsAppSenderBean senderBean) {
        // A sender event reloads the sender list and every page.
        Base0Activity.logMessage("收到WhatsAppSenderBean,WhatsAppMainActivity开始刷新");
        loadSenders();
        refreshFragments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WhatsMsgBus msgBus) {
        // Only type 0 events without isGet set update the chat tab's unread count, which is stored
        // through setTime.
        if (msgBus.getType() != 0 || msgBus.isGet()) {
            return;
        }
        tabs.get(0).setTime(msgBus.getUnread());
        tabAdapter.notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionBus actionBus) {
        // Closes the screen; finish also clears trialMode.
        if (actionBus.isNoSender) {
            finish();
        }
    }
}
