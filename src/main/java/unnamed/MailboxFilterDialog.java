/*
 * A full-screen drop-down popup that lets the user pick mail filters and turns the choices into a
 * request parameter map. setFilterType decides which sections and option texts appear, then resets
 * everything. The confirm button runs collectFilters, which rebuilds filterParams from the
 * selected adapter items, the time range and the two email fields. Only on success does it call
 * the callback and dismiss. Tags arrive through onActivityResult after MailboxSelectTagActivity
 * returns, and the sender list is fetched once over HTTP and cached in mailboxConfigs.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.HttpUtils;
import com.telsato.tools.Callbacks.ActionCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.mailbox.MailboxConfigBean;
import com.xs.cross.telsato.bean.home.mailbox.MailboxTagBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.home.mailbox.MailboxSelectTagActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.annotation.Nullable;

public class MailboxFilterDialog extends DropDownPopup {

    /**
     * Sender-selection dialog, built once the mailbox configs are loaded and reused afterwards by
     * showSenderDialog.
     */
    public Dialog filterDialog;

    public View replyLayout;
    public View natureLayout;
    public View tagLayout;
    public View recipientEmailLayout;
    public View senderEmailLayout;

    public EditText recipientEmailEdit;
    public TextView senderEmailView;

    public boolean filterMail;
    public boolean filterReplied;
    /**
     * 全部筛选
     */
    public boolean filterAll;

    public List<BaseItemAdapter> adapters = new ArrayList<>();
    public BaseItemAdapter replyAdapter;
    public BaseItemAdapter natureAdapter;

    public DateFilterAdapter timeAdapter;

    /**
     * Defaults to 2, which updateVisibility treats as showing every section; positive values pick
     * sections by type, while 0 or below defers to the three boolean flags.
     */
    public int filterType = 2;
    /**
     * Rebuilt from scratch by collectFilters and cleared by resetFilters; getFilterParams hands
     * out this same map, so holders of it see later changes.
     */
    public Map<String, Object> filterParams = new HashMap<>();

    // 标签
    public TextView tagView;
    public BaseItemAdapter tagAdapter;
    /**
     * tagIds and tagNames are filled in parallel from the tag selection result; only tagIds is
     * sent, as tagIdList.
     */
    public List<String> tagIds = new ArrayList<>();
    public List<String> tagNames = new ArrayList<>();

    // 邮箱配置
    public List<MailboxConfigBean> mailboxConfigs;

    public ActionCallback callback;


    public MailboxFilterDialog(Context context, ActionCallback callback) {
        super(R.layout.dialog_mailbox_filtrate, context);
        this.callback = callback;
        setSize(-1, -1);
        // initViews runs here so that all views and adapters exist before setFilterType or
        // resetFilters touch them.
        initViews();
    }


    public void initViews() {
        findView(R.id.view_dialog_close).setOnClickListener(this::onCloseClick);

        // 展示
        replyLayout = findView(R.id.ll_reply);
        natureLayout = findView(R.id.ll_nature);
        tagLayout = findView(R.id.ll_tag);

        // 发件人邮箱
        senderEmailLayout = findView(R.id.ll_senderEmail);
        senderEmailView = (TextView) findView(R.id.tv_senderEmail);
        senderEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSenderDialog();
            }
        });

        // 收件人邮箱
        recipientEmailLayout = findView(R.id.ll_recipientEmail);
        recipientEmailEdit = (EditText) findView(R.id.et_recipientEmail);

        // 标签
        tagView = (TextView) findView(R.id.tv_tag);

        // 适配器初始化
        adapters.clear();
        replyAdapter = createFilterAdapter(R.id.rv_reply);
        natureAdapter = createFilterAdapter(R.id.rv_nature);

        // The time adapter is kept out of adapters and handled separately by resetFilters and
        // collectFilters.
        timeAdapter = new DateFilterAdapter(getContext(), (RecyclerView) findView(R.id.rv_time));

        // 标签筛选
        tagAdapter = createFilterAdapter(R.id.rv_tag);
        natureAdapter.isMultiSelect = true;
        tagAdapter.isMultiSelect = false;

        initAdapters();

        findView(R.id.tv_screen_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilters();
            }
        });
        findView(R.id.tv_screen_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callback and dismiss happen only when collectFilters returns true, that is when
                // a time range item is selected; otherwise the popup stays open.
                if (collectFilters()) {
                    callback.accept();
                    dismiss();
                }
            }
        });

        // 标签选择
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 212 must match the check in onActivityResult, which reads the
                // chosen tags as a JSON list from the keyString extra.
                ActivityNavigator.startActivityWithBean(getContext(), MailboxSelectTagActivity.class,
                        new LastActivityBean().setRequestCode(212));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful result carrying data is handled; anything else leaves the current tag
        // selection unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.getSerializableExtra("keyBean");
            if (requestCode == 212) {
                List<MailboxTagBean> beans = JsonUtils2.parseListOfClass(data.getStringExtra("keyString"), MailboxTagBean.class);
                // An empty list keeps the previous tagIds and tagNames, and the label is then
                // rewritten from whatever tagNames holds.
                if (!beans.isEmpty()) {
                    tagIds.clear();
                    tagNames.clear();
                    for (MailboxTagBean searchBean : beans) {
                        tagIds.add(searchBean.getId());
                        tagNames.add(searchBean.getTagName());
                    }
                }
                tagView.setText(StringUtils.joinCommas(tagNames));
            }
        }
    }


    /**
     * 根据选中项写入筛选参数
     */
    public void applyFilterItem(MyTypeBean bean) {
        // Each selected item adds at most one status key; the two reply options share replyStatus,
        // so if both were selected the one processed later wins.
        if (bean != null) {
            String text = bean.getText();
            switch (text) {
                case "未读":
                    filterParams.put("readStatus", 0);
                    break;
                case "待处理":
                    filterParams.put("snoozedStatus", 0);
                    break;
                case "已钉":
                    filterParams.put("pinnedStatus", 1);
                    break;
                case "含附件":
                    filterParams.put("attachmentStatus", 1);
                    break;
                case "我方已回复":
                    filterParams.put("replyStatus", 1);
                    break;
                case "我方未回复":
                    filterParams.put("replyStatus", 0);
                    break;
                default:
                    break;
            }

            // Tag match modes only take effect once tags have been picked; with no tagIds,
            // selecting 任一标签 or 全部标签 adds nothing. tagIdList holds the tagIds list itself, and a
            // later mode overwrites tagType.
            if (!tagIds.isEmpty()) {
                if ("任一标签".equals(text)) {
                    filterParams.put("tagType", 1);
                    filterParams.put("tagIdList", tagIds);
                } else if ("全部标签".equals(text)) {
                    filterParams.put("tagType", 2);
                    filterParams.put("tagIdList", tagIds);
                }
            }
        }
    }

    public final void resetFilters() {
        for (BaseItemAdapter<?> adapter : adapters) {
            adapter.setAllSelect(false);
            adapter.refresh();
        }
        timeAdapter.resetTimeRange();
        // 重置标签
        tagAdapter.selectPosition(0);
        tagIds.clear();
        tagView.setText("");
        TextViewHelper.clearTexts(recipientEmailEdit);
        senderEmailView.setText("");
        filterParams.clear();
    }

    public final void setFilterItems(BaseItemAdapter adapter, String... items) {
        // Replaces the adapter's items with the given texts in order, then refreshes so the grid
        // redraws.
        SelectOptionUtils.replaceWithVarargs(adapter.getItems(), items);
        adapter.refresh();
    }

    /**
     * 收集用户的筛选项
     */
    public final boolean collectFilters() {
        // Clearing first drops keys from an earlier confirm, so each run reflects only the current
        // selections.
        filterParams.clear();
        for (BaseItemAdapter<?> adapter : adapters) {
            for (MyTypeBean bean : adapter.getItems()) {
                if (bean.isSelect()) {
                    applyFilterItem(bean);
                }
            }
        }
        // 时间筛选
        MyTypeBean timeBean = timeAdapter.getTimeRangeBean(true);
        // An unselected time range returns false after the adapter selections have already been
        // written into filterParams.
        if (!timeBean.isSelect()) {
            return false;
        }
        // Start and end are converted from milliseconds to whole seconds by integer division, so
        // 5999 ms becomes 5; when isCanSelect is false no time keys are added.
        if (timeBean.isCanSelect()) {
            long startTime = timeBean.getStartTime();
            long endTime = timeBean.getEndTime();
            filterParams.put("startTime", startTime / 1000);
            filterParams.put("endTime", endTime / 1000);
        }
        String senderEmail = senderEmailView.getText().toString();
        String recipientEmail = recipientEmailEdit.getText().toString();
        // Empty email fields are left out rather than sent as empty strings.
        if (!TextUtils.isEmpty(senderEmail)) {
            filterParams.put("senderEmail", senderEmail);
        }
        if (!TextUtils.isEmpty(recipientEmail)) {
            filterParams.put("recipientEmail", recipientEmail);
        }
        return true;
    }

    public void setFilterType(int filterType, boolean filterMail, boolean filterReplied, boolean filterAll) {
        this.filterType = filterType;
        this.filterMail = filterMail;
        this.filterReplied = filterReplied;
        this.filterAll = filterAll;
        // Changing the type always ends in resetFilters via updateVisibility, so earlier
        // selections are lost.
        updateVisibility();
    }

    public final void updateVisibility() {
        // Every section is hidden first so each branch only has to list what it shows.
        TextViewHelper.setViewsVisible(false, replyLayout, natureLayout, tagLayout, recipientEmailLayout, senderEmailLayout);
        // A positive filterType takes priority over the flags. Types 1 and 5 get nature, tag and
        // email sections without reply options, 2, 3, 4 and 6 get everything, and any other
        // positive value leaves all sections hidden.
        if (filterType > 0) {
            switch (filterType) {
                case 1:
                case 5:
                    TextViewHelper.setViewsVisible(true, natureLayout, tagLayout, recipientEmailLayout, senderEmailLayout);
                    setFilterItems(natureAdapter, "待处理", "已钉", "含附件");
                    setFilterItems(tagAdapter, "任一标签", "全部标签");
                    break;
                case 2:
                case 3:
                case 4:
                case 6:
                    showAllFilters();
                    break;
            }
        } else {
            // With no type, the flags are checked in the order filterMail, filterReplied,
            // filterAll, and only the first true one applies; filterMail shows just the two email
            // fields.
            if (filterMail) {
                TextViewHelper.setViewsVisible(true, recipientEmailLayout, senderEmailLayout);
            } else if (filterReplied) {
                TextViewHelper.setViewsVisible(true, replyLayout, natureLayout, recipientEmailLayout, senderEmailLayout);
                setFilterItems(replyAdapter, "我方已回复", "我方未回复");
                setFilterItems(natureAdapter, "未读", "待处理", "已钉", "含附件");
            } else if (filterAll) {
                showAllFilters();
            }
        }
        // Reset runs after the option lists are replaced, so selections and filterParams match the
        // new items.
        resetFilters();
    }

    public final void showAllFilters() {
        TextViewHelper.setViewsVisible(true, replyLayout, natureLayout, tagLayout, recipientEmailLayout, senderEmailLayout);
        setFilterItems(replyAdapter, "我方已回复", "我方未回复");
        setFilterItems(natureAdapter, "未读", "待处理", "已钉", "含附件");
        setFilterItems(tagAdapter, "任一标签", "全部标签");
    }

    public final void showSenderDialog() {
        // A first tap with no cached configs only starts the request; onConfigLoaded stores them
        // and calls back here to build the dialog. Once built, the dialog is reused and shown
        // again on later taps.
        if (filterDialog == null) {
            if (mailboxConfigs == null) {
                requestMailboxConfig();
            } else {
                List<MyTypeBean> senderList = new ArrayList<>();
                for (MailboxConfigBean mailboxConfigBean : mailboxConfigs) {
                    senderList.add(new MyTypeBean(mailboxConfigBean.getUserEmail()));
                }
                filterDialog = DialogHelper.createPopupRecyclerSimple(getContext(), "选择发送人", senderList,
                        true, this::onSenderSelected);
            }
        } else {
            filterDialog.show();
        }
    }

    public final void requestMailboxConfig() {
        String url = ApiUrls.handleMailConfigList;
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.putPage(100L);
        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(this::onConfigLoaded));
    }

    private void onConfigLoaded(HttpReturnBean returnBean) {
        // On failure mailboxConfigs stays null, so the next tap on the sender field sends the
        // request again.
        if (returnBean.isDataOk()) {
            mailboxConfigs = returnBean.getList(MailboxConfigBean.class);
            showSenderDialog();
        } else {
            ToastUtils.showHttpError(returnBean);
        }
    }

    private void onSenderSelected(int index) {
        // index is a position in senderList, which showSenderDialog built in the same order as
        // mailboxConfigs.
        MailboxConfigBean mailboxConfigBean = mailboxConfigs.get(index);
        senderEmailView.setText(mailboxConfigBean.getUserEmail());
    }

    public final CountryAdapter createFilterAdapter(int viewId) {
        // Each filter section gets a CountryAdapter over an empty list in a three-column grid; its
        // items are filled later by setFilterItems.
        CountryAdapter adapter = new CountryAdapter(getContext(), new ArrayList<>());
        adapter.itemPadding = ViewUtils.dpToPx(20.0F);
        RecyclerView recyclerView = (RecyclerView) findView(viewId);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        RecyclerUtil.apply(recyclerView, 0, 12, 0, 12, 0);
        // Registering the adapter here is what lets resetFilters and collectFilters see its items.
        adapters.add(adapter);
        return adapter;
    }

    /**
     * Empty hook called after adapter setup in initViews; since the class and method are not
     * final, a subclass can override it to adjust the adapters.
     */
    public void initAdapters() {
        // Not implement
    }


    public List<BaseItemAdapter> getAdapters() {
        return adapters;
    }


    public Map<String, Object> getFilterParams() {
        return filterParams;
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
