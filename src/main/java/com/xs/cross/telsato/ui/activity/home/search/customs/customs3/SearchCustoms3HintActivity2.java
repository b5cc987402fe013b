/*
 * Drives the customs data home screen. Three tabs each show one of three CustomsSearchView panels,
 * a ticker shows trade totals, and a country-count line opens the country picker. Text that any
 * panel reports is saved as a history row of type 4 in the shared greenDAO table, at most 20 rows
 * per type, and the visible list is rebuilt from the table after each change. loadData starts
 * three POST requests; the activity-list and country-list paths report completion through
 * onRequestDone, which can open an invitation dialog. Scrolling fades the title bar in and
 * switches the title, tab and ticker colours from light to dark.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.customs3;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.ScrollTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.HistorySearchBean;
import com.xs.cross.telsato.bean.greendao.HistorySearchBeanDao;
import com.xs.cross.telsato.bean.home.search.SearchHistoryKeyBean;
import com.xs.cross.telsato.bean.home.search.customs3.AreaCountryBean3;
import com.xs.cross.telsato.bean.main.other.ActivityBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.TextColorBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.HistoryAdapter;
import unnamed.ExportDialog;
import unnamed.KeyboardUtils;
import unnamed.PermissionUtils;
import unnamed.ResUtils;
import unnamed.CustomsSearchView;
import unnamed.ShareUtils;
import unnamed.ViewUtils;
import unnamed.TabGridAdapter;
import unnamed.ToastUtils;
import unnamed.LoginUtils;
import unnamed.TextViewHelper;
import androidx.annotation.Nullable;
import unnamed.DialogHelper;

/**
 * 海关首页界面
 */
public class SearchCustoms3HintActivity2 extends BaseActivity {
    /**
     * One entry per tab title, filled in initTabs. The adapter reads this same list, and only the
     * first entry starts selected.
     */
    public List<MyTypeBean> tabItems = new ArrayList<>();
    /**
     * Separates this screen's rows from other screens' rows in the shared history table. Every
     * query and insert here filters on it or sets it.
     */
    public int historyType = 4;          //搜索历史 数据 类型

    /**
     * One panel per tab: index i matches tab position i, so selectTab can show hintViews[position]
     * directly.
     */
    public CustomsSearchView[] hintViews = new CustomsSearchView[3];//搜索提示
    public TextView countrySizeText; //原始数据国家数量
    public GridView tabGrid;
    public ScrollTextView scrollText;
    public TextView rightText;
    public ImageView noticeImage;
    public TabGridAdapter tabAdapter;
    public NestedScrollView scrollView;
    /**
     * Scroll distance in pixels (20dp) over which the title bar goes from transparent to opaque;
     * set in initTitleBar.
     */
    public int scrollThreshold; //toolBar开始变色的阈值
    /**
     * Recomputed on every scroll event; it becomes true once the fade ratio passes 0.5.
     */
    public boolean darkTitle; //true-黑色
    /**
     * The last state applied by updateTitleStyle, so tab and ticker colours change only when
     * darkTitle flips.
     */
    public boolean lastDarkState; //上次是否是黑色
    /**
     * Colour used for the title, tabs and ticker while the bar is transparent.
     */
    public int lightTitleColor = R.color.white;
    public View titleBar, scrollTextBack1, scrollTextBack2;

    public View historyLayout;
    public RecyclerView historyRecycler;
    /**
     * Cap on rows of historyType. When the count has reached it, saveSearchHistory deletes one row
     * before inserting a new keyword.
     */
    public int historyLimit = 20;          //搜索历史最多条数
    public HistorySearchBeanDao historyDao;
    public HistoryAdapter historyAdapter;
    public List<MyTypeBean> historyItems = new ArrayList<>();

    /**
     * Created on the first showActionSheet call and reused after that.
     */
    public ExportDialog actionSheet;
    /**
     * Built on the first showHintDialog call that finds an invite URL; later calls only show it
     * again.
     */
    public Dialog hintDialog;
    /**
     * Reset before each activity-list request and set when any returned item qualifies;
     * onRequestDone reads it.
     */
    public boolean hasActivity;

    private void showHintAction(String url) {
        showActionSheet(url);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_data;
    }

    @Override
    public void loadData() {
        // Starts three requests together. Only loadActivityList and onCountryListLoaded call
        // onRequestDone; the trade-total request does not.
        showLoadingDialogWithCount(1);
        loadActivityList();
        loadCountryList();
        loadTradeStats();
    }

