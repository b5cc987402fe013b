/*
 * Shows the user's customs product-subscription tasks through a RecyclerListHelper that loads the
 * monitor list endpoint. Each row shows the task's status, subscription toggle and origin and
 * arrival country names, and the user can open, edit, toggle or delete a task. Country names are
 * resolved from the area data that loadData reads, then cached on each task bean. Toggle and
 * delete post a ListRefreshBBus event keyed "key_customs_subscription_task", which onEvent answers
 * by reloading the list. That works because the screen registers on the event bus in initView and
 * unregisters in onDestroy.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.monitor;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsTaskBean;
import com.xs.cross.telsato.bean.other.area.AreaCountryBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.CountryBeanList;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.RecyclerListHelper;
import unnamed.CommonUtils;
import unnamed.CountrySelector;
import unnamed.DialogHelper;
import unnamed.PermissionUtils;
import unnamed.SelectOptionUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;

/**
 * 已有任务
 */
public class CustomsTaskListManageActivity extends BaseActivity {
    public LinearLayout contentLayout, bottomLayout;
    public TextView countText;
    public RecyclerListHelper<CustomsTaskBean> taskAdapter;
    //商品最长输出长度
    public int textWidth, productMaxWidth, buttonWidth;
    public int halfWidth = 50;
    /**
     * Created on the first menu request and reused for every task; selectedTask records which task
     * the menu and any deletion apply to.
     */
    public Dialog actionDialog;
    public CountrySelector countryPicker;
    /**
     * Null until loadData runs; bindItem skips name resolution while it is null.
     */
    public List<AreaCountryBean> areaCountries;
    public CustomsTaskBean selectedTask;

