/*
 * Shows paged AI search results for firms or persons, starting from a first page handed over by
 * the previous screen and fetching later pages by POSTing the stored search params with msgId and
 * pageNo. Pages live in the pages list and currentPage points into it; showPage runs the current
 * page through the drawer filter into the adapter. Page buttons, the filter and the three collect
 * methods all read that same list. Bulk actions go from ClientSendView.sendByType to a
 * three-option dialog, then to an entitlement check on the platforms involved, and finally to
 * dispatchSelected. A VIP payment event marks every page stale so that pages are fetched again,
 * and loading5 blocks overlapping page requests.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiSearchChatBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchDataBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchDataListBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchFiltrateAllBean;
import com.xs.cross.telsato.bean.other.crm.HClientBatchBean;
import com.xs.cross.telsato.bean.other.crm.PutClientBatchAddBean;
import com.xs.cross.telsato.bean.other.event.VipPayOkBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutSendBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionTypes;
import unnamed.ActivityNavigator;
import unnamed.AiFilterDrawer;
import unnamed.AiSearchUtils;
import unnamed.ApiUrls;
import unnamed.RecyclerListHelper;
import unnamed.ClientSendView;
import unnamed.CommonUtils;
import unnamed.CrmClientUtils;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.JsonUtils2;
import unnamed.SelectOptionUtils;
import unnamed.SocialMediaHelper;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import unnamed.WaitSendUtils;
import androidx.annotation.Nullable;

public class AiSearchListActivity extends BaseActivity {

    public int retryCount2;
    /**
     * 是否正在加载列表
     */
    public boolean loading5;
    /**
     * 是否是企业类型
     */
    public boolean isFirm = true;
    /**
     * Index i holds page i+1. getGetDataType is set to 2 when a page is stale and must be fetched
     * again, 1 while its request is running, and 0 after a successful reload.
     */
    public List<AiSearchDataListBean> pages = new ArrayList<>();
    /**
     * One-based page number. loadData sets it to 0 when no first page was handed over.
     */
    public int currentPage = 1;

    /**
     * Search params copied into every page request. When the chat bean carries none, this is an
     * empty map.
     */
    public Map<String, Object> params;
    public String msgId;
    public String product;
    public List<String> products;
    public List<Integer> sources;

    public AiSearchChatBean chatBean;
    public boolean isHistory;
    public TextView listSizeText;
    public View againLayout;
    public ImageView againImage;
    public TextView againText;
    public View pageAllLayout;
    public TextView pageText;
    public View goLeftView;
    public View goRightView;

    public RecyclerListHelper<MyTypeBean> adapter;
    public DrawerLayout drawerLayout;
    public AiFilterDrawer filterDrawer;
    /**
     * Null means no filter, so every item is shown.
     */
    public AiSearchFiltrateAllBean filterBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ai_search_list;
    }

    @Override
    public void initView() {
        refreshTitle();
        initEventBus();
        // Everything below runs only when the previous screen passed an AiSearchChatBean.
        // Otherwise chatBean stays null and loadData leaves the list empty.
        if (lastActivityBean != null && lastActivityBean.getBean() instanceof AiSearchChatBean) {
            chatBean = (AiSearchChatBean) lastActivityBean.getBean();
            params = chatBean.getMap();
            if (params == null) {
                params = new HashMap<>();
            }

            isHistory = lastActivityBean.getMapB("isHistory");

            isFirm = lastActivityBean.getMapB("isFirm");
            product = lastActivityBean.getMapString("product");
            msgId = chatBean.getMsgId();
            products = JsonUtils2.getList(params, "products");
            // A product passed with the screen takes precedence, and the "product" entry in params
            // is used only when none was passed.
            if (TextUtils.isEmpty(product)) {
                product = JsonUtils2.getStringValue(params, "product");
            }
            if (TextUtils.isEmpty(msgId)) {
                msgId = JsonUtils2.getStringValue(params, "id");
            }
            // With product "LED" and a firm search, the title becomes "LED·" followed by the firm
            // label.
            String title = getStringRes(isFirm ? R.string.ai_search_firm : R.string.ai_search_person);
            if (!TextUtils.isEmpty(product)) {
                // Writing the product back into params makes every later page request carry it.
                params.put("product", product);
                title = product + "·" + title;
            }
            sources = JsonUtils2.getList(params, "sources");
            setTitleAndRefresh(title);
        }

        listSizeText = findViewById(R.id.tv_list_size);
        againLayout = findViewById(R.id.ll_again);
        againImage = findViewById(R.id.img_again);
        againText = findViewById(R.id.tv_again);

        pageAllLayout = findViewById(R.id.ll_page_all);
        goLeftView = findViewById(R.id.view_go_left);
        goRightView = findViewById(R.id.view_go_right);
        pageText = findViewById(R.id.tv_page);

        (adapter = new RecyclerListHelper<MyTypeBean>(this, R.layout.item_ai_search_list) {

            @Override
            public void initExtra() {
                // The list's own refresh and load-more are turned off because paging is driven
                // only by the page buttons and the "again" button.
                isRefreshEnabled = false;
                isLoadMoreEnabled = false;
            }

            @Override
            public void bindItem(ViewHolder2 viewHolder2, MyTypeBean item, int position) {
                boolean isSelect = item.isSelect();
                //选择视图
                ImageView imageView = (ImageView) viewHolder2.getView(R.id.img_select);
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.load(getSelectContext(), isSelect ? R.mipmap.ic_select1_orange : R.mipmap.ic_select0, imageView);
                imageView.setOnClickListener(v -> {
                    // The flag is stored on the bean held in pages, so a selection survives page
                    // switches and is what collectSelectedFiltered reads later.
                    item.setSelect(!item.isSelect());
                    updateNoNetworkState();
                });

                AiSearchDataBean dataBean = (AiSearchDataBean) item.getObject();
                dataBean.getIsAuthLimited();
                //普通跳转
                viewHolder2.setOnClickListener(R.id.ll_item_all, v -> {
                    ActivityNavigator.openSearchResultDetails(getSelectContext(), isFirm, dataBean.getPlatformId(), dataBean.getPlatform());
                });

                // Contact clicks go through checkAuthThen, so a restricted entry needs an
                // entitlement check before the link opens.
                AiSearchUtils.bindContactView(getSelectContext(), viewHolder2, dataBean, position, isFirm, (obj, idx) -> {
                    checkAuthThen(dataBean, allowed -> {
                        if (allowed && obj instanceof MyTypeBean) {
                            SocialMediaHelper.openLink(getSelectContext(), (MyTypeBean) obj, noDataColorRes, -1);
                        }
                    });
                });

                TextView text = (TextView) viewHolder2.getView(R.id.tv_website);
                text.setOnClickListener(view -> {
                    checkAuthThen(dataBean, isAllowed -> {
                        if (isAllowed) {
                            DialogHelper.createWebsiteDialogFromContact(getContext(), dataBean.getContact_data());
                        }
                    });
                });
            }

        }).addSizedDivider(16);

        // sendByType stores the chosen action in selectText, which dispatchSelected reads after
        // the dialog. Store and create share the store dialog, and every other action uses the
        // group-send dialog.
        selectController = new ClientSendView(this, themeColor) {
            @Override
            public void sendByType(boolean isSelect, String selectType) {
                selectText = selectType;
                Base0Activity.logMessage("selectIng:" + isSelect);
                Base0Activity.logMessage("selectText:" + selectType);
                boolean isStore = ActionTypes.isStore(selectText);
                boolean isCreate = ActionTypes.isCreate(selectText);
                if (isStore || isCreate) {
                    showStoreDialog();
                } else {
                    showGroupSendDialog();
                }
            }
        };
        selectController.setPermissionCode(retryCount);
        selectController.resetTypesWithUnfold();
        selectController.bindViews();

        goLeftView.setOnClickListener(v -> {
            goPrevPage(v);
        });
        goRightView.setOnClickListener(v -> {
            goNextPage(v);
        });

        // Fetches the page after the last loaded one.
        againLayout.setOnClickListener(v -> {
            loadMorePage(v);
        });

        setupConditionLayout();
    }

    /**
     * 设置筛选条件的下滑条件栏
     */
    public void setupConditionLayout() {
        // The drawer must exist before the click handler below can toggle it.
        initDrawer();

        LinearLayout container = getAddViewContainer();
        View conditionLayout = CommonUtils.inflateView(getContext(), R.layout.layout_condition);
        // Clearing the container first keeps a second call from adding the condition bar twice.
        container.removeAllViews();
        container.addView(conditionLayout);

        container.setOnClickListener(v -> {
            onConditionClick(v);
        });

    }

    private void onConditionClick(View conditionView) {
        toggleDrawer();
    }

    /**
     * 加载后一页
     */
    private void loadMorePage(View view) {
        if (!loading5) {
            // The number comes from the count of loaded pages, not from currentPage. With 3 pages
            // loaded, page 4 is requested and later appended as a new page because preBean is
            // null.
            int nextPage = pages.size() + 1;
            loadPageData(nextPage, null);
        }
    }

    /**
     * 加载上一页，如果上一页数据已失效，则重新请求
     */
    private void goPrevPage(View view) {
        if (!loading5 && currentPage > 1) {
            // This is the page before the current one. For example, currentPage 3 reads index 1,
            // which is page 2.
            AiSearchDataListBean data = pages.get(currentPage - 2);
            // Type 2 means the page was marked stale by the VIP event. It is fetched again into
            // the same bean instead of being shown from cache.
            if (data.getGetDataType() == 2) {
                //加载数据
                loadPageData(currentPage - 1, data);
            } else {
                showPage(currentPage - 1);
            }
        }
    }

    /**
     * 显示下一页
     */
    private void goNextPage(View view) {
        // Moves only within loaded pages and never fetches. New pages come from the "again"
        // button.
        if (!loading5 && currentPage < pages.size()) {
            showPage(currentPage + 1);
        }
    }

    /**
     * 按平台类型聚合 Id 列表
     */
    public void addPlatformId(List<PutClientBatchAddBean> batchAddBeans, int platform, String platformId) {
        if (TextUtils.isEmpty(platformId)) {
            return;
        }
        for (PutClientBatchAddBean bean : batchAddBeans) {
            if (bean.getPlatformType() == platform) {
                bean.addPid(platformId);
                return;
            }
        }
        batchAddBeans.add(new PutClientBatchAddBean(platform, platformId));
    }

    /**
     * Turns the chosen items into per-platform id batches and hands them to CrmClientUtils, using
     * isFirm to pick the client kind.
     */
    public void batchAddClients(List<MyTypeBean> list) {
        ArrayList<PutClientBatchAddBean> batchAddBeans = new ArrayList<>();
        // 生成发送数据集合
        for (MyTypeBean myTypeBean : list) {
            AiSearchDataBean dataBean = (AiSearchDataBean) myTypeBean.getObject();
            addPlatformId(batchAddBeans, dataBean.getPlatform(), dataBean.getPlatformId());
        }
        HClientBatchBean bean = new HClientBatchBean(isFirm, batchAddBeans);
        CrmClientUtils.sendBatchAdd(getContext(), bean);
    }

    public void showPage(int page) {
        // A page number out of range leaves the list untouched, but the pager below is still
        // updated.
        if (page - 1 >= 0 && page - 1 < pages.size()) {
            currentPage = page;
            AiSearchDataListBean data = pages.get(page - 1);
            List<MyTypeBean> list = data.getMyTypeBeans();
            // The filter applies only to what is shown. The stored page keeps all of its items.
            list = filterByCondition(list);
            adapter.clearItems();
            adapter.appendItems(list);
            //控制显示
            TextViewHelper.setViewsVisible(!list.isEmpty(), selectController.getAnchorView());
            adapter.updateNoNetworkState();
        }
        //控制显示
        TextViewHelper.setViewsVisible(pages.size() > 1, pageAllLayout);
        // The pager appears only with two or more pages, and its text reads like "2/5".
        if (pages.size() > 1) {
            String text = page + "/" + pages.size();
            pageText.setText(text);
        }
    }

    /**
     * Checks run in order: create, then store, then JSON send. If selectText matches none of
     * these, nothing happens.
     */
    public void dispatchSelected(List<MyTypeBean> list) {
        if (list.isEmpty()) {
            ToastUtils.showResId(R.string.please_select);
        } else {
            boolean isStore = ActionTypes.isStore(selectText);
            boolean isNormalSend = ActionTypes.isNormalSend(selectText);
            ActionTypes.isMass(selectText);
            boolean isCreate = ActionTypes.isCreate(selectText);
            boolean isSms = ActionTypes.isSms(selectText);
            boolean isJson = ActionTypes.isJson(selectText);
            if (isCreate) {
                batchAddClients(list);
                //创建客户
            } else if (isStore) {
                //存入、群发存入
                selectController.saveContacts(list);
            } else if (isJson) {
                //普通群发
                String json = buildSendJson(list, isNormalSend);
                // The JSON of deduplicated recipients is passed to the mail or SMS screen through
                // a LastActivityBean.
                LastActivityBean activityBean = new LastActivityBean().setJsonText(json);
                ActivityNavigator.openMailOrSms(getContext(), activityBean, isNormalSend, isSms);
            }
        }
    }

    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END, true);
        } else {
            drawerLayout.openDrawer(Gravity.END, true);
        }
    }

    public final void initDrawer() {
        drawerLayout = findViewById(R.id.drawerLayout);
        // Locked closed so a swipe cannot open the drawer. Only toggleDrawer opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        View statusBarDrawer = findViewById(R.id.status_bar_drawer);
        ViewUtils.setSize(statusBarDrawer, -1, MyApp.getStatusBarHeight());
        // An empty listener makes the drawer panel take clicks itself, so they do not fall through
        // to the list behind it.
        findViewById(R.id.ll_drawer_ai_search_list).setOnClickListener(v -> {
        });

        filterDrawer = new AiFilterDrawer(getContext(), findViewById(R.id.ll_drawer_ai_search_list), new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object result) {
                // A new filter is stored, the drawer closes, and the current page is redrawn
                // through the new filter.
                if (result instanceof AiSearchFiltrateAllBean) {
                    filterBean = (AiSearchFiltrateAllBean) result;
                    toggleDrawer();
                    showPage(currentPage);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int resultCode, int resultCode1, @Nullable Intent data) {
        super.onActivityResult(resultCode, resultCode1, data);
        // Results are forwarded to the filter drawer only while its root view is visible.
        if (filterDrawer != null && filterDrawer.getRootView().getVisibility() == View.VISIBLE) {
            filterDrawer.onActivityResult(resultCode, resultCode1, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipPayOkBus vipPayOkBus) {
        if (pages != null) {
            for (AiSearchDataListBean page : pages) {
                page.setGetDataType(2);
            }
            if (adapter != null) {
                adapter.updateNoNetworkState();
            }
            //重新加载当前页
            if (currentPage >= 1 && currentPage <= pages.size()) {
                int temCurrentPage = currentPage;
                AiSearchDataListBean data = pages.get(temCurrentPage - 1);
                loadPageData(temCurrentPage, data);
            }
        }
    }

    /**
     * The params are copied in first, so msgId and pageNo override any entries with the same keys.
     */
    public final void loadPageData(int getPageNo, AiSearchDataListBean preBean) {
        HttpGetBean httpBean = new HttpGetBean(ApiUrls.aiExpandSearch);
        if (params != null) {
            httpBean.getMap().putAll(params);
        }
        httpBean.put("msgId", msgId);
        httpBean.put("pageNo", getPageNo);
        httpBean.setShowDialog(true).setShowMsg(false).setPost();

        Base0Activity.logMessage("准备查询");
        // Cleared again in onPageLoaded. Until then, the page buttons and the "again" button do
        // nothing.
        loading5 = true;
        if (preBean != null) {
            preBean.setGetDataType(1);
        }
        HttpUtils.request(getContext(), httpBean.setOnFinish(result -> {
            onPageLoaded(preBean, getPageNo, result);
        }));
    }

    /**
     * The platform becomes the item type, and the platform id serves as both id and CRM id. The
     * item keeps the source bean as its object for later casts.
     */
    public static List<MyTypeBean> toMyTypeBeans(List<AiSearchDataBean> dataList, boolean isFirm) {
        List<MyTypeBean> temList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            AiSearchDataBean item = dataList.get(i);
            temList.add(
                    new MyTypeBean(item.getPlatform())
                            .setObject(item)
                            .setPhoneMail(item.getContact_data())
                            .setName(item.getName(isFirm))
                            .setId(item.getPlatformId())
                            .setCrmId(item.getPlatformId())
            );
        }
        return temList;
    }

    private void onPageLoaded(AiSearchDataListBean self, int getPageNo, HttpReturnBean result) {
        loading5 = false;
        // On failure only an error toast is shown.
        if (result.isDataOk()) {
            //解析数据
            List<AiSearchDataBean> dataBeans = result.getList(AiSearchDataBean.class);
            List<MyTypeBean> list = toMyTypeBeans(dataBeans, isFirm);
            // An empty result adds no page. It disables the "again" button and greys its text and
            // icon, since no further pages exist.
            if (list.isEmpty()) {
                ToastUtils.showShort("没有更多数据了");
                againText.setTextColor(CommonUtils.getColor2(R.color.textColor_999999));
                TextViewHelper.setTintColor(againImage, R.color.textColor_999999);
                againLayout.setEnabled(false);
            } else {
                // A null bean means a new page, which is appended at the end. Otherwise the stale
                // page is refilled in place and marked fresh with type 0.
                if (self == null) {
                    AiSearchDataListBean bean3 = new AiSearchDataListBean();
                    bean3.setMyTypeBeans(list);
                    pages.add(bean3);
                } else {
                    self.setGetDataType(0);
                    self.setMyTypeBeans(list);
                }
                showPage(getPageNo);
            }
        } else {
            ToastUtils.showHttpError(result);
        }
    }

    /**
     * Dialog 操作类型选中
     */
    public Dialog showSelectDialog(List<MyTypeBean> beans, Callbacks.BooleanCallback onCallback) {
        LDialogBean dialogBean = new LDialogBean();
        dialogBean.setList(beans);
        dialogBean.setcId(R.color.my_theme_color);
        return DialogHelper.createBotListDialog(getContext(), dialogBean.setSelectPosition((list, selectType) -> {
            // The field is cleared because the collect methods only append.
            selectList.clear();
            if (selectType == 0) {
                // 全部页面的已选
                collectSelectedFiltered(selectList);
            } else if (selectType == 1) {
                collectCurrentPageFiltered(selectList);
            } else if (selectType == 2) {
                collectAllFiltered(selectList);
            }
            // Platform types are deduplicated before the check. Items on platforms 1, 1 and 3 are
            // checked as the two types 1 and 3.
            Set<Integer> typeSet = new HashSet<>();
            for (MyTypeBean myTypeBean : selectList) {
                typeSet.add(myTypeBean.getType());
            }
            checkAuthForPlatforms(new ArrayList<>(typeSet), onCallback);
        }));
    }

    public ClientSendView selectController;
    /**
     * Rebuilt by buildSendJson on each JSON send.
     */
    public List<PutSendBean> sendList = new ArrayList<>();
    public String selectText;
    /**
     * Filled by the dialog in showSelectDialog and read by the confirm handlers after the
     * entitlement check.
     */
    public List<MyTypeBean> selectList = new ArrayList<>();
    public Dialog dialog;
    public Dialog actionDialog;

    public void showStoreDialog() {
        // This local list shadows the selectList field and only holds the dialog's option labels.
        List<MyTypeBean> selectList = new ArrayList<>();
        selectList.add(new MyTypeBean("仅存入选中"));
        selectList.add(new MyTypeBean("存入本页"));
        selectList.add(new MyTypeBean("存入全部"));

        actionDialog = showSelectDialog(selectList, this::onStoreDialogConfirm);
    }

    private void onStoreDialogConfirm(boolean isPermission) {
        // The dialog is dismissed whatever the result. The chosen items are dispatched only when
        // the check allowed them.
        actionDialog.dismiss();
        if (isPermission) {
            dispatchSelected(selectList);
        }
    }

    public void showGroupSendDialog() {
        List<MyTypeBean> selectList = new ArrayList<>();
        selectList.add(new MyTypeBean("群发选中"));
        selectList.add(new MyTypeBean("群发本页"));
        selectList.add(new MyTypeBean("群发全部"));

        actionDialog = showSelectDialog(selectList, this::onGroupSendDialogConfirm);
    }

    private void onGroupSendDialogConfirm(boolean isPermission) {
        actionDialog.dismiss();
        if (isPermission) {
            dispatchSelected(selectList);
        }
    }

    /**
     * 按平台列表校验权益后回调
     */
    public void checkAuthForPlatforms(List<Integer> platformTypes, Callbacks.BooleanCallback onCallback) {
        AiSearchUtils.checkVipAndSend(platformTypes, getContext(), true, onCallback);
    }

    /**
     * 单条查看联系方式前：受限时先校验权益，否则直接放行
     */
    public void checkAuthThen(AiSearchDataBean dataBean, Callbacks.BooleanCallback onCallback) {
        if (dataBean.getIsAuthLimited() == 1) {
            List<Integer> platformTypes = new ArrayList<>();
            platformTypes.add(dataBean.getPlatform());
            AiSearchUtils.checkVipAndSend(platformTypes, getContext(), true, onCallback);
        } else {
            onCallback.accept(true);
        }
    }

    /**
     * 根据条件筛选对象
     */
    public List<MyTypeBean> filterByCondition(List<MyTypeBean> list) {
        List<MyTypeBean> filteredList = new ArrayList<>();
        if (list != null) {
            if (filterBean == null) {
                filteredList.addAll(list);
            } else {
                for (MyTypeBean item : list) {
                    if (matchesFilter(item)) {
                        filteredList.add(item);
                    }
                }
            }
        }
        return filteredList;
    }

    /**
     * Every enabled check must pass: country, then phone, email and website (contact kinds 1, 2
     * and 3). Finally, the product list match decides.
     */
    public boolean matchesFilter(MyTypeBean item) {
        if (filterBean == null) {
            return true;
        }
        AiSearchDataBean dataBean = (AiSearchDataBean) item.getObject();
        //匹配国家
        if (!TextUtils.isEmpty(filterBean.countryCode)) {
            if (!filterBean.countryCode.equals(dataBean.getCountryCode())) {
                return false;
            }
        }
        if (filterBean.hasPhone) {
            if (!dataBean.getContact_data().isHas(1)) {
                return false;
            }
        }
        if (filterBean.hasEmail) {
            if (!dataBean.getContact_data().isHas(2)) {
                return false;
            }
        }
        if (filterBean.hasWebsite) {
            if (!dataBean.getContact_data().isHas(3)) {
                return false;
            }
        }
        if (SelectOptionUtils.matchesAny(filterBean.productList, dataBean.getProducts())) {
            return true;
        }
        return false;
    }

    /**
     * 当前筛选条件所有页的满足条件结果
     */
    public List<MyTypeBean> collectAllFiltered(List<MyTypeBean> selectList) {
        for (AiSearchDataListBean page : pages) {
            List<MyTypeBean> pageList = page.getMyTypeBeans();
            if (pageList != null) {
                for (MyTypeBean item : pageList) {
                    if (matchesFilter(item)) {
                        selectList.add(item);
                    }
                }
            }
        }
        return selectList;
    }

    /**
     * 当前筛选条件当前页面的满足条件结果
     */
    public List<MyTypeBean> collectCurrentPageFiltered(List<MyTypeBean> selectList) {
        if (pages.isEmpty()) {
            return selectList;
        }
        int index = currentPage - 1;
        // An out-of-range page number falls back to the first page.
        if (index < 0 || index >= pages.size()) {
            index = 0;
        }
        List<MyTypeBean> myTypeBeans = this.pages.get(index).getMyTypeBeans();
        if (myTypeBeans != null) {
            for (MyTypeBean item : myTypeBeans) {
                if (matchesFilter(item)) {
                    selectList.add(item);
                }
            }
        }
        return selectList;
    }

    /**
     * 当前筛选条件所有页的选取后的满足条件结果
     */
    public List<MyTypeBean> collectSelectedFiltered(List<MyTypeBean> selectList) {
        for (AiSearchDataListBean page : pages) {
            List<MyTypeBean> pageList = page.getMyTypeBeans();
            if (pageList != null) {
                for (MyTypeBean item : pageList) {
                    if (item.isSelect() && matchesFilter(item)) {
                        selectList.add(item);
                    }
                }
            }
        }
        return selectList;
    }

    public final void addSendItem(AiSearchDataBean dataBean, boolean isNormalSend) {
        // The value is the phone or the mail address depending on isNormalSend. It is added only
        // when StringUtils.isUniqueContact accepts it against the entries already in sendList.
        String value = dataBean.getContact_data().getPhoneOrMail(isNormalSend);
        if (StringUtils.isUniqueContact(sendList, value, isNormalSend, false)) {
            PutSendBean putSendBean = WaitSendUtils.fromAiSearch(dataBean, isFirm);
            putSendBean.setText(value, isNormalSend);
            sendList.add(putSendBean);
        }
    }

    public String buildSendJson(List<MyTypeBean> selectList, boolean isMail) {
        Gson gson = new Gson();
        // Cleared so the JSON holds only this selection, with duplicate contacts dropped by
        // addSendItem.
        sendList.clear();
        for (MyTypeBean temObject : selectList) {
            AiSearchDataBean dataBean = (AiSearchDataBean) temObject.getObject();
            addSendItem(dataBean, isMail);
        }
        String json = gson.toJson(sendList);
        Base0Activity.logMessage(json);
        return json;
    }

    @Override
    public void loadData() {
        pages.clear();
        if (chatBean != null) {
            if (chatBean.getAiSearchDataBeanList() != null) {
                AiSearchDataListBean bean3 = new AiSearchDataListBean();
                bean3.setMyTypeBeans(toMyTypeBeans(chatBean.getAiSearchDataBeanList(), isFirm));
                pages.add(bean3);

                showPage(1);
            } else {
                currentPage = 0;
            }
            adapter.updateNoNetworkState();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyCodeEvent) {
        // Back first closes an open filter drawer. Otherwise it finishes the screen.
        if (keyCodeEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
                toggleDrawer();
            } else {
                finish();
            }
        }
        return false;
    }


}
