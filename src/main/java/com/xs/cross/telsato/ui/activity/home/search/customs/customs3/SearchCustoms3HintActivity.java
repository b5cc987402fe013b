/*
 * Landing screen for customs search. Three CustomsSearchView pages are stacked in one container
 * with one shown per tab, alongside a search-history list, a title bar whose background fades in
 * as the content scrolls, and a scrolling notice line fed with trade totals. loadData starts three
 * requests but counts only two. The status and country requests both end in onRequestDone, and the
 * override shows an invitation dialog once both are done and an active entry was found. Scrolling
 * past half the ratio switches the title, tabs and notice between a light style and a dark themed
 * style. The analyse button opens CustomsSearch3Activity in analysis mode.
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

import com.google.gson.Gson;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.ScrollTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.tools.DbType;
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

import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.CommonUtils;
import unnamed.CustomsSearchView;
import unnamed.DialogHelper;
import unnamed.ExportDialog;
import unnamed.HistoryAdapter;
import unnamed.KeyboardUtils;
import unnamed.LoginUtils;
import unnamed.PermissionUtils;
import unnamed.ShareUtils;
import unnamed.TabGridAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;

@Deprecated
public class SearchCustoms3HintActivity extends BaseActivity {

    public View titleBackView, scrollBackView1, scrollBackView2;
    public NestedScrollView scrollView;
    public int normalColor = R.color.white;
    /**
     * titleDark follows the current scroll, while lastTitleDark is the style last applied to the
     * tabs and notice, so repainting happens only when they differ.
     */
    public boolean titleDark, lastTitleDark;
    /**
     * Scroll distance in pixels over which the title background fades in; set to 20dp in
     * initTitleBar.
     */
    public int scrollThreshold;

    /**
     * Three pages whose indices match the tab order; they are filled by initSearchPages before any
     * lookup.
     */
    public CustomsSearchView[] tabPages = new CustomsSearchView[3];
    public GridView tabGrid;
    public List<MyTypeBean> tabTypes = new ArrayList<>();
    public TabGridAdapter tabAdapter;

    public RecyclerView historyList;
    public View historyLayout;

    public HistoryAdapter historyHelper;
    /**
     * Key under which DbType stores and reads this screen's history.
     */
    public int historyType = 4;

    public TextView rightText;
    public TextView countrySizeText;

    /**
     * Becomes true when the activity list holds an entry with valid status 1 and type 2.
     */
    public boolean hasActiveActivity;
    public Dialog hintDialog;

    public ScrollTextView scrollText;
    public ImageView noticeIcon;

    public List<MyTypeBean> selectedTypes = new ArrayList<>();
    public ExportDialog suggestPopup;

    @Override
    public void initView() {
        setTitleRes(R.string.customs_data);
        themeColor = R.color.my_theme_color_customs;

        rightText = findViewById(R.id.tv_right_text);
        rightText.setText(R.string.tab_customs_analyse);
        // Opens the analysis screen only when right 18 passes.
        rightText.setOnClickListener(v -> AccountUtils.runIfHasRight(18, getContext(), this::openAnalyse));

        initTabs();

        scrollBackView1 = findViewById(R.id.ll_scroll_text_back1);
        scrollBackView2 = findViewById(R.id.ll_scroll_text_back2);

        noticeIcon = findViewById(R.id.img_notice);
        scrollText = findViewById(R.id.tv_scroll);
        // Speed 0 keeps the notice still until the trade statistics arrive and set speed 2.
        scrollText.setSpeed(0);
    }

    /**
     * Returns the first visible page, or null if all are hidden; callers check for null before
     * use.
     */
    public CustomsSearchView getVisiblePage() {
        for (int i = 0, len = tabPages.length; i < len; i++) {
            if (View.VISIBLE == tabPages[i].getView().getVisibility()) {
                return tabPages[i];
            }
        }

        return null;
    }

    @Override
    public void loadData() {
        // The count of 2 matches loadCustomsStatus and loadCountryCount, which both end in
        // onRequestDone. loadTradeStatistics never calls it, so it is not counted.
        showLoadingDialogWithCount(2);

        loadCustomsStatus();
        loadCountryCount();
        loadTradeStatistics();
    }

    public final void loadCustomsStatus() {
        // Without a token, or in visitor mode, the request is skipped, but onRequestDone still
        // runs so the count can complete.
        if (MyApp.hasToken() && !LoginUtils.isVisitorMode()) {
            // Reset before each request so a true value from an earlier load cannot trigger the
            // dialog again.
            hasActiveActivity = false;
            HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.activityList);
            httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
            HttpUtils.request(getContext(), httpGetBean.setOnFinish(this::parseActivities));
            return;
        }
        onRequestDone();
    }

    private void parseActivities(HttpReturnBean httpReturnBean) {
        if (httpReturnBean.isDataOk()) {
            List<ActivityBean> activityBeans = httpReturnBean.getList(ActivityBean.class);
            if (null != activityBeans) {
                for (ActivityBean item : activityBeans) {
                    // Any single match sets the flag, and later items cannot clear it.
                    if (1 == item.getValidStatus() && 2 == item.getType()) {
                        hasActiveActivity = true;
                    }
                }
            }
        }
        // Runs on failure too, so a failed response still counts toward completion.
        onRequestDone();
    }

    @Override
    public void onRequestDone() {
        super.onRequestDone();

        // The dialog waits for both counted requests, so a late status reply can still trigger it
        // after the country reply.
        if (isAllRequestsDone() && hasActiveActivity) {
            showHintDialog();
        }
    }

    public final void showHintDialog() {
        // The first call builds the dialog and later calls reshow the cached one. An empty invite
        // URL shows an error toast and leaves hintDialog null, so the next call tries again.
        if (null == hintDialog) {
            String url = AppSettings.getInviteUrlWithSource(3);
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showResId(R.string.error);
                return;
            }

            hintDialog = DialogHelper.createInvitationVipDialog(getContext(), new LDialogBean().setUrl(url).setOk(() -> onDialogOk(url)));
        } else {
            hintDialog.show();
        }
    }

    public final void loadCountryCount() {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.customsV3AnalysisCountry);
        // Tells the return bean which response key holds the list.
        httpGetBean.listKey = "data_list";
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(this::handleCountryData));
    }

    private void handleCountryData(HttpReturnBean httpReturnBean) {
        if (httpReturnBean.isDataOk()) {
            List<AreaCountryBean3> beans = httpReturnBean.getList(AreaCountryBean3.class);

            // A null list counts as 0; the count is placed between the two labels in theme colour,
            // like the leading star.
            long size = null == beans ? 0 : beans.size();
            // The list is serialised once and captured by the click listener, so the country
            // picker gets the same data that was counted.
            String jsonStr = new Gson().toJson(beans);

            // With zero countries, the text view keeps its previous content and gets no click
            // listener.
            if (size > 0) {
                TextViewHelper.setColoredBeans(countrySizeText,
                        new TextColorBean("*", R.color.my_theme_color),
                        new TextColorBean(" 海关数据来源 "),
                        new TextColorBean(size + "", R.color.my_theme_color),
                        new TextColorBean(" 个贸易国的原始进出口数据 "));
                CommonUtils.setCompoundDrawableDefault(getContext(), countrySizeText, R.mipmap.ic_go2, "右");

                countrySizeText.setOnClickListener(v -> openCountrySelect(jsonStr, v));
            }
        } else {
            ToastUtils.showHttpError(httpReturnBean);
        }
        onRequestDone();
    }

    private void openCountrySelect(String jsonStr, View view) {
        startActivityWithLastBean(SelectCustomsCountryActivity3.class, new LastActivityBean().setJsonText(jsonStr));
    }

    public final void loadTradeStatistics() {
        HttpGetBean httpGetBean = new HttpGetBean(ApiUrls.wmbCountTrade);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        // This callback never calls onRequestDone, so a slow or failed reply does not hold the
        // loading count.
        HttpUtils.request(getContext(), httpGetBean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                if(httpReturnBean.isDataOk()){
                    // Starts the notice scrolling once there is text to show.
                    scrollText.setSpeed(2);
                    scrollText.setText(httpReturnBean.getString("msg"));
                    Base0Activity.logMessage("贸易数据-总数：" + httpReturnBean.getText());
                }else{
                    ToastUtils.showHttpError(httpReturnBean);
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != getVisiblePage()) {
            // Only the visible page receives the result; hidden pages do not.
            getVisiblePage().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void initHistory() {
        historyLayout = findViewById(R.id.ll_history);
        historyList = findViewById(R.id.rv_history);
        // Tapping a history entry fills the visible page's product input through setSearchText.
        historyHelper = DbType.initHistory(getContext(), historyList, themeColor, this::setSearchText);
        findViewById(R.id.img_search_delete).setOnClickListener(this::onClearHistoryClick);

        refreshHistory();
        TextViewHelper.setVisibleOrGone(findViewById(R.id.ll_hot_industry), false);
    }

    /**
     * Deletes every entry stored under historyType, then reloads the list.
     */
    private void clearHistory(String string) {
        DbType.deleteAll(historyType);
        refreshHistory();
    }

    @Override
    public void onPendingRestart() {
        // Pairs with setPendingRestart(true) in onHistorySearch so the list picks up searches
        // saved elsewhere.
        refreshHistory();
    }

    public void refreshHistory() {
        DbType.setHistoryDao(historyHelper, historyLayout, historyType);
    }

    public void initSearchPages() {
        RelativeLayout layout = findViewById(R.id.rl_hint_group);
        // Clearing first keeps repeated calls from stacking extra pages.
        layout.removeAllViews();

        Callbacks.StringCallback callback = this::onHistorySearch;
        for (int i = 0, len = tabPages.length; i < len; i++) {
            // Each page gets its tab index, so page i matches tab i.
            tabPages[i] = new CustomsSearchView(getContext(), i);
            tabPages[i].setSearchListener(callback);
            layout.addView(tabPages[i].getView());
        }
    }

    public void onHistorySearch(String string) {
        // The list reloads only when saveToDb reports a save, but the pending restart is flagged
        // either way.
        if (DbType.saveToDb(string, historyType)) {
            refreshHistory();
        }
        setPendingRestart(true);
    }

    public final void setSearchText(String text) {
        if (null == getVisiblePage()) {
            return;
        }

        TextViewHelper.setTextAndSelectEnd(getVisiblePage().productInput, text);
    }

    public final void initTabs() {
        // Pages must exist before selectTab(0) below touches them. initTitleBar needs rightText,
        // which initView sets before calling this.
        initSearchPages();

        countrySizeText = findViewById(R.id.tv_country_size);

        tabGrid = findViewById(R.id.gv_tab);
        int[] tabRes = new int[]{R.string.tab_customs_trade_info, R.string.research_buyer, R.string.research_supplier};
        for (int i = 0, len = tabRes.length; i < len; i++) {
            // Only the first tab starts selected, matching selectTab(0) below.
            tabTypes.add(new MyTypeBean(getStringRes(tabRes[i])).setSelect(0 == i));
        }
        tabAdapter = new TabGridAdapter(getContext(), tabTypes, this::selectTab);
        // All three colours start light to suit the transparent title at scroll position 0.
        tabAdapter.selectedTextColor = normalColor;
        tabAdapter.textColor = normalColor;
        tabAdapter.indicatorColor = normalColor;
        tabAdapter.setShowIndicator(true);
        tabGrid.setNumColumns(3);
        tabGrid.setAdapter(tabAdapter);
        selectTab(0);

        initTitleBar();
        initHistory();
    }

    public final void selectTab(int position) {
        for (int i = 0, len = tabPages.length; i < len; i++) {
            TextViewHelper.setViewsVisible(i == position, tabPages[i].getView());
        }
    }

    public final void initTitleBar() {
        scrollThreshold = ViewUtils.dpToPx(20);

        titleBackView = findViewById(R.id.view_title_back_and_bar);
        scrollView = findViewById(R.id.scroll_view);

        // At the top of the page the title background is invisible and fades in as the content
        // scrolls.
        titleBackView.setAlpha(0);

        setStatusBarDark(false);
        setTitleBarColors(titleDark ? R.color.textColor_e0000000 : normalColor, R.color.transparent, true);
        rightText.setTextColor(CommonUtils.getColor2(!titleDark ? normalColor : R.color.textColor_e0000000));

        // The title bar height plus 84dp is applied to both the background and the status title
        // view so they stay the same size.
        int h1 = MyApp.getTitleBarHeight() + ViewUtils.dpToPx(84);
        ViewUtils.setSize(titleBackView, -1, h1);
        ViewUtils.setSize(findViewById(R.id.view_status_title1), -1, h1);

        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        initHistory();
    }

    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The ratio becomes the background alpha directly and is compared with 0.5 to pick the
        // dark style.
        float mid = CommonUtils.calcRatio(scrollY, scrollThreshold);

        titleBackView.setAlpha(mid);

        titleDark = mid > 0.5;
        setStatusBarDark(titleDark);
        setTitleBarColors(titleDark ? R.color.textColor_e0000000 : normalColor, R.color.transparent, true);
        rightText.setTextColor(CommonUtils.getColor2(!titleDark ? normalColor : R.color.textColor_e0000000));

        // The status bar and title colours are set on every scroll event, but the tabs and notice
        // repaint only when the dark state flips.
        updateTitleStyle(false);
    }

    public void updateTitleStyle(boolean force) {
        // Passing force as true repaints even when the style has not changed.
        if (!force && lastTitleDark == titleDark) return;

        lastTitleDark = titleDark;
        if (lastTitleDark) {
            tabAdapter.textColor = R.color.textColor_333333;
            tabAdapter.selectedTextColor = themeColor;
            tabAdapter.indicatorColor = themeColor;
            scrollText.setTextColor(CommonUtils.getColor2(themeColor));
            TextViewHelper.setTintColor(noticeIcon, themeColor);
        } else {
            tabAdapter.textColor = normalColor;
            tabAdapter.selectedTextColor = normalColor;
            tabAdapter.indicatorColor = normalColor;
            scrollText.setTextColor(CommonUtils.getColor2(normalColor));
            TextViewHelper.setTintColor(noticeIcon, normalColor);
        }

        // The two notice backgrounds swap, so exactly one shows for each style.
        TextViewHelper.setViewsVisible(!titleDark, scrollBackView1);
        TextViewHelper.setViewsVisible(titleDark, scrollBackView2);

        scrollText.invalidate();
        // The grid must be refreshed to draw with the new adapter colours.
        tabAdapter.notifyDataSetChanged();
    }

    private void onClearHistoryClick(View view) {
        KeyboardUtils.hideKeyboard(view);
        // Confirming the dialog calls clearHistory.
        DialogHelper.createClearHistoryDialog(getContext(), themeColor, this::clearHistory);
    }

    private void onDialogOk(String url) {
        showSuggestions(url);
    }

    public final void showSuggestions(String url) {
        if (null == suggestPopup) {
            // The popup is built once and reused. Index 2 asks for storage permission before
            // saving, and any other index shares the popup's bitmap with that index.
            suggestPopup = new ExportDialog(getContext(), new Callbacks.IndexCallback() {
                @Override
                public void accept(int value) {
                    if (2 == value) {
                        runSavePermission(SearchCustoms3HintActivity.this);
                    } else {
                        ShareUtils.shareBitmap(suggestPopup.getBitmap(), value);
                    }
                }
            });
        }
        suggestPopup.show(url);
    }

    public static void runSavePermission(SearchCustoms3HintActivity activity) {
        activity.requestSavePermission();
    }

    public final void requestSavePermission() {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c, this::onPermissionResult, PermissionUtils.getStoragePermissions());
    }

    private void onPermissionResult(int result) {
        // The image is saved only when the permission result is 1.
        if (1 == result) {
            suggestPopup.saveImage();
        }
    }

    private void openAnalyse() {
        // Sets the flag CustomsSearch3Activity reads to open its analysis fragment.
        startActivityWithLastBean(CustomsSearch3Activity.class, new LastActivityBean().putB("isAnalyse"));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_customs_data;
    }

}