    @Override
    public int getLayoutResId() {
        return R.layout.base_activity_list;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("任务列表");
        registerEventBus();
        contentLayout = getAddViewContainer();
        bottomLayout = findViewById(R.id.ll_bottom);
        buttonWidth = ViewUtils.dpToPx(48);
        halfWidth = MyApp.getScreenHeight() / 2;
        // The subtracted margins total 118dp. Rows that are not monitoring subtract a further
        // buttonWidth (48dp) when the limit is applied.
        productMaxWidth = MyApp.getScreenHeight() - ViewUtils.dpToPx(16 + 50 + 8 + 32 + 8 + 4);
        findViewById(R.id.base_list_sae).setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
        themeColor = R.color.my_theme_color_customs;
        countText = findViewById(R.id.tv_list_size);
        taskAdapter = new RecyclerListHelper<CustomsTaskBean>(getBaseActivity(), R.layout.item_customs_task) {
            @Override
            public void setTotalCount(long total) {
                super.setTotalCount(total);
                TextViewHelper.setFormattedHighlight(countText, R.string.total_n_product_subscription, total + "", noDataColorRes);
            }

            @Override
            public void bindItem(ViewHolder2 holder, CustomsTaskBean bean, int position) {
                boolean monitor = bean.isMonitoring();
                TextView tvProducts = (TextView) holder.getView(R.id.tv_products);
                RadiusTextView rvtStatus = (RadiusTextView) holder.getView(R.id.rtv_status);
                RadiusTextView rvtBut1 = (RadiusTextView) holder.getView(R.id.rtv_but1);
                RadiusTextView rvtBut2 = (RadiusTextView) holder.getView(R.id.rtv_but2);
                View viewMore = holder.getView(R.id.view_more);
                // Example: a monitoring task gets productMaxWidth; any other task gets
                // productMaxWidth minus 48dp.
                tvProducts.setMaxWidth(monitor ? productMaxWidth : productMaxWidth - buttonWidth);
                holder.setText(tvProducts, bean.getProductText());

                holder.setText(R.id.tv_taskName, bean.getTaskName());
                // Only searchType 1 means buyers; every other value shows the suppliers label.
                holder.setText(R.id.tv_searchType, bean.getSearchType() == 1 ? "找采购商" : "找供应商");
                holder.setTime(bean.getCreateTime());

                int status = bean.getStatus();
                // Visibility is reset on every bind because rows are recycled. Status 1 is active,
                // status 2 is deleted and hides the toggle, and any other value is cancelled and
                // shows the more button.
                viewMore.setVisibility(View.GONE);
                rvtBut2.setVisibility(View.VISIBLE);
                if (status == 1) {
                    rvtStatus.setText("生效中");
                    rvtStatus.setColorsAndTextColor(R.color.color_E5FFF7, R.color.color_E5FFF7, R.color.my_theme_color_customs);
                } else if (status == 2) {
                    rvtStatus.setText("已删除");
                    rvtStatus.setColorsAndTextColor(R.color.color_F5F5F5, R.color.color_F5F5F5, R.color.textColor_666666);
                    rvtBut2.setVisibility(View.GONE);
                } else {
                    rvtStatus.setText("已取消");
                    rvtStatus.setColorsAndTextColor(R.color.color_ffebeb, R.color.color_ffebeb, R.color.color_FF4747_red);
                    viewMore.setVisibility(View.VISIBLE);
                }
                rvtBut2.setText(monitor ? "取消订阅" : "开始订阅");
                rvtBut2.setTextColor(CommonUtils.getColor2(monitor ? R.color.textColor_666666 : R.color.white));
                rvtBut2.setColorId(monitor ? R.color.color_F5F5F5 : R.color.my_theme_color_customs);
                // Names are computed once per bean and cached, joined with a full-width comma.
                // When no id matches, the global country's name is used instead.
                if (areaCountries != null) {
                    if (bean.getArrivalCountryText() == null) {
                        List<CountryBean> countries = SelectOptionUtils.findCountriesByIds(areaCountries, bean.getArrivalCountryIdList());
                        String countryText = SelectOptionUtils.joinCountryNames(countries, "\uFF0C");
                        bean.setArrivalCountryText(TextUtils.isEmpty(countryText) ? SelectOptionUtils.createGlobalCountry().getName() : countryText);
                    }
                    if (bean.getOriginCountryText() == null) {
                        List<CountryBean> countries = SelectOptionUtils.findCountriesByIds(areaCountries, bean.getOriginCountryIdList());
                        String countryText = SelectOptionUtils.joinCountryNames(countries, "\uFF0C");
                        bean.setOriginCountryText(TextUtils.isEmpty(countryText) ? SelectOptionUtils.createGlobalCountry().getName() : countryText);
                    }
                }
                TextView tvOriginCountry = (TextView) holder.getView(R.id.tv_OriginCountry);
                TextView tvArrivalCountry = (TextView) holder.getView(R.id.tv_ArrivalCountry);
                holder.setText(tvArrivalCountry, bean.getArrivalCountryText());
                holder.setText(tvOriginCountry, bean.getOriginCountryText());
                // Rows bound before the width is known get no arrow setup here; the posted
                // callback only records the width.
                if (textWidth <= 0) {
                    // Width is only known after layout
                    tvOriginCountry.post(() -> onOriginCountryMeasured(tvOriginCountry));
                } else {
                    bindCountryText(tvOriginCountry, true, bean);
                    bindCountryText(tvArrivalCountry, false, bean);
                }

                rvtBut1.setOnClickListener(view -> onEditClick(bean, view));
                rvtBut2.setOnClickListener(view -> onToggleClick(bean, view));
                viewMore.setOnClickListener(view -> onMoreClick(bean, view));
                // Opens the detail screen with the task id as a string, plus the latest issue key
                // and generation date.
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String taskId = bean.getId() + "";
                        String taskKey = bean.getLatestIssueTaskKey();
                        String taskTime = bean.getLatestIssueGenerateDate();
                        startActivityWithLastBean(CustomsTaskDetailsActivity.class, new LastActivityBean().put("taskId", taskId).put("taskKey", taskKey).put("generateDate", taskTime));
                    }
                });
            }

            // A zero width leaves textWidth unset, so the next bind posts another measurement.
            private void onOriginCountryMeasured(TextView v) {
                CustomsTaskListManageActivity.this.textWidth = v.getWidth();
                if (CustomsTaskListManageActivity.this.textWidth > 0) {
                    updateNoNetworkState();
                }
            }

            // Passes the whole bean so the add screen can open in edit mode.
            private void onEditClick(CustomsTaskBean bean, View v) {
                startActivityWithLastBean(CustomsAddTaskActivity.class, new LastActivityBean().setBean(bean));
            }

            private void onToggleClick(CustomsTaskBean bean, View v) {
                toggleMonitor(bean);
            }

            private void onMoreClick(CustomsTaskBean bean, View v) {
                showTaskMenu(bean);
            }
        };
        // Sets up the empty-state view with theme colours and a go button that opens the add-task
        // screen.
        NoDataViewBean noDataBean = taskAdapter.setupNoDataGoView(new NoDataViewBean());
        noDataBean.initGO();
        noDataBean.imgId = R.mipmap.ic_hint_list_no_data_contacts_task;
        noDataBean.text1 = "开启产品智能订阅，商机不再错过";
        noDataBean.text2 = "将您感兴趣的产品词加入订阅，有海关数据更新时将进行24小时智能推荐";
        noDataBean.tv_go.setText("去新增订阅");
        noDataBean.tv_go.setTextColor(CommonUtils.getColor2(themeColor));
        noDataBean.rll_go.setColorResIds(themeColor, R.color.white);
        noDataBean.rll_go.setVisibility(View.VISIBLE);
        noDataBean.rll_go.setOnClickListener(this::openAddTask);
        noDataBean.img_go.setVisibility(View.GONE);
        noDataBean.setView();
        taskAdapter.noDataColorRes = themeColor;
        // The url must be set before triggerRefresh so the first load hits the list endpoint.
        taskAdapter.url = ApiUrls.monitorProductList;
        taskAdapter.triggerRefresh();
    }

    @Override
    public void loadData() {
        // Runs after initView, so rows bound before this point show no resolved country names
        // until they are bound again.
        areaCountries = AppSettings.getAreaCountries(false);
        updateBottomBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * taskAdapter is assigned after registerEventBus in initView, hence the null check. Events
     * with any other key are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ListRefreshBBus bus) {
        if ("key_customs_subscription_task".equals(bus.getKey())) {
            if (taskAdapter != null) {
                taskAdapter.triggerRefresh();
            }
        }
    }

    /**
     * Reads the text already set on the view, so names must be bound first. It measures the text
     * at size 14 against textWidth. If the text is wider it shows a right arrow and a click opens
     * the full country list; otherwise no arrow and no listener. Example: text measuring 300
     * against a width of 250 gets the arrow.
     */
    public void bindCountryText(TextView textView, boolean isOrigin, CustomsTaskBean data) {
        if (textWidth <= 0 || data == null) {
            CommonUtils.setCompoundDrawableDefault(textView.getContext(), textView, R.mipmap.ic_go_30x30, "无");
            textView.setOnClickListener(null);
            return;
        }
        String countryText = textView.getText().toString();
        int bigWidth = (int) CommonUtils.measureTextWidthForSize(countryText, 14);
        boolean showMore = bigWidth > textWidth;
        CommonUtils.setCompoundDrawableDefault(textView.getContext(), textView, R.mipmap.ic_go_30x30, showMore ? "右" : "无");
        if (showMore) {
            textView.setOnClickListener(view -> onCountryClick(isOrigin, data, view));
        } else {
            textView.setOnClickListener(null);
        }
    }

    /**
     * Passes picker index 1 for origin and 2 for arrival, with the task's full list of matching
     * countries.
     */
    private void onCountryClick(boolean isOrigin, CustomsTaskBean data, View v) {
        List<CountryBean> countries = SelectOptionUtils.findCountriesByIds(areaCountries, isOrigin ? data.getOriginCountryIdList() : data.getArrivalCountryIdList());
        showCountryPicker(countries, isOrigin ? 1 : 2);
    }

    private void openAddTask(View v) {
        startActivityClass(CustomsAddTaskActivity.class);
    }

    /**
     * Shows the bottom bar only when notifications are disabled. Removing the old views first
     * keeps repeated calls from stacking inflated layouts.
     */
    public void updateBottomBar() {
        boolean open = PermissionUtils.queryNotificationEnabled(getContext());
        TextViewHelper.setViewsVisible(!open, bottomLayout);
        if (!open) {
            View view = CommonUtils.inflateView(getContext(), R.layout.layout_bottom_ok);
            bottomLayout.removeAllViews();
            bottomLayout.addView(view);
        }
    }

    /**
     * The picker is built once in multi-select mode; each call wraps the given countries in a new
     * CountryBeanList.
     */
    public void showCountryPicker(List<CountryBean> countries, int index) {
        if (countryPicker == null) {
            countryPicker = new CountrySelector(getContext(), CustomsTaskListManageActivity::onCountryPicked);
            countryPicker.multiSelect = true;
        }
        CountryBeanList countryList = new CountryBeanList();
        countryList.setList(countries);
        countryPicker.showCountries(countryList, index);
    }


    public static void onCountryPicked(int selectIndex) {

    }

    /**
     * 更多点击
     */
    public final void showTaskMenu(CustomsTaskBean task) {
        // Stored before the dialog check so a later deletion targets the task whose menu was
        // opened last.
        selectedTask = task;
        if (actionDialog == null) {
            List<MyTypeBean> actionList = new ArrayList<>();
            actionList.add(new MyTypeBean("删除订阅"));
            LDialogBean dialogBean = new LDialogBean();
            dialogBean.setList(actionList);
            actionDialog = DialogHelper.createBotListDialog(getContext(), dialogBean.setSelect(this::onActionSelected));
        } else if (!actionDialog.isShowing()) {
            actionDialog.show();
        }
    }

    /**
     * Matches the action by its text. The menu closes before the confirm dialog opens, and only
     * the dialog's OK button runs deleteTask.
     */
    private void onActionSelected(Object object) {
        String action = ((MyTypeBean) object).getText();
        if ("删除订阅".equals(action)) {
            actionDialog.dismiss();
            DialogHelper.createCircularHintDialog(getContext(), new LDialogBean().setcId(themeColor)
                    .setContent("删除该任务？删除任务后将无法恢复")
                    .setButTextArr(new String[]{BaseActivity.getStringRes(R.string.but_cancel),
                            BaseActivity.getStringRes(R.string.delete)}).setOk(this::deleteTask));
        }
    }

    /**
     * Does nothing when no task was chosen from the menu. Otherwise it posts the task id with a
     * loading dialog shown.
     */
    public final void deleteTask() {
        if (this.selectedTask == null) {
            return;
        }
        HttpGetBean bean = new HttpGetBean(ApiUrls.monitorProductDelete);
        bean.put("id", Integer.valueOf(selectedTask.getId()));
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(CustomsTaskListManageActivity::onDeleteResult));
    }

    /**
     * Success toasts and posts the refresh event, which onEvent turns into a list reload.
     */
    public static void onDeleteResult(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            ToastUtils.showShort("删除成功");
            CommonUtils.postEvent(new ListRefreshBBus("key_customs_subscription_task"));
        } else {
            ToastUtils.showHttpError(bean);
        }
    }

    /**
     * 切换订阅状态
     */
    public final void toggleMonitor(CustomsTaskBean task) {
        // Sends the inverse state: a monitoring task is sent 0 and any other task 1. The local
        // bean is not changed; the list reload after success brings in the new state.
        HttpGetBean request = new HttpGetBean(ApiUrls.monitorProductUpdate);
        int id = task.getId();
        int status = task.isMonitoring() ? 0 : 1;
        request.put("id", Integer.valueOf(id));
        request.put("status", Integer.valueOf(status));
        request.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), request.setOnFinish(CustomsTaskListManageActivity::onStatusResult));
    }

    /**
     * Unlike deletion, a successful toggle shows no toast and only triggers the list reload.
     */
    public static void onStatusResult(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            CommonUtils.postEvent(new ListRefreshBBus("key_customs_subscription_task"));
        } else {
            ToastUtils.showHttpError(bean);
        }
    }
}
