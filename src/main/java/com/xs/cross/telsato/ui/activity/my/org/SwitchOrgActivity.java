/*
 * Lets the user pick one organisation from their list and switch the session to it, and treats
 * leaving the screen as leaving the app. handleIntent runs from initView and again from
 * onNewIntent; it sets up the grid, reads an optional message from the previous screen and starts
 * loadOrgList. The list response fills orgList and the matching itemList that the adapter shows.
 * Confirming passes the selected row's OrgBean to switchOrg, which stores the returned user info
 * and opens the main screen.
 */
package com.xs.cross.telsato.ui.activity.my.org;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.UserInfoBean;
import com.xs.cross.telsato.bean.main.my.org.OrgBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;

import unnamed.ActivityNavigator;
import unnamed.ActivityStack;
import unnamed.ApiUrls;
import unnamed.OrgListAdapter;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

/**
 * 名称：切换组织页面
 */
public class SwitchOrgActivity extends BaseActivity {
    public RecyclerView recyclerView;
    /**
     * Raw organisations from the server. itemList holds one MyTypeBean per entry, in the same
     * order, with the OrgBean attached as its object.
     */
    public List<OrgBean> orgList = new ArrayList<>();
    public List<MyTypeBean> itemList = new ArrayList<>();
    public String tipMessage;
    public OrgListAdapter orgAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_switch_org;
    }

    /**
     * Both the title-bar back view and the hardware back key end here, calling
     * ActivityStack.exitApp instead of a plain finish.
     */
    public void exitToRoot() {
        ActivityStack.getInstance().exitApp();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        handleIntent(getIntent());
    }

    /**
     * Runs on first creation and again on each new intent, so every call builds a new adapter and
     * layout manager and reissues the list request.
     */
    public final void handleIntent(Intent intent) {
        String title = "切换组织";
        setTitleAndRefresh(title);

        // If the stack is already exiting, the screen closes at once and skips the view setup and
        // the request.
        if(ActivityStack.exiting){
            finish();
            return;
        }

        View backView = getBackView();
        if (backView != null) {
            backView.setOnClickListener(this::onBackClick);
        }
        // The message comes from the previous screen's bean under "msg"; with no bean, tipMessage
        // keeps its earlier value until the fallback below.
        if (lastActivityBean != null)
            tipMessage = lastActivityBean.getMapString("msg");


        Base0Activity.logMessage("msg:" + tipMessage);

        orgAdapter = new OrgListAdapter(getContext(), itemList);
        recyclerView = findViewById(R.id.rv_org);
        // Three organisations per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(orgAdapter);

        loadOrgList();

        View okButton = findViewById(R.id.rtv_ok);
        okButton.setOnClickListener(this::onConfirmClick);

        TextView hintView = findViewById(R.id.tv_hint);
        // Fallback for a null or empty message: a logged-in user gets the fixed disabled-account
        // text and anyone else gets an empty string, so the highlight call never receives null.
        if (TextUtils.isEmpty(tipMessage)) {
            if(MyApp.hasToken()) {
                tipMessage = "您在【示例企业】组织的账号已被<禁用>，请切换至个人账号或其他组织";
            }else{
                tipMessage = "";
            }
        }
        // Text between "<" and ">" is drawn in the theme colour; in the fallback text that is the
        // bracketed word.
        TextViewHelper.setColorBeanList(hintView, StringUtils.highlightBetween(tipMessage, "<", ">", R.color.my_theme_color));
    }

    /**
     * Clears the target list first, so calling it twice gives the same rows; a null orgList leaves
     * it empty. A row can be selected only when its organisation's status is 0.
     */
    public void fillItems(List<MyTypeBean> itemList, List<OrgBean> orgList) {
        itemList.clear();
        if (orgList != null) {
            for (int i = 0; i < orgList.size(); i++) {
                OrgBean bean = orgList.get(i);
                MyTypeBean itemBean = new MyTypeBean(bean.getOrgName(), bean.getAvatar());
                itemBean.setCanSelect(bean.getStatus() == 0);
                itemBean.setObject(bean);
                itemList.add(itemBean);
            }
        }
    }

    public void loadOrgList() {
        HttpGetBean bean = new HttpGetBean(ApiUrls.userOrgList);
        bean.putPage(2000L);
        // Requests organisations with statuses 0, 1 and 3; rows for statuses 1 and 3 are listed
        // but cannot be selected.
        bean.put("statusList", new int[]{0, 1, 3});
        bean.setShowDialog(true).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                // orgList is cleared even when the request fails, so a failed reload shows an
                // empty grid instead of old entries.
                orgList.clear();
                if (bean.isDataOk()) {
                    orgList.addAll(bean.getList(OrgBean.class));
                } else ToastUtils.showHttpError(bean);

                itemList.clear();
                for (OrgBean mOrgBean : orgList) {
                    MyTypeBean myTypeBean = new MyTypeBean(mOrgBean.getOrgName(), mOrgBean.getAvatar());
                    myTypeBean.setCanSelect(mOrgBean.getStatus() == 0);
                    myTypeBean.setObject(mOrgBean);
                    itemList.add(myTypeBean);
                }
                // fillItems clears itemList and rebuilds it from orgList by the same rule, so the
                // rows end up matching orgList one to one.
                fillItems(itemList, orgList);
                // The adapter was built around itemList, so notifying it redraws the rebuilt rows.
                if (orgAdapter != null) orgAdapter.notifyChanged();
            }
        }));
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it, then reruns the full setup.
        setIntent(intent);
        handleIntent(intent);
        loadData();
    }

    /**
     * Asks the server to switch using the chosen entry's userId, and expects a UserInfoBean back.
     */
    public void switchOrg(OrgBean orgBean) {
        HttpGetBean bean = new HttpGetBean(ApiUrls.userOrgSwitch);
        bean.put("userId", orgBean.getUserId());
        bean.setTypeBean(UserInfoBean.class);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                Base0Activity.logMessage("切换组织");
                if (bean.isDataOk()) {
                    UserInfoBean userInfoBean = (UserInfoBean) bean.getObjectBean();
                    // A successful response with no parsable user still opens the main screen,
                    // with a parse-error toast instead of the success toast.
                    if (userInfoBean != null) {
                        MyApp.setUserInfo(userInfoBean);
                        MyApp.logout();
                        ToastUtils.showResId(R.string.org_switch_succeed);
                    } else ToastUtils.showResId(R.string.error_analysis);

                    Base0Activity.logMessage("开始跳转到Main-5");
                    ActivityNavigator.openMain(getContext());
                    finish();
                } else ToastUtils.showHttpError(bean);
            }
        }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs exitToRoot and is then still passed on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exitToRoot();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBackClick(final View view) {
        exitToRoot();
    }

    private void onConfirmClick(final View view) {
        // Takes the row the adapter marked as selected; with none selected, the user is asked to
        // choose and no request is sent.
        MyTypeBean myTypeBean = SelectOptionUtils.getSelectedBean(itemList);
        if (myTypeBean != null) {
            switchOrg((OrgBean) myTypeBean.getObject());
        } else ToastUtils.showResId(R.string.please_select);
    }
}