    //贸易数据-总数
    public final void loadTradeStats() {
        String url = ApiUrls.wmbCountTrade;
        HttpGetBean getBean = new HttpGetBean(url);
        // Silent POST. On success the ticker gets the server's "msg" text and starts moving at
        // speed 2; on failure an HTTP error toast is shown.
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean returnBean) {
                if (returnBean.isDataOk()) {
                    scrollText.setSpeed(2);
                    scrollText.setText(returnBean.getString("msg"));
                    Base0Activity.logMessage("贸易数据-总数：" + returnBean.getText());
                } else {
                    ToastUtils.showHttpError(returnBean);
                }
            }
        }));
    }

    @Override
    public void initView() {
        // Set here so that updateTitleStyle can use it for the tabs and ticker in dark mode.
        setTitleRes(R.string.customs_data);
        themeColor = R.color.my_theme_color_customs;

        rightText = findViewById(R.id.tv_right_text);
        rightText.setText(R.string.tab_customs_analyse);
        rightText.setOnClickListener(v -> onAnalyseClick(v));

        // Must run after rightText is found, because initTitleBar, which initTabs calls, sets
        // rightText's colour.
        initTabs();

        scrollTextBack1 = findViewById(R.id.ll_scroll_text_back1);
        scrollTextBack2 = findViewById(R.id.ll_scroll_text_back2);
        noticeImage = findViewById(R.id.img_notice);
        scrollText = findViewById(R.id.tv_scroll);
        // Speed 0 keeps the ticker still until loadTradeStats supplies its text.
        scrollText.setSpeed(0);
    }

    @Override
    public void onPendingRestart() {
        // saveSearchHistory sets the pending-restart flag; this override re-reads the history list
        // from the table.
        refreshHistory();
    }

    //返回当前显示的搜索提示
    public CustomsSearchView getVisibleHintView() {
        // For a position in 0..2, selectTab leaves exactly one panel visible, so the first visible
        // panel belongs to the current tab. Returns null only when no panel is visible.
        for (int i = 0; i < hintViews.length; i++) {
            if (hintViews[i].getView().getVisibility() == View.VISIBLE) {
                return hintViews[i];
            }
        }
        return null;
    }

    //加载搜索活动
    public final void loadActivityList() {
        // For a missing token or a guest, no request is sent but completion is still reported, so
        // the done check runs with hasActivity unchanged.
        if (!MyApp.hasToken()) {
            onRequestDone();
            return;
        }

        if (LoginUtils.isGuest()) {
            onRequestDone();
            return;
        }

        // Cleared before the request so the dialog check cannot use an earlier result.
        hasActivity = false;
        String url = ApiUrls.activityList;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(returnBean -> onActivityLoaded(returnBean)));
    }

    private void onActivityLoaded(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            List<ActivityBean> list = returnBean.getList(ActivityBean.class);
            if (list != null) {
                for (ActivityBean item : list) {
                    // An item counts only when validStatus is 1 and type is 2, and one such item
                    // is enough. A failed or empty response leaves hasActivity false.
                    if (item.getValidStatus() == 1 && item.getType() == 2) {
                        //有活动
                        hasActivity = true;
                    }
                }
            }
        }
        // Runs on success and failure alike, so a failed request still counts as finished.
        onRequestDone();
    }

    @Override
    public void onRequestDone() {
        super.onRequestDone();
        // The dialog appears only when the base class reports all requests done and a qualifying
        // item was found.
        if (isAllRequestsDone() && hasActivity) {
            showHintDialog();
        }
    }

    //加载原始数据国家列表
    public final void loadCountryList() {
        String url = ApiUrls.customsV3AnalysisCountry;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.listKey = "data_list";
        getBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), getBean.setOnFinish(returnBean -> onCountryListLoaded(returnBean)));
    }

    private void onCountryListLoaded(HttpReturnBean returnBean) {
        if (returnBean.isDataOk()) {
            List<AreaCountryBean3> areaCountries = returnBean.getList(AreaCountryBean3.class);
            long size = areaCountries.size();

            // Serialised once here and captured by the click listener, so the picker receives the
            // same list that was counted.
            String json = new Gson().toJson(areaCountries);

            // With 5 countries the line reads "* 海关数据来源 5 个贸易国的原始进出口数据", with the star and the
            // number in the theme colour. With none, the text and the click listener are left
            // unset.
            if (size > 0) {
                TextViewHelper.setClickableBeans(countrySizeText,
                        new TextColorBean("*", R.color.my_theme_color),
                        new TextColorBean(" 海关数据来源 "),
                        new TextColorBean("" + size, R.color.my_theme_color),
                        new TextColorBean(" 个贸易国的原始进出口数据 ")
                );
                ResUtils.setDrawable(getContext(), countrySizeText, R.mipmap.ic_go2, "右");
                countrySizeText.setOnClickListener(v -> openCountrySelect(json, v));
            }
        } else {
            ToastUtils.showHttpError(returnBean);
        }
        onRequestDone();
    }

    private void openCountrySelect(String jsonData, View v) {
        startActivityWithLastBean(SelectCustomsCountryActivity3.class, new LastActivityBean().setJsonText(jsonData));
    }

    public final void initTabs() {
        initHintViews();

        countrySizeText = findViewById(R.id.tv_country_size);
        tabGrid = findViewById(R.id.gv_tab);

        int[] titleIds = new int[]{
                R.string.tab_customs_trade_info,
                R.string.research_buyer,
                R.string.research_supplier};

        for (int i = 0; i < titleIds.length; i++) {
            // Three tabs from string resources; only index 0 starts selected, which matches
            // selectTab(0) below.
            tabItems.add(new MyTypeBean(getStringRes(titleIds[i])).setSelect(i == 0));
        }
        // Taps on the adapter go to selectTab, which switches the visible hint panel.
        tabAdapter = new TabGridAdapter(getContext(), tabItems, this::selectTab);
        // Starts in light colours to match the transparent title bar before any scroll.
        tabAdapter.selectedTextColor = tabAdapter.textColor = tabAdapter.indicatorColor = lightTitleColor;
        tabAdapter.fillWidth = true;

        // Three columns place the three tabs on one row.
        tabGrid.setNumColumns(3);
        tabGrid.setAdapter(tabAdapter);
        selectTab(0);
        initTitleBar();
        initHistory();
    }

    public void initHintViews() {
        RelativeLayout layout = findViewById(R.id.rl_hint_group);
        // The container is cleared first, so running this again does not stack duplicate panels.
        layout.removeAllViews();
        // One shared callback for all panels: any search text they report is saved to history.
        Callbacks.StringCallback hintBack = text -> {
            saveSearchHistory(text);
        };
        for (int i = 0; i < hintViews.length; i++) {
            // Each panel receives its tab index i.
            hintViews[i] = new CustomsSearchView(getContext(), i);
            hintViews[i].setSearchListener(hintBack);
            layout.addView(hintViews[i].getView());
        }
    }

    /**
     * 保存搜索历史记录
     */
    public void saveSearchHistory(String keyWord) {
        // A null or empty keyword saves nothing.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // list holds every row of historyType. It is fetched before the next where call adds a
        // keyword filter to the same builder.
        QueryBuilder<HistorySearchBean> builder = historyDao.queryBuilder().where(
                HistorySearchBeanDao.Properties.Type.eq(historyType));
        List<HistorySearchBean> list = builder.list();

        //查看历史记录是否有重复
        builder.where(HistorySearchBeanDao.Properties.SearchName.eq(keyWord));
        List<HistorySearchBean> listKey = builder.list();
        // A repeated keyword has its old row removed and is inserted again as a new row, so it is
        // never stored twice.
        if (listKey.size() > 0) {
            //有重复，删除原来的，添加新的到末尾
            historyDao.delete(listKey.get(0));
        } else {
            //无重复，到需要数量删除第一个，添加新的到末尾
            if (list.size() >= historyLimit) {
                historyDao.delete(list.get(0));
            }
        }
        HistorySearchBean bean = new HistorySearchBean();
        bean.setSearchName(keyWord);
        bean.setType(historyType);
        historyDao.insert(bean);
        refreshHistory();
        // Sets the pending-restart flag, which leads to onPendingRestart re-reading the history.
        setPendingRestart(true);
    }

    /**
     * 初始化搜索历史记录
     */
    public void initHistory() {
        // The DAO comes from the app-wide session and its table is shared with other screens,
        // which is why every query filters on historyType.
        historyDao = MyApp.getDaoSession().getHistorySearchBeanDao();
        historyLayout = findViewById(R.id.ll_history);
        historyRecycler = findViewById(R.id.rv_history);
        View deleteImage = findViewById(R.id.img_search_delete);

        deleteImage.setOnClickListener(v -> onClearHistoryClick(v));

        //历史搜索记录
        RecyclerView.LayoutManager manager = new FlexboxLayoutManager(this);
        historyRecycler.setLayoutManager(manager);

        historyAdapter = new HistoryAdapter(getContext(), historyItems, R.layout.item_search_history_layout_customs2);
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.onItemClickListener = new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object object) {
                if (object instanceof MyTypeBean) {
                    MyTypeBean bean = (MyTypeBean) object;
                    Object bObject = bean.getObject();
                    if (bObject instanceof HistorySearchBean) {
                        HistorySearchBean historyBean = (HistorySearchBean) bObject;
                        // Type 1 fills the visible panel's input with the keyword. Type 2 asks for
                        // confirmation and then deletes only that row.
                        if (bean.getType() == 1) {
                            //item点击
                            fillKeyword(historyBean.getSearchName());
                        } else if (bean.getType() == 2) {
                            //删除单条记录
                            DialogHelper.createColorConfirmDialog(getContext(), new String[]{"", getStringRes(R.string
                                            .is_delete_history_search)},
                                    text -> deleteHistory(historyBean, text));
                        }
                    } else if (bObject instanceof SearchHistoryKeyBean) {
                        // Entries that wrap a SearchHistoryKeyBean supply the word from their
                        // params; an empty word is ignored.
                        String key = ((SearchHistoryKeyBean) bObject).getParamsBean().getWord();
                        if (!TextUtils.isEmpty(key)) {
                            fillKeyword(key);
                        }
                    }
                }
            }

            private void deleteHistory(HistorySearchBean bean, String text) {
                historyDao.delete(bean);
                refreshHistory();
            }
        };

        //隐藏热搜
        TextViewHelper.setVisibleOrGone(findViewById(R.id.ll_hot_industry), false);
        refreshHistory();
    }

    private void clearHistory(String text) {
        // Removes only rows of historyType.
        historyDao.deleteInTx(historyDao.queryBuilder().where(
                HistorySearchBeanDao.Properties.Type.eq(historyType)).list());
        refreshHistory();
    }

    /**
     * 刷新历史记录
     */
    public void refreshHistory() {
        // Rows of this type only, highest id first; the layout is hidden when no rows remain.
        List<HistorySearchBean> list = historyDao.queryBuilder().orderDesc(
                HistorySearchBeanDao.Properties.Id).where(
                HistorySearchBeanDao.Properties.Type.eq(historyType)).list();
        // Cleared and refilled in place because historyAdapter holds this same list.
        historyItems.clear();

        for (HistorySearchBean historyBean : list) {
            MyTypeBean bean = new MyTypeBean(historyBean.getSearchName());
            bean.setObject(historyBean);
            historyItems.add(bean);
        }
        historyAdapter.notifyDataSetChanged();
        historyLayout.setVisibility(historyItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed on only to the panel of the current tab.
        if (getVisibleHintView() != null) {
            getVisibleHintView().onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onClearHistoryClick(View v) {
        KeyboardUtils.hide(v);
        // The keyboard is hidden before the confirm dialog opens; confirming runs clearHistory.
        DialogHelper.createClearHistoryDialog(getContext(), R.color.my_theme_color_customs, text -> clearHistory(text));
    }

    private void onAnalyseClick(View v) {
        // Opens the analysis screen only when AccountUtils.runIfHasRight passes for right code 18.
        AccountUtils.runIfHasRight(18, getContext(), () -> openCustomsAnalyse());
    }

    private void openCustomsAnalyse() {
        startActivityWithLastBean(CustomsSearch3Activity.class, new LastActivityBean().putB("isAnalyse"));
    }

    public final void initTitleBar() {
        // 20dp is converted to pixels so the fade distance matches across screen densities.
        scrollThreshold = ViewUtils.dpToPx(20f);
        titleBar = findViewById(R.id.view_title_back_and_bar);
        scrollView = findViewById(R.id.scroll_view);
        // Starts fully transparent with light colours, since darkTitle is still false at this
        // point.
        titleBar.setAlpha(0f);
        setStatusBarDark(false);

        setTitleBarColors(darkTitle ? R.color.textColor_e0000000 : lightTitleColor, com.xs.cross.telsato.R.color.transparent, true);
        rightText.setTextColor(ResUtils.getColor(darkTitle ? R.color.textColor_e0000000 : lightTitleColor));

        // Status bar height plus 84dp, applied to both the title bar and view_status_title1.
        int titleHeight = MyApp.getStatusBarHeight() + ViewUtils.dpToPx(84f);
        ViewUtils.setSize(titleBar, -1, titleHeight);
        ViewUtils.setSize(findViewById(R.id.view_status_title1), -1, titleHeight);
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(
                        v, scrollX, scrollY, oldScrollX, oldScrollY));

        initHistory();
    }

    private void onScrollChanged(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int old) {
        // Alpha follows ResUtils.ratio of scrollY against scrollThreshold. Above 0.5 the title,
        // status bar and right text switch to their dark colours.
        float ratio = ResUtils.ratio(scrollY, scrollThreshold);
        titleBar.setAlpha(ratio);
        darkTitle = ratio > 0.5f;
        setStatusBarDark(darkTitle);

        // These colours are reapplied on every scroll event, while the tab and ticker styling
        // below changes only when the state flips.
        setTitleBarColors(darkTitle ? R.color.textColor_e0000000 : lightTitleColor, com.xs.cross.telsato.R.color.transparent, true);
        rightText.setTextColor(ResUtils.getColor(darkTitle ? R.color.textColor_e0000000 : lightTitleColor));
        updateTitleStyle(false);
    }

    //更新标题栏-状态栏样式
    public void updateTitleStyle(boolean force) {
        // Example: scrolling past the midpoint makes darkTitle true while lastDarkState is false,
        // so the tabs take the theme colour and the second ticker background shows. Later events
        // in the same state do nothing until it flips back, and force skips this check.
        if (force || lastDarkState != darkTitle) {
            lastDarkState = darkTitle;
            if (darkTitle) {
                tabAdapter.textColor = R.color.textColor_333333;
                tabAdapter.selectedTextColor = tabAdapter.indicatorColor = this.themeColor;
                scrollText.setTextColor(ResUtils.getColor(this.themeColor));
                TextViewHelper.setTintColor(noticeImage, this.themeColor);

                TextViewHelper.setViewsVisible(true, scrollTextBack2);
                TextViewHelper.setViewsVisible(false, scrollTextBack1);
            } else {
                tabAdapter.selectedTextColor = tabAdapter.indicatorColor = tabAdapter.textColor = lightTitleColor;
                scrollText.setTextColor(ResUtils.getColor(lightTitleColor));
                TextViewHelper.setTintColor(noticeImage, lightTitleColor);

                TextViewHelper.setViewsVisible(false, scrollTextBack2);
                TextViewHelper.setViewsVisible(true, scrollTextBack1);
            }
            // invalidate redraws the ticker in its new colour; notifyDataSetChanged redraws the
            // tabs.
            scrollText.invalidate();
            tabAdapter.notifyDataSetChanged();
        }
    }

    public final void selectTab(int position) {
        // Shows only the panel at position. A position outside 0..2 hides all three, and
        // getVisibleHintView then returns null.
        for (int i = 0; i < hintViews.length; i++) {
            TextViewHelper.setViewsVisible(i == position, hintViews[i].getView());
        }
    }

    public final void showHintDialog() {
        if (hintDialog == null) {
            // An empty invite URL shows an error toast and leaves hintDialog null, so the next
            // call tries to build it again.
            String url = AppSettings.getInviteUrlWithSource(3);
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showResId(R.string.error);
                return;
            }
            // Confirming the dialog opens the share and save sheet for the same URL.
            hintDialog = DialogHelper.createInvitationVipDialog(getContext(), new LDialogBean()
                    .setUrl(url)
                    .setOk(() -> showHintAction(url)));
        } else {
            hintDialog.show();
        }
    }

    public final void showActionSheet(String url) {
        if (actionSheet == null) {
            // Created once; the callback reads its bitmap from this same instance, which is
            // already assigned before any tap can happen.
            actionSheet = new ExportDialog(getContext(), new Callbacks.IndexCallback() {
                @Override
                public void accept(int type) {
                    // Type 2 saves the image after a storage permission request; any other type
                    // shares the bitmap using that type value.
                    if (type == 2) {
                        requestSavePermission();
                    } else {
                        ShareUtils.shareBitmap(actionSheet.getBitmap(), type);
                    }
                }
            });
        }
        actionSheet.show(url);
    }

    public final void fillKeyword(String key) {
        if (getVisibleHintView() != null) {
            // Puts the keyword into the current tab's input with the cursor at the end. Nothing
            // happens when no panel is visible.
            TextViewHelper.setTextAndSelectEnd(getVisibleHintView().productInput, key);
        }
    }


    public final void requestSavePermission() {
        // Requests storage permissions with an explanatory tip; the answer arrives in
        // onPermissionResult.
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t,
                R.string.permission_save_c,
                result -> onPermissionResult(result), PermissionUtils.getStoragePermissions());
    }

    private void onPermissionResult(int result) {
        // Only result 1 saves. This path starts from the action sheet's own callback, so
        // actionSheet is already set.
        if (result == 1) {
            actionSheet.saveImage();
        }
    }

}
