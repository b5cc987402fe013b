/*
 * Shows one customs monitoring task: a header with task name, products, search type, status and
 * origin and arrival countries, a row of generation times, and a paged list of matching firms.
 * loadData reads the country list, requests the time list, sends the task id to the unread-clear
 * URL and requests the details. A successful details response rebuilds the header rows and starts
 * firm paging through FirmListController. Each firm page then asks for contact data and trade
 * counts. Picking a time stores its name and key into generateDate and taskKey and reloads the
 * details. Selected firms can be favorited, saved as contacts or sent by mail or SMS.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.monitor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.Contact_Data;
import com.xs.cross.telsato.bean.home.search.customs.task.CompanyBaseCountBean;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsContactSearchBean;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsSmartSubscriptionFirmBean;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsTaskDetailsBean;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsTaskTimeBean;
import com.xs.cross.telsato.bean.other.area.AreaCountryBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.CountryBeanList;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutContactSearchBean;
import com.xs.cross.telsato.bean.other.put.PutFavorTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionTypes;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.ClientSendView;
import unnamed.CommonUtils;
import unnamed.CountrySelector;
import unnamed.SelectOptionUtils;
import unnamed.SelectableBeanAdapter;
import unnamed.ContactActionDialog;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.TimeAdapter;
import unnamed.TimeDialog;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import unnamed.WaitSendUtils;

public class CustomsTaskDetailsActivity extends BaseActivity {

    /**
     * Send and select popup. Its sendByType callback passes the chosen action text to the firm
     * list's select mode, and the OK button later branches on firmAdapter.title.
     */
    public ClientSendView searchPopup;

    // UI 组件
    public RecyclerView firmRecycler; // 公司列表
    public RecyclerView timeRecycler; // 时间列表
    public TimeAdapter timeAdapter; // 时间列表适配器
    public TimeDialog timeDialog; // 时间选择对话框
    public TextView listSizeText; // 列表大小文字
    public View listSizeBar, statusBar;

    // 数据字段
    public int maxItemWidth, selectBoxWidth; // 最大条目宽度、选择框宽度
    /**
     * screenHeight holds the title bar height. It sets the header divider height and is the cutoff
     * for showing the size bar. scrollThreshold is the 20 dp value passed with dy to calcRatio for
     * the status bar color.
     */
    public int screenHeight, scrollThreshold, smallGap;
    /**
     * Last total count reported by the pager, 0 until a differing total arrives.
     */
    public long firmCount;
    public String taskId, taskKey, generateDate;
    /**
     * Width of the origin country TextView after layout. It is 0 until measured, and
     * bindCountryText shows no arrow while it is 0.
     */
    public int textWidth;
    public CustomsSmartSubscriptionFirmBean subscriptionFirm;

    /**
     * Row types are 1 for the header, 2 for the size row, 0 for a firm card and 101 for the
     * no-data row. FirmListController and FirmItemAdapter test 0, 1, 2 and 101 as literals, so
     * these values must stay in step with them.
     */
    public final int headType = 1;
    public final int listSizeType = 2;
    public final int noDataType = 101;
    public int[][] itemLayouts = {
            {headType, R.layout.head_customs_task},
            {listSizeType, R.layout.layout_list_size},
            {0, R.layout.item_customs_smart_subscription_firm_details},
            {noDataType, R.layout.item_no_data_customs_firm}
    };

    public CustomsTaskDetailsBean taskDetails;
    public List<AreaCountryBean> countryList;
    public CountrySelector countryPicker;
    public List<MyTypeBean> timeList = new ArrayList<>();
    /**
     * Index in timeList of the time that matches generateDate, or -1. The first header bind that
     * wires the time row scrolls it to this index once and then resets it to -1.
     */
    public int selectedTimeIndex = -1;
    public SelectableBeanAdapter firmAdapter; // 公司列表控制器

    @Override
    public void initView() {
        setTitleAndRefresh("任务详情");
        getWaitSendView(true);
        // retryCount is used as a rights code: the popup's permission code, and the right checked
        // before social links open.
        retryCount = 36;

        themeColor = R.color.my_theme_color_customs;

        // Base width for a firm card's name area. Each card subtracts its measured flag-and-name
        // row width from this value and caches the result as maxW.
        maxItemWidth = MyApp.getScreenHeight() - ViewUtils.dpToPx(143);
        selectBoxWidth = ViewUtils.dpToPx(30);

        screenHeight = MyApp.getTitleBarHeight();
        smallGap = ViewUtils.dpToPx(5);

        // 初始化状态栏
        statusBar = findViewById(R.id.ll_status_bar_and_title);

        // 初始化列表大小栏
        listSizeBar = findViewById(R.id.ll_list_size);
        listSizeBar.setBackgroundColor(CommonUtils.getColor2(R.color.color_f9f9f9));
        listSizeText = findViewById(R.id.tv_list_size);

        // 获取 LastActivityBean 数据
        if (lastActivityBean != null) {
            taskId = lastActivityBean.getMapString("taskId");
            taskKey = lastActivityBean.getMapString("taskKey");
            generateDate = lastActivityBean.getMapString("generateDate");
        }

        scrollThreshold = ViewUtils.dpToPx(20);

        // 初始化时间相关组件
        Callbacks.ObjectIndexCallback timeClickCallback = (o, position) -> {
            MyTypeBean item = (MyTypeBean) o;
            // 处理点击逻辑
            timeDialog.notifyDataChanged();

            timeAdapter.refresh();
            timeDialog.dismissDialog();

            if (timeRecycler != null) {
                timeRecycler.smoothScrollToPosition(position);
            }

            showLoadingDialog();

            // 延迟执行选时间操作
            new Handler(Looper.getMainLooper()).postDelayed(() -> selectTimeItem(item), 300);

        };

        timeAdapter = new TimeAdapter(getContext(), timeList);
        timeDialog = new TimeDialog(getContext(), timeClickCallback);
        timeAdapter.onItemClick = timeClickCallback;

        // 初始化公司列表并设置滚动监听器
        firmAdapter = new FirmListController(this, this, R.layout.item_test);
        firmRecycler = firmAdapter.recyclerView;
        firmAdapter.url = ApiUrls.monitorProductRecordCompany;

        // 设置滚动监听器
        firmAdapter.setScrollListener(new Callbacks.IntPairCallback() {
            @Override
            public void accept(int dx, int dy) {
                // On each scroll, the status bar turns white once calcRatio(dy, scrollThreshold)
                // reaches 1 and is transparent otherwise. The size bar shows once the header is
                // past: if first visible position 0 has its bottom at or above screenHeight, it
                // counts as position 1 and the bar shows.
                LinearLayoutManager layoutManager = (LinearLayoutManager) firmAdapter.layoutManager;
                float ratio = CommonUtils.calcRatio(dy, scrollThreshold);
                boolean scrolledPast = ratio >= 1;
                statusBar.setBackgroundColor(CommonUtils.getColor2(scrolledPast ? R.color.white : R.color.transparent));

                View firstChild = firmRecycler.getChildAt(0);
                // With no child rows the size bar keeps its current visibility.
                if (firstChild == null) return;
                int pos = layoutManager.findFirstVisibleItemPosition();

                if (firstChild.getBottom() <= screenHeight) {
                    pos += 1;
                }

                boolean showListSize = pos >= 1;

                TextViewHelper.setViewsVisible(showListSize, listSizeBar);
            }
        });

        initSearchPopup();

        // The popup's bottom bar starts hidden. FirmItemAdapter.refresh shows it once at least one
        // firm row exists.
        TextViewHelper.setViewsVisible(false, searchPopup.bottomAllLayout);

    }

    public final void initSearchPopup() {
        // 设置发送弹窗
        searchPopup = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isSelect, String selectText) {
                firmAdapter.setSelectMode(isSelect, selectText);
                logMessage("selectText:" + selectText + "--" + isSelect);
            }
        };

        searchPopup.setPermissionCode(retryCount);
        searchPopup.resetTypesWithUnfold();
        searchPopup.bindViews();

        // 选择后的确认按钮
        firmAdapter.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before selectedList is read, so the empty check and the branches below see
                // the current selection.
                firmAdapter.getSelectedBeans();

                if (firmAdapter.selectedList.isEmpty()) {
                    ToastUtils.showResId(R.string.please_choose);
                    return;
                }

                // Favorite sends the non-empty company ids of the selection. Contact search saves
                // the name and contact data of each selected firm. Any other action opens mail or
                // SMS with the firms as JSON, passing the negation of isQueue as the queue flag.
                if (ActionTypes.isFavorAction(firmAdapter.title)) {
                    List<String> idList = new ArrayList<>();

                    for (MyTypeBean item : firmAdapter.selectedList) {
                        if (!TextUtils.isEmpty(item.getId())) {
                            idList.add(item.getId());
                        }
                    }

                    CustomsTaskDetailsActivity.launchFavor(CustomsTaskDetailsActivity.this, idList);

                } else if (ActionTypes.isContactSearchAction(firmAdapter.title)) {
                    searchPopup.saveContacts(selectedFirmItems());

                } else {
                    boolean isEmail = ActionTypes.isEmailAction(firmAdapter.title);
                    boolean isQueue = ActionTypes.isQueueAction(firmAdapter.title);

                    ActivityNavigator.openMailOrSms(
                            getContext(),
                            new LastActivityBean().setJsonText(buildFirmJson(
                                            firmAdapter.selectedList, !isQueue
                                    )
                            ),
                            !isQueue,
                            isEmail
                    );
                }

                // Every branch that gets this far ends select mode and updates the bottom bar.
                firmAdapter.selectMode2 = false;
                firmAdapter.updateBottomBarVisibility();

            }
        });
    }

    @Override
    public void loadData() {
        // Countries are read first because the header bind uses countryList to build its country
        // text.
        this.countryList = AppSettings.getAreaCountries(false);
        loadTimeList();
        loadTaskStatus(taskId);
        loadTaskDetails(taskId, taskKey, generateDate);

    }

    /**
     * Shows the arrow and makes the line clickable only when the text, measured at size 14, is
     * wider than textWidth. Example: with textWidth 300, text measuring 420 gets the arrow and a
     * click that opens the picker, while text measuring 200 gets no arrow and loses its listener.
     * Without a measured width or loaded details, no arrow is shown.
     */
    public void bindCountryText(TextView t, boolean cOrP) {
        boolean hasArrow = false;

        if (textWidth > 0 && taskDetails != null) {
            String str = String.valueOf(t.getText());
            int size = 14;
            int textLen = (int) CommonUtils.measureTextWidthForSize(str, size);
            hasArrow = textLen > textWidth;
            CommonUtils.setCompoundDrawableDefault(t.getContext(), t,
                    R.mipmap.ic_go_30x30, hasArrow ? "右" : "无");
        } else {
            CommonUtils.setCompoundDrawableDefault(t.getContext(), t,
                    R.mipmap.ic_go_30x30, "无");
        }

        if (hasArrow) {
            t.setOnClickListener(v -> onCountryClick(cOrP, v));
        } else {
            t.setOnClickListener(null);
        }

    }

    /**
     * Also keeps t as listSizeText, so later count changes in setTotalCount update this same view.
     */
    public void showFirmCount(TextView t, long count) {
        this.listSizeText = t;
        TextViewHelper.setFormattedHighlight(t, R.string.total_n_firm_recommend, "" + count, themeColor);
    }

    /**
     * The picker is created once and kept read-only. Each call replaces its data with list and
     * passes id, which is 1 for origin and 2 for arrival.
     */
    public void showCountryPicker(List<CountryBean> list, int id) {
        if (countryPicker == null) {
            countryPicker =
                    new CountrySelector(getContext(), index -> onCountryPicked(index));

            countryPicker.readOnly = true;

        }

        CountryBeanList data = new CountryBeanList();
        data.setList(list);
        countryPicker.showCountries(data, id);

    }

    /**
     * Rebuilds timeList from the response. Each entry's name is the time, and its task key is
     * later read back through getText2. The entry whose name equals generateDate is selected and
     * its index stored. If none matches, the first entry is selected and selectedTimeIndex keeps
     * its old value. The list is cleared even when the request fails.
     */
    public final void loadTimeList() {
        HttpGetBean headerBean = new HttpGetBean(ApiUrls.monitorProductRecordTime);
        headerBean.put("id", taskId);

        logMessage("taskId:" + taskId);

        headerBean.listKey = "timeList";
        headerBean.setShowDialog(false).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), headerBean.setOnFinish(result -> {
            timeList.clear();
            if (result.isDataOk()) {
                List<CustomsTaskTimeBean> timeBeans = result.getList(CustomsTaskTimeBean.class);

                for (CustomsTaskTimeBean timeBean : timeBeans) {
                    MyTypeBean type = new MyTypeBean(timeBean.getTime() + "更新", timeBean.getTaskKey())
                            .setName(timeBean.getTime())
                            .setObject(timeBean);

                    timeList.add(type);
                }

                // 是否有选中项
                boolean hasSelected = false;

                for (int i = 0; i < timeList.size(); i++) {
                    MyTypeBean type = timeList.get(i);

                    if (StringUtils.equalsExact(type.getName(), generateDate)) {
                        selectedTimeIndex = i;
                        type.setSelect(true);
                        hasSelected = true;
                        break;
                    }
                }

                // 检查是否需要设置默认选中项
                if (!hasSelected && !timeList.isEmpty()) {
                    timeList.get(0).setSelect(true);
                }

                timeDialog.notifyDataChanged();
                // Called after timeList changes, as after other data changes, so the header can
                // show the time row button now that the list may be non-empty.
                firmAdapter.updateNoNetworkState();
            } else {
                ToastUtils.showHttpError(result);
            }

        }));
    }

    public final void loadTaskStatus(String taskId) {
        // The request bean is built before the empty check, so an empty id returns without sending
        // anything.
        HttpGetBean getBean = new HttpGetBean(ApiUrls.monitorProductRecordUnreadClear);
        if (TextUtils.isEmpty(taskId)) {
            return;
        }
        getBean.put("id", taskId);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(result -> checkResponse(result)));
    }

    /**
     * On success, stores the details, resets items to the two header rows and starts firm paging,
     * with a second triggerRefresh 200 ms later. On failure the loading dialog is dismissed here,
     * because no page load will follow to dismiss it.
     */
    private void handleDetailsResult(HttpReturnBean result) {
        logMessage("接口返回：" + result.getText());
        if (result.isDataOk()) {
            taskDetails = result.getBean(CustomsTaskDetailsBean.class);
            addHeaderItems();
            firmAdapter.updateNoNetworkState();
            // 加载公司列表
            firmAdapter.triggerRefresh();

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                refreshFirmList();
            }, 200);
        } else {
            ToastUtils.showHttpError(result);
            dismissLoadingDialog();
        }

    }

    /**
     * Only failures are reported; a success is silent.
     */
    public static void checkResponse(HttpReturnBean result) {
        if (!result.isDataOk()) {
            ToastUtils.showHttpError(result);
        }
    }

    /**
     * The chosen entry's name becomes generateDate and its text2 becomes taskKey.
     * preparePagingParams sends both with every firm page.
     */
    private void selectTimeItem(MyTypeBean type) {
        generateDate = type.getName();
        taskKey = type.getText2();
        loadTaskDetails(taskId, taskKey, generateDate);
    }

    private void onCountryClick(boolean cOrP, View v) {
        List<AreaCountryBean> countries = countryList;
        // true reads origin country ids and false reads arrival ids. taskDetails is non-null here,
        // because bindCountryText sets this click only when details exist.
        List<Integer> str = cOrP ? taskDetails.getOriginCountryIdList() :
                taskDetails.getArrivalCountryIdList();
        List<CountryBean> selectedCountries = SelectOptionUtils.findCountriesByIds(countries, str);
        showCountryPicker(selectedCountries, cOrP ? 1 : 2);
    }

    public static void onCountryPicked(int index) {

    }

    private void submitFavor(List<String> idList) {
        // 网络请求收藏接口
        String url = ApiUrls.customsFavorV2;
        HttpGetBean getBean = new HttpGetBean(url);

        PutFavorTypeBean typeBean = new PutFavorTypeBean(1);

        // searchType defaults to 1 and becomes 2 only when the task's search type is 2. The
        // request shows a dialog and reports through CollectCallback in mode 1.
        int searchType = 1;

        if (taskDetails != null) {
            boolean isSupplierSearch = taskDetails.getSearchType() == 2;
            searchType = isSupplierSearch ? 2 : 1;
        }

        typeBean.setType(searchType);
        typeBean.setIdList(idList);

        getBean.setShowDialog(true).setShowMsg(false).setPost();
        getBean.setFormBodyArr(typeBean);

        HttpUtils.request(getContext(),
                getBean.setOnFinish(new CollectCallback(this, 1)));

    }

    /**
     * Adds each returned count to the trade count of firm rows whose id is in this page's
     * companyIds. Example: a row at 5 with returned counts 3 and 2 for its id ends at 10. Rows
     * from other pages are skipped.
     */
    private void handleFirmCountResult(List<String> companyIds, HttpReturnBean result) {
        if (result.isDataOk() && taskDetails != null) {
            List<CompanyBaseCountBean> countBeans = result.getList(CompanyBaseCountBean.class);

            for (MyTypeBean item : firmAdapter.items) {
                if (!(item.getObject() instanceof CustomsSmartSubscriptionFirmBean)) continue;

                CustomsSmartSubscriptionFirmBean firmItem = (CustomsSmartSubscriptionFirmBean) item.getObject();
                String id = firmItem.getCompanyId();

                if (!SelectOptionUtils.containsString(companyIds, id)) continue;

                for (CompanyBaseCountBean countBean : countBeans) {
                    if (id.equals(countBean.getCompanyId())) {
                        firmItem.setCountTrade(firmItem.getCountTrade() + countBean.getCountTrade());
                    }
                }

            }

            firmAdapter.updateNoNetworkState();

        } else {
            ToastUtils.showHttpError(result);
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_task_details;
    }

    /**
     * The favorite request runs only if the account has right 1.
     */
    public final void requestFavor(List<String> idList) {
        AccountUtils.runIfHasRight(1, getContext(), () -> submitFavor(idList));
    }

    /**
     * Copies contact data from the response onto matching firm rows of this page. A null entry for
     * an id leaves that row's current data in place.
     */
    private void handleContactResult(List<String> companyIds, HttpReturnBean result) {
        logMessage("额外服务-联系方式：" + result.getText());
        if (result.isDataOk() && taskDetails != null) {
            CustomsContactSearchBean searchBean = result.getBean(CustomsContactSearchBean.class);

            for (MyTypeBean item : firmAdapter.items) {
                if (!(item.getObject() instanceof CustomsSmartSubscriptionFirmBean)) continue;

                CustomsSmartSubscriptionFirmBean firmItem = (CustomsSmartSubscriptionFirmBean) item.getObject();
                String id = firmItem.getCompanyId();

                if (!SelectOptionUtils.containsString(companyIds, id)) continue;

                Contact_Data contactData = searchBean.getContact_data(id);

                if (contactData != null) {
                    firmItem.setContact_data(contactData);
                }
            }

            firmAdapter.updateNoNetworkState();

        } else {
            ToastUtils.showHttpError(result);
        }

    }

    public final void requestContactSearch(List<String> companyIds) {
        // An empty page sends no request.
        if (companyIds.isEmpty()) return;

        String url = ApiUrls.extraReqContactSearch;

        PutContactSearchBean searchBean = new PutContactSearchBean(66);
        searchBean.setSearchArgsBean("海关公司", companyIds);
        searchBean.setType();

        HttpGetBean getBean = new HttpGetBean(url);

        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setFormBodyArr(searchBean);

        HttpUtils.request(getContext(),
                getBean.setOnFinish(result -> handleContactResult(companyIds, result)));

    }

    public final void requestFirmCounts(List<String> companyIds) {
        if (companyIds.isEmpty()) return;

        String url = ApiUrls.customsV3CompanyBaseCount;
        HttpGetBean getBean = new HttpGetBean(url);

        Map<String, Object> params = new HashMap<>();
        params.put("companyIds", companyIds);
        // Counts are requested for company types 1 and 2, and the list is read from the data_list
        // key.
        params.put("companyTypes", new int[]{1, 2});

        getBean.listKey = "data_list";
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        getBean.setFormBodyArr(params);

        HttpUtils.request(getContext(),
                getBean.setOnFinish(result -> handleFirmCountResult(companyIds, result)));
    }

    /**
     * Static forwarders used by FirmListController; each only calls the matching instance method.
     */
    public static void launchContactSearch(CustomsTaskDetailsActivity activity, List<String> companyIds) {
        activity.requestContactSearch(companyIds);
    }

    public static void launchFirmCounts(CustomsTaskDetailsActivity activity, List<String> companyIds) {
        activity.requestFirmCounts(companyIds);
    }

    public static void launchFavor(CustomsTaskDetailsActivity activity, List<String> idList) {
        activity.requestFavor(idList);
    }

    public static void resetHeaders(CustomsTaskDetailsActivity activity) {
        activity.addHeaderItems();
    }

    /**
     * Clears every row, firm rows included, and adds back the header (type 1) and size row (type
     * 2), neither of which is selectable. It runs on a details success and again on each first
     * page.
     */
    public final void addHeaderItems() {
        firmAdapter.items.clear();
        firmAdapter.items.add(new MyTypeBean().setType(headType).setCanSelect(false));
        firmAdapter.items.add(new MyTypeBean().setType(listSizeType).setCanSelect(false));
    }

    /**
     * Shows the loading dialog. It is dismissed on a details failure, or by the firm controller
     * once a page has loaded.
     */
    public final void loadTaskDetails(String taskId, String taskKey, String generateDate) {
        showLoadingDialog();

        String url = ApiUrls.monitorProductDetail;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.putOnNull("taskId", taskId);
        getBean.putOnNull("taskKey", taskKey);
        getBean.putOnNull("generateDate", generateDate);

        getBean.setShowDialog(false).setShowMsg(false).setPost();

        HttpUtils.request(getContext(),
                getBean.setOnFinish(result -> handleDetailsResult(result)));

    }

    /**
     * Builds one name-plus-contact bean per selected firm row. Header and no-data rows fail the
     * type check and are skipped.
     */
    public List<MyTypeBean> selectedFirmItems() {
        // 将 firmAdapter.selectedList 转换为 MyTypeBean 列表
        List<MyTypeBean> res = new ArrayList<>();

        for (MyTypeBean item : firmAdapter.selectedList) {
            if (item.getObject() instanceof CustomsSmartSubscriptionFirmBean) {
                CustomsSmartSubscriptionFirmBean firm = (CustomsSmartSubscriptionFirmBean) item.getObject();
                MyTypeBean bean = new MyTypeBean()
                        .setName(firm.getName())
                        .setPhoneMail(firm.getContact_data());
                res.add(bean);
            }
        }

        return res;
    }

    /**
     * Converts each selected firm through WaitSendUtils.fromCustomsSmartFirm with the queue flag
     * and serializes the list with Gson. Non-firm rows are skipped, and an empty selection gives
     * "[]".
     */
    public String buildFirmJson(List<MyTypeBean> beans, boolean queue) {
        Gson gson = new Gson();
        List<Object> date = new ArrayList<>();

        for (MyTypeBean item : beans) {
            if (item.getObject() instanceof CustomsSmartSubscriptionFirmBean) {
                CustomsSmartSubscriptionFirmBean firm = (CustomsSmartSubscriptionFirmBean) item.getObject();
                date.add(WaitSendUtils.fromCustomsSmartFirm(firm, queue));
            }
        }

        String json = gson.toJson(date);
        logMessage(json);
        return json;
    }

    private void refreshFirmList() {
        firmAdapter.triggerRefresh();
    }

    public static ContactActionDialog createContactDialog(CustomsTaskDetailsActivity activity, int type, CustomsSmartSubscriptionFirmBean firmBean) {
        return activity.showContactDialog(type, firmBean);
    }

    /**
     * Returns null and shows nothing when the firm has no contact data. Type 1, used by the phone
     * click, passes true to fromCustomsSmartFirm; type 2, used by email, passes false.
     */
    public final ContactActionDialog showContactDialog(int type, CustomsSmartSubscriptionFirmBean firmBean) {
        Contact_Data contactData = firmBean.getContact_data();

        if (contactData == null) return null;

        ContactActionDialog sendDialog = new ContactActionDialog(getContext(),
                WaitSendUtils.fromCustomsSmartFirm(firmBean, type == 1), type, 1);

        sendDialog.rightsType = 36;
        sendDialog.baseView = getWaitSendView(false);

        sendDialog.setContactData(contactData);
        sendDialog.show();

        return sendDialog;
    }

}
