/*
 * Shows a list of WhatsApp message templates, loaded either from the account's own template
 * endpoint or, when isSys is set, from the system template endpoint. The filter fields (sender id,
 * category, name, audit status) are rebuilt into request parameters by prepareParams, and every
 * filter change ends in refresh. In select mode each row offers "use template", which finishes the
 * host activity with the chosen bean. Otherwise rows show the audit state and offer send, copy and
 * delete. The shared dataList is changed locally by deletes, by edit results in onActivityResult
 * and by EventBus events, each followed by notifyAdapter.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.WhatsAppTemplateBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppAddTemplateActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppPreviewTemplateActivity;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppSendActivity;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.Nullable;

public class WhatsAppTemplateListFragment extends ListFragment<WhatsAppTemplateBean> {

    //账号ID
    public String senderId;

    //审核状态筛选, -1 为全部
    public int statusFilter = -1;
    //模板类别筛选
    public String categoryFilter = "";

    //输入模板名搜索
    public String nameFilter;
    public EditText etSearch;

    //选择模板模式
    public boolean isSelectMode;

    //筛选下拉按钮
    public TextView rightTextView;
    /**
     * Built on the first call to showTypeDropdown and reused after that, so its options reflect
     * the mode at that first call.
     */
    public DropDownPopup typePopup;
    /**
     * Popup options. The popup reports a position, and onTypeSelected uses it to index this list,
     * so list order must match display order.
     */
    public List<MyTypeBean> typeList = new ArrayList<>();
    /**
     * True for the system template library. It switches the endpoint, hides the status row, the
     * filter button and the delete action, and makes setSenderId skip its reload.
     */
    public boolean isSys;
    /**
     * Shows the item count through updateTotal. prepareParams resets it to 0 on a first-page
     * request, and onDataLoaded fills it in afterwards.
     */
    public TextView tvListSize;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_whats_app_template_list;
    }

    /**
     * Depends on isSelectMode, so it only returns the right layout after initView has read the
     * launch arguments.
     */
    @Override
    public int getItemLayoutId() {
        //模板界面选择样式
        return isSelectMode ? R.layout.item_template_select_wa : R.layout.item_template_list_wa;
    }

    @Override
    public void loadData() {
        // The endpoint is chosen on every load, so isSys must already be set from activityBean by
        // this point.
        url = ApiUrls.wsaTemplateList;
        if (isSys) {
            url = ApiUrls.wsaTemplateSystem;
        }

        // The anonymous TypeToken subclass keeps the generic List<WhatsAppTemplateBean> type at
        // runtime, so the response can be parsed into beans.
        dataType = new TypeToken<List<WhatsAppTemplateBean>>() {
        }.getType();
        refresh();
    }

    @Override
    public void onDataLoaded(HttpReturnBean response) {
        super.onDataLoaded(response);
        // If the response leaves total at 0, the number of loaded rows is shown instead. For
        // example, 5 rows with total 0 display as 5.
        if (total == 0) {
            total = dataList.size();
        }
        updateTotal(total);
    }

    /**
     * 数据在前点击查看
     */
    @Override
    public void convertItem(ViewHolder2 helper, final WhatsAppTemplateBean bean, int position) {
        // Hides the top divider on the first row only, so there is no line above the list.
        View viewDividerTop = helper.getView(R.id.view_divider_top);
        viewDividerTop.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        RadiusTextView rtvSendOrCopy = (RadiusTextView) helper.getView(R.id.rtv_but);
        TextViewHelper.setVisibleOrGone(rtvSendOrCopy, true);
        //总模板界面选择时
        if (isSelectMode) {
            helper.setText(R.id.tv_name, bean.getName());
            helper.setText(R.id.tv_body, bean.getBody());
            // Select mode and manage mode format the creation time with different helpers.
            helper.setText(R.id.tv_time, DateUtils.formatDateTime(bean.getCreateTime()));
            rtvSendOrCopy.setText("使用模板");
            rtvSendOrCopy.setOnClickListener(v -> onUseTemplateClick(bean, v));
            helper.setOnClickListener(R.id.content_view, v -> onPreviewClick(bean, v));
        } else {
            helper.setText(R.id.tv_name, bean.getName());
            helper.setText(R.id.tv_body, bean.getBody());
            helper.setText(R.id.tv_time, DateUtils.formatMinuteTime(bean.getCreateTime()));
            ImageView imgStatus = (ImageView) helper.getView(R.id.img_status);
            TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
            int status = bean.getStatus();
            // The audit status row is hidden for system templates, which have no audit state to
            // show.
            TextViewHelper.setVisibleOrGone(helper.getView(R.id.ll_status), !isSys);
            if (isSys) {
                rtvSendOrCopy.setText("复制模板");
                // For system templates this listener is replaced at 353. The button text there is
                // the copy label, so onSendOrCopyClick still routes the tap to copyTemplate.
                rtvSendOrCopy.setOnClickListener(v -> onCopyTemplateClick(bean, v));
            } else {
                String strState = ResUtils.getStringById(R.string.state_audit_ing);
                int rid;
                int ci;
                // Status 1 means approved and status 2 means rejected. Any other value keeps the
                // in-review text set above. For example, status 0 shows the in-review icon in
                // blue.
                if (status == 1) {
                    strState = ResUtils.getStringById(R.string.state_audit_pass);
                    rid = R.mipmap.ic_state_succeed;
                    ci = R.color.my_theme_color_customs;
                } else if (status == 2) {
                    strState = ResUtils.getStringById(R.string.state_audit_fail);
                    rid = R.mipmap.ic_state_fail;
                    ci = R.color.my_theme_color;
                } else {
                    rid = R.mipmap.ic_state_ing;
                    ci = R.color.my_theme_color_blue;
                }

                ImageLoader.load(getContext(), rid, imgStatus);
                tvStatus.setText(strState);
                tvStatus.setTextColor(CommonUtils.getColor2(ci));
                // Only approved templates can be sent in bulk. Every other state offers a copy
                // instead.
                rtvSendOrCopy.setText(status == 1 ? "去群发" : "复制模板");
            }
            rtvSendOrCopy.setOnClickListener(v -> onSendOrCopyClick(rtvSendOrCopy, bean, v));
            SwipeMenuLayout menuLayout = (SwipeMenuLayout) helper.getView(R.id.swipe_menu);
            // Rows are recycled, so a reused row could still have its swipe menu open from
            // earlier. Closing it here resets the row.
            menuLayout.smoothCloseMenu();
            View delete = helper.getView(R.id.ll_right_delete);
            View copy = helper.getView(R.id.ll_right_copy);
            // Delete only appears for the account's own templates that are approved (1) or
            // rejected (2). Templates still in review have no delete action.
            TextViewHelper.setVisibleOrGone(delete, !isSys && (status == 1 || status == 2));

            delete.setOnClickListener(v -> onDeleteClick(bean, v));
            copy.setOnClickListener(v -> onCopyClick(menuLayout, bean, v));

            helper.setOnClickListener(R.id.content_view, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 opens the preview without a request code. Type 2 (used in select
                    // mode) passes request code 231, which onActivityResult treats as "finish with
                    // this bean".
                    openActivity(WhatsAppPreviewTemplateActivity.class, new LastActivityBean().setBean(bean).setType(1).setB(isSys).setMap(params));
                }
            });
        }
    }

    private void onPreviewClick(WhatsAppTemplateBean bean, View v) {
        openActivity(WhatsAppPreviewTemplateActivity.class, new LastActivityBean().setBean(bean).setType(2).setB(isSys).setMap(params).setRequestCode(231));
    }

    private void onUseTemplateClick(WhatsAppTemplateBean bean, View v) {
        // getActivity can be null once the fragment is detached. The host is cast to BaseActivity
        // to return the bean.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).finishWithBean(bean);
        }
    }

    private void onCopyTemplateClick(WhatsAppTemplateBean bean, View v) {
        copyTemplate(bean);
    }

    private void onSendOrCopyClick(RadiusTextView rtvSendOrCopy, WhatsAppTemplateBean bean, View v) {
        // The action is chosen by the button's current text, so these literals must match the
        // labels set at 317, 329 and 351.
        if ("去群发".equals(rtvSendOrCopy.getText().toString())) {
            openActivity(WhatsAppSendActivity.class, new LastActivityBean().setBean(bean));
        } else if ("复制模板".equals(rtvSendOrCopy.getText().toString())) {
            copyTemplate(bean);
        }
    }

    private void onCopyClick(SwipeMenuLayout menuLayout, WhatsAppTemplateBean bean, View v) {
        menuLayout.smoothCloseMenu();
        copyTemplate(bean);
    }

    private void onDeleteClick(WhatsAppTemplateBean bean, View v) {
        // In trial mode, delete, copy and add all show the account-opening dialog instead of
        // acting.
        if (WhatsAppMainActivity.trialMode) {
            WhatsAppMainActivity.showAccountOpenDialog(getContext());
        } else {
            DialogHelper.createHintConfirmDialog(getContext(), new String[]{ResUtils.getStringById(R.string.warm_prompt),
                            ResUtils.getStringById(R.string.Delete_this_template) + "\n" + bean.getName()},
                    s -> onDeleteConfirmed(bean, s));
        }
    }

    private void onDeleteConfirmed(WhatsAppTemplateBean bean, String s) {
        // The dialog callback receives the label of the pressed button. Only the confirm label
        // leads to a delete.
        if (ResUtils.getStringById(R.string.but_confirm).equals(s)) {
            deleteTemplate(bean);
        }
    }

    //复制,先判断是否有创建过号码,没有就提示
    public final void copyTemplate(WhatsAppTemplateBean bean) {
        if (WhatsAppMainActivity.trialMode) {
            WhatsAppMainActivity.showAccountOpenDialog(getContext());
        } else {
            // Asks the server whether a sender number exists. A copy opens the add screen with the
            // "isCopy" flag; without a sender, the unsupported notice is shown.
            ApiRequests.checkSenderExists(aBoolean -> onCopyResult(bean, aBoolean));
        }
    }

    private void onCopyResult(WhatsAppTemplateBean bean, boolean aBoolean) {
        if (aBoolean) {
            openActivity(WhatsAppAddTemplateActivity.class, new LastActivityBean().setBean(bean).putB("isCopy"));
        } else {
            WhatsAppMainActivity.showTemplateUnsupported(getContext());
        }
    }

    //删除模板
    public final void deleteTemplate(WhatsAppTemplateBean bean) {
        // Sends a POST with the template id, showing a progress dialog and a server message.
        HttpGetBean bean1 = new HttpGetBean(ApiUrls.wsaTemplateDel);
        bean1.put("id", bean.getId());
        bean1.setShowDialog(true).setShowMsg(true).setPost();
        HttpUtils.request(getContext(), bean1.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean response) {
                if (response.isDataOk()) {
                    ToastUtils.showResId(R.string.delete_succeed);
                    // On success the row is removed locally rather than reloaded. The bean is the
                    // instance bound to that row.
                    dataList.remove(bean);
                    notifyAdapter();
                } else {
                    ToastUtils.showHttpError(response);
                }
            }
        }));
    }

    /**
     * 通过工作号挑选模板
     * 添加 编辑 删除 查找模板
     */
    @Override
    public void initView() {
        // Launch arguments are read before any other setup, so later steps, including
        // super.initView and the item layout choice, see the final mode flags.
        if (activityBean != null) {
            isSys = activityBean.getMapB("isSys");
            isSelectMode = activityBean.getMapB("isSelect");
            senderId = activityBean.getMapString("senderId");
            int type = activityBean.getIndex();
            // Index 1, 2 or 3 maps to a category. Any other index leaves categoryFilter empty,
            // which means all categories.
            if (type == 1) {
                this.categoryFilter = "MARKETING";
            } else if (type == 2) {
                this.categoryFilter = "UTILITY";
            } else if (type == 3) {
                this.categoryFilter = "AUTHENTICATION";
            }

            // Select mode only offers approved templates, because statusFilter 1 is sent as
            // status=1.
            if (isSelectMode) {
                statusFilter = 1;
            }
        }

        registerEventBus();
        bindBackButton();
        // Paging is turned off before super.initView runs, and the count label then shows the
        // total instead.
        enableLoadMore = false;
        super.initView();
        recyclerView.setBackgroundColor(CommonUtils.getColor2(R.color.color_F8F8F9));
        setDividerColor(10);
        rightTextView = (TextView) findView(R.id.tv_right_text_f);
        rightTextView.setOnClickListener(v -> onTypeDropdownClick(v));
        findView(R.id.view_ok).setOnClickListener(this::onAddClick);
        tvListSize = (TextView) findView(R.id.tv_list_size);
        if (isSys) {
            rightTextView.setVisibility(View.GONE);
        }
        //搜索框搜索新的模板
        etSearch = (EditText) findView(R.id.et_search_input);
        // Each search change stores the text in nameFilter and reloads, so the name becomes part
        // of the next request's parameters.
        TextViewHelper.bindSearchAction(etSearch, findView(R.id.img_delete_ed), s -> onSearchChanged(s), null);
        //添加模板
        findView(R.id.view_add_template).setOnClickListener(v -> onAddTemplateClick(v));

    }

    private void onAddTemplateClick(View v) {
        if (WhatsAppMainActivity.trialMode) {
            WhatsAppMainActivity.showAccountOpenDialog(getContext());
        } else {
            ApiRequests.checkSenderExists(aBoolean -> onAddTemplateResult(aBoolean));
        }
    }

    private void onAddTemplateResult(boolean aBoolean) {
        if (aBoolean) {
            openActivity(WhatsAppAddTemplateActivity.class, new LastActivityBean().put("senderId", senderId));
        } else {
            WhatsAppMainActivity.showTemplateUnsupported(getContext());
        }
    }

    private void onSearchChanged(String s) {
        nameFilter = s;
        refresh();
    }

    private void onAddClick(View v) {
        if (WhatsAppMainActivity.trialMode) {
            WhatsAppMainActivity.showAccountOpenDialog(getContext());
        } else {
            openActivity(WhatsAppAddTemplateActivity.class);
        }
    }

    private void onTypeDropdownClick(View v) {
        showTypeDropdown();
    }

    //    展示列表弹窗
    public final void showTypeDropdown() {
        if (null == typePopup) {
            LDialogBean dialogBean = new LDialogBean();
            typeList.clear();
            // In select mode the options filter by category, and each option's second text holds
            // the API value. Otherwise they filter by audit status, using the values in the array
            // below.
            if (isSelectMode) {
                typeList.add(new MyTypeBean(ResUtils.getStringById(R.string.all_2), ""));
                typeList.add(new MyTypeBean("营销类(Marketing)", "MARKETING"));
                typeList.add(new MyTypeBean("服务通知类(Utility）", "UTILITY"));
                typeList.add(new MyTypeBean("验证类(Authentication）", "AUTHENTICATION"));
            } else {
                final String[] texts = {
                        ResUtils.getStringById(R.string.all_2),
                        ResUtils.getStringById(R.string.state_template_audit_ing),
                        ResUtils.getStringById(R.string.state_template_audit_pass),
                        ResUtils.getStringById(R.string.state_template_audit_reject)
                };
                // A value of -1 is never sent: prepareParams leaves out the status parameter for
                // it. The first entry is preselected.
                final int[] values = {-1, 0, 1, 2}; // 全部,审核中,审核通过,审核拒绝
                for (int i = 0; i < texts.length; i++) {
                    MyTypeBean typeBean = new MyTypeBean(values[i], texts[i]);
                    typeList.add(typeBean.setSelect(i == 0));
                }
            }

            dialogBean.setList(typeList);
            typePopup = DialogHelper.createPopupRecycler(getContext(), dialogBean.setSelectClick(selectedIndex -> onTypeSelected(selectedIndex)));
        }
        // The popup opens under the filter button, shifted 16dp to the left.
        typePopup.showAsDropDown(rightTextView, -ViewUtils.dpToPx(16.0F), 0);
    }

    private void onTypeSelected(int position) {
        MyTypeBean typeBean = typeList.get(position);
        int type = typeBean.getType();
        rightTextView.setText(typeBean.getText());

        typePopup.dismiss();
        // In select mode, picking "all" sets categoryFilter to "", so every category is requested.
        // Otherwise the status value is used; for example, the rejected option sets statusFilter
        // to 2.
        if (isSelectMode) {
            categoryFilter = typeBean.getText2();
        } else {
            statusFilter = type;
        }
        refresh();
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
        // A new sender triggers a reload only for the account's own templates. The system list
        // does not reload here.
        if (!isSys) {
            refresh();
        }
    }

    @Override
    public void prepareParams() {
        // On a first-page request the old count is cleared, so a stale total never sits next to a
        // new filter.
        if (isFirstPage()) {
            total = 0;
            updateTotal(0);
        }
        //删除其他参数
        params.clear();
        // Params are cleared first so that no value from an earlier request survives. Then the
        // base parameters are added, followed by the filters. For example, statusFilter 2 adds
        // status=2, while -1 leaves the status parameter out.
        super.prepareParams();
        putParam("id", senderId);
        putParam("category", categoryFilter);
        putParam("name", nameFilter);
        if (statusFilter != -1) {
            putParamIfNotNull("status", statusFilter);
        }
    }

    public final void updateTotal(long total2) {
        TextViewHelper.setHighlightedLong(tvListSize, R.string.total_n, total2);
    }

    //编辑完成后更新列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying a bean with a positive id is used. Request code 231
        // comes from the select-mode preview and finishes with the bean. Any other code replaces
        // the row with the matching id in place.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Serializable serializable = data.getSerializableExtra("keyBean");
            if (serializable instanceof WhatsAppTemplateBean) {
                WhatsAppTemplateBean bean = (WhatsAppTemplateBean) serializable;
                long id = bean.getId();
                if (id > 0) {
                    if (requestCode == 231) {
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).finishWithBean(bean);
                        }
                    } else {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (id == dataList.get(i).getId()) {
                                dataList.set(i, bean);
                                notifyAdapter();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerEventBus call in initView, so events stop once the fragment is
        // destroyed.
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WhatsAppTemplateBean bean) {
        // A bean with a nonzero id removes the matching row. The loop stops right after the
        // removal, so the iterator is not advanced over the changed list. A bean with id 0
        // triggers a full reload instead.
        if (null != bean) {
            long id = bean.getId();
            if (id != 0) {
                for (WhatsAppTemplateBean item : dataList) {
                    if (id == item.getId()) {
                        dataList.remove(item);
                        notifyAdapter();
                        break;
                    }
                }
            } else {
                refresh();
            }
        }
    }
}
