/*
 * Lets the user choose which organisation users a sender is distributed to, together with a
 * reception type and a priority switch, and posts that choice. loadData starts two requests: the
 * org user list fills typeList, and the distribute detail sets the priority switch, the reception
 * radio and wasSenderInList. onRequestDone runs after each one. Once both have finished, it marks
 * as selected the users already in the detail's sender list, because that step needs both results.
 * Save calls submitDistribute with isConfirm 0, and DistributeCallback handles the reply, possibly
 * resending with confirmation.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.HttpUtils;
import com.telsato.tools.SendStatisticsHolder;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.SenderApplyBean;
import com.xs.cross.telsato.bean.home.whats.SenderDistributeDetailBean;
import com.xs.cross.telsato.bean.main.my.OrgUserBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.BaseItemAdapter;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.RecyclerUtil;
import unnamed.SelectAllHelper;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

public class SetChatActivity extends BaseActivity {

    /**
     * The adapter is built over this list, so it is refilled in place with clear and addAll rather
     * than reassigned.
     */
    public List<MyTypeBean> typeList = new ArrayList<>();
    /**
     * Taken from the launching SenderApplyBean and stays null without one. It is sent as senderId
     * when distributing and as id when fetching details.
     */
    public String senderId;
    /**
     * Set by handleDetailResult from the server's sender list. DistributeCallback compares it with
     * isSenderInList after a successful save.
     */
    public boolean wasSenderInList;
    public boolean isSenderInList;
    public List<OrgUserBean> orgUsers;

    public RecyclerView recyclerView;
    public BaseItemAdapter<MyTypeBean> adapter;
    public TextView accountText;
    public SenderApplyBean sender;
    public SenderDistributeDetailBean distributeDetail;
    public RadioButton receptTypeOneRadio;
    public RadioButton receptTypeTwoRadio;
    public boolean isPersonal;
    public SelectAllHelper selectAllHelper;
    public TextView allSelectText;
    /**
     * onSelectAllClick compares the visible label with cancelAllLabel to decide whether to select
     * or deselect everything.
     */
    public String selectAllLabel = getStringRes(R.string.all_select);
    public String cancelAllLabel = getStringRes(R.string.all_select_cancel);

    @Override
    public int getLayoutResId() {
        return R.layout.activity_wa_set_chat;
    }

    @Override
    public void initView() {
        // When no SenderApplyBean was passed, sender and senderId stay null and no account name is
        // shown.
        if (lastActivityBean != null) {
            Object bean = lastActivityBean.getBean();
            if (bean instanceof SenderApplyBean) {
                this.sender = (SenderApplyBean) bean;
                senderId = sender.getSenderId();
                isPersonal = sender.getIsPersonal() == 1;
            }
        }
        setTitleAndRefresh("账号设置");
        accountText = findViewById(R.id.tv_account);
        setupRecycler();

        selectAllHelper = new SelectAllHelper(getContext(), findViewById(R.id.ll_check));
        // The priority switch starts on, and handleDetailResult later sets it from the server
        // value.
        selectAllHelper.setChecked(true);
        receptTypeOneRadio = findViewById(R.id.rb1);
        receptTypeTwoRadio = findViewById(R.id.rb2);

        setOkButton(getStringRes(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> userIds = new ArrayList<>();
                for (MyTypeBean t : typeList) {
                    if (t.isSelect()) {
                        // Ids that convert to 0 are dropped from the request.
                        int uid = CommonUtils.toInt(t.getId());
                        if (uid != 0) {
                            userIds.add(uid);
                        }
                    }
                }

                // Any state other than the first radio being checked is sent as 2, including
                // neither radio checked.
                int receptType = receptTypeOneRadio.isChecked() ? 1 : 2;
                int isOpenPriority = selectAllHelper.isChecked() ? 1 : 0;
                
                // isConfirm 0 marks the first attempt; a reply with code 1 leads ConfirmCallback
                // to resend with 1.
                submitDistribute(userIds, receptType, isOpenPriority, 0);
            }
        });

        // 初始化显示sender信息
        if (sender != null) {
            setTextOrEmpty(accountText, sender.getSenderName());
        }
    }

    @Override
    public void loadData() {
        // The count of two matches the two requests started below, and each of them ends by
        // calling onRequestDone.
        showLoadingDialogWithCount(2);
        SendStatisticsHolder.fetchPage(this::handleOrgUsersResult);
        requestDistributeDetail();
    }

    private void handleOrgUsersResult(HttpReturnBean hrt) {
        if (hrt.isDataOk()) {
            orgUsers = hrt.getList(OrgUserBean.class);
            typeList.clear();
            typeList.addAll(SelectOptionUtils.toOrgUserOptions(orgUsers));
            // Refreshing here also updates the select-all label and the save button, through the
            // adapter's refresh override.
            adapter.refresh();
        } else {
            ToastUtils.showHttpError(hrt);
        }
        // Called on both branches so this request is reported as done even when it fails.
        onRequestDone();
    }

    // region http
    public final void submitDistribute(List<Integer> userIds, int receptType, int isOpenPriority, int isConfirm) {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.wsaSenderDistribute);
        httpBean.put("senderId", senderId);
        httpBean.put("userIds", userIds);
        httpBean.put("receptType", receptType);
        httpBean.put("isOpenPriority", isOpenPriority);
        httpBean.put("isConfirm", isConfirm);
        httpBean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(this.getContext(), httpBean.setOnFinish(new DistributeCallback(this, userIds, receptType, isOpenPriority)));
    }

    public final void requestDistributeDetail() {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.wsaSenderDistributeDetail);
        httpBean.put("id", senderId);
        httpBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(this.getContext(), httpBean.setOnFinish(this::handleDetailResult));
    }
    
    private void handleDetailResult(HttpReturnBean hrt) {
        Base0Activity.logMessage("分配成员详情：" + hrt.getText());
        if (hrt.isDataOk()) {
            distributeDetail = hrt.getBean(SenderDistributeDetailBean.class);
            wasSenderInList = false;
            // Membership is decided by an exact string match between getUserId2 and each userId
            // turned into text.
            List<SenderDistributeDetailBean.UserBean> senderList = distributeDetail.getSenderList();
            if (senderList != null) {
                for (SenderDistributeDetailBean.UserBean userBean : senderList) {
                    if (StringUtils.equalsExact(MyApp.getUserId2(), userBean.getUserId() + "")) {
                        wasSenderInList = true;
                        break;
                    }
                }
            }
            // Any priority value other than 1 turns the switch off.
            selectAllHelper.setChecked(distributeDetail.getIsOpenPriority() == 1);

            int receptType = distributeDetail.getReceptType();
            // Reception types other than 1 or 2 leave both radios as they were.
            if (receptType == 1) {
                receptTypeOneRadio.setChecked(true);
            } else if (receptType == 2) {
                receptTypeTwoRadio.setChecked(true);
            }
        } else {
            ToastUtils.showHttpError(hrt);
        }
        // Called on both branches so this request is reported as done even when it fails.
        onRequestDone();
    }
    // endregion

    @Override
    public void onRequestDone() {
        super.onRequestDone();
        // distributeDetail stays null if the detail request failed, so nothing is preselected
        // then. Options from an earlier failed org request are simply absent.
        if (isAllRequestsDone() && distributeDetail != null) {
            List<SenderDistributeDetailBean.UserBean> list = distributeDetail.getSenderList();
            if (list != null) {
                for (SenderDistributeDetailBean.UserBean userBean : list) {
                    for (MyTypeBean myTypeBean : typeList) {
                        // A userId of 42 matches an option whose id is "42". The break means each
                        // sender user marks at most one option.
                        if (StringUtils.equalsExact(userBean.getUserId() + "", myTypeBean.getId())) {
                            myTypeBean.setSelect(true);
                            break;
                        }
                    }
                }
                // Refresh after marking, so the labels, the save button and the icons reflect the
                // preselection.
                adapter.refresh();
            }
        }
    }

    public final void setupRecycler() {
        adapter = new BaseItemAdapter<MyTypeBean>(getContext(), typeList, R.layout.item_wa_set_chat) {
            @Override
            public void initStyle() {
                super.initStyle();
                isMultiSelect = true;
                textSize = 16;
                selectTextSize = 16;
                textColor = R.color.textColor_cc000000;
                selectTextColor = R.color.my_theme_color;
            }

            // The selected icon or the unselected one is chosen for each row from bean.isSelect().
            private final int iconUnselected = R.mipmap.ic_select0;
            private final int iconSelected = R.mipmap.ic_select1_orange;

            @Override
            public void convert(ViewHolder2 holder, MyTypeBean bean, int p) {
                applySelectStyle((TextView) holder.getView(R.id.tv_text), bean);

                ImageLoader.loadImage(getContext(), bean.isSelect() ? iconSelected : iconUnselected,
                        (ImageView) holder.getView(R.id.img_select));

                // Clicks on the whole row go through the adapter's multi-select handling set in
                // initStyle.
                setItemClick(holder.getView(R.id.ll_item_all), p);

            }

            @Override
            public void refresh() {
                // Runs before super.refresh so the label and save button follow the current
                // selection. Save is enabled only when at least one user is selected, for example
                // disabled at zero.
                allSelectText.setText(isAllSelected() ? cancelAllLabel : selectAllLabel);
                CommonUtils.setRadiusTextEnabled(SetChatActivity.this.okButton, getSelectedCount() > 0);
                super.refresh();
            }
        };

        recyclerView = findViewById(R.id.recyclerView);


        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(adapter);

        RecyclerUtil.addDivider(recyclerView, LinearLayoutManager.VERTICAL, R.color.color_0A000000);

        allSelectText = findViewById(R.id.tv_all_select);
        // allSelectText must be assigned here, before any adapter refresh, because refresh writes
        // to it.
        allSelectText.setOnClickListener(this::onSelectAllClick);
    }

    private void onSelectAllClick(View view) {
        // If the label currently shows the cancel text, everything is deselected; otherwise
        // everything is selected. The following refresh then flips the label.
        boolean canAll = !cancelAllLabel.equals(allSelectText.getText().toString());
        adapter.setAllSelect(canAll);
        adapter.refresh();
    }

}
