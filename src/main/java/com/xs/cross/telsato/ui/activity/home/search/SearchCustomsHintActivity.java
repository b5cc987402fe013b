/*
 * Runs a search form for customs trade records. It gathers product, HS code, trade code, supplier,
 * buyer, ports, seller and buyer countries and a time range into a PutCustomsBean, then opens
 * SearchCustoms2Activity with it. initView builds the views and adapters that loadData and its
 * reply handlers then fill: hot-word tabs, HS code suggestions, a scrolling trade summary and an
 * activity check. The code-hint and activity-list replies both end in onRequestDone, which shows
 * an invitation dialog once every counted request is done and a qualifying activity was found.
 * History entries and hot words only fill the product field and scroll to the top.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.ScrollTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.tools.DbType;
import com.xs.cross.telsato.bean.home.search.HotIndustryBean;
import com.xs.cross.telsato.bean.home.search.customs2.HsCodeHintAllBean;
import com.xs.cross.telsato.bean.main.other.ActivityBean;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs3.SearchCustoms3HintActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsHotWordActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsStateFlagActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.DialogHelper;
import unnamed.ExportDialog;
import unnamed.HistoryAdapter;
import unnamed.HotWordAdapter;
import unnamed.ImageLoader;
import unnamed.JsonUtils2;
import unnamed.KeyboardUtils;
import unnamed.LoginUtils;
import unnamed.PermissionUtils;
import unnamed.SelectOptionUtils;
import unnamed.SelectTimeDialog;
import unnamed.ShareUtils;
import unnamed.StringUtils;
import unnamed.TabMenuAdapter;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;

/**
 * 海关数据提示搜索页
 */
@Deprecated
public class SearchCustomsHintActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key under which DbType stores, reads and deletes this page's search history, so every
     * history call here uses the same list.
     */
    public int historyType = 4;
    public RecyclerView historyRecyclerView;
    public HistoryAdapter historyHelper;

    //----------------------------搜索框---------------------------
    public EditText productEdit;
    public EditText hsEdit;
    public EditText numericalEdit;
    public EditText supplierEdit;
    public EditText buyerEdit;
    public EditText sellerPortEdit;
    public EditText buyerPortEdit;
    public View productView;
    public View hsView;
    public View numericalView;
    public View supplierView;
    public View buyerView;
    public View sellerPortView;
    public View buyerPortView;
    public CountryStaticBean sellerCountry;
    public CountryStaticBean buyerCountry;
    public TextView sellerCountryText;
    public TextView buyerCountryText;
    /**
     * Set just before a country picker is opened with request code 201, so onActivityResult knows
     * which of the two countries the returned bean replaces.
     */
    public boolean selectingSeller;//是否选择卖家国家，否则为买家国家
    //日期
    public SelectTimeDialog timeSelector;
    public TextView searchTimeView;
    //----------------------------热词---------------------------
    public RecyclerView hotRecyclerView;
    public RecyclerView hotTitleRecyclerView;
    public List<MyTypeBean> typeList = new ArrayList<>();
    /**
     * Each title carries a HotIndustryBean in its object and an image source in text2, both read
     * by selectHotTitle.
     */
    public List<MyTypeBean> hotTitles = new ArrayList<>();//关键字标题列表
    /**
     * Shared by reference with hotAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    public List<MyTypeBean> hotWords = new ArrayList<>();//热词列表
    public ImageView hotTitleImage;
    public MyTypeBean selectedHotTitle;
    public HotWordAdapter hotAdapter;
    //----------------------------其他---------------------------
    public View emptyHintView;
    public TextView emptyHintText;
    public ScrollTextView scrollTextView;
    public NestedScrollView scrollView;
    public View titleAllLayout;
    public int titleBarHeight;
    public View titleBarView;
    public boolean hasSearched;
    public View historyLayout;
    public ImageView clearImage;
    public View searchBaffleLayout;
    public View searchTopLayout;
    public ImageView arrowsImage;
    /**
     * Reset before the activity-list request and set by its reply; onRequestDone reads it to
     * decide whether to show the invitation dialog.
     */
    public boolean hasActivityNotice;
    public ExportDialog exportDialog;

    //----------------------------海关编码---------------------------
    public View hsCodeLayout;
    /**
     * Full suggestion list, filled once from the code-hint reply; filterHsCodes copies prefix
     * matches from it into hsCodeFiltered.
     */
    public List<MyTypeBean> hsCodeSource = new ArrayList<>();//海关编码列表
    /**
     * The list hsCodeAdapter was built on, so it must be changed in place for the adapter to see
     * the matches.
     */
    public List<MyTypeBean> hsCodeFiltered = new ArrayList<>();
    public RecyclerView hsCodeRecyclerView;
    public BaseRecyclerAdapter<MyTypeBean> hsCodeAdapter;
    public HsCodeHintAllBean hsCodeAllBean;
    public boolean suppressHsFilter; // 标记是否禁止触发过滤（用户点击选择后置为true）

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_customs_hint;
    }

    @Override
    public void loadData() {
        // Writes text only for countries already picked; a null country leaves its label as the
        // layout set it.
        refreshCountryNames();

        hotTitles.clear();
        // Titles start empty each load, so repeated calls never duplicate tabs; the first title is
        // marked selected and its words are loaded into hotWords.
        hotTitles.addAll(AppSettings.getHotWordsByType(""));
        if (!hotTitles.isEmpty()) {
            hotTitles.get(0).setSelect(true);
            // selectHotTitle calls hotAdapter.refresh without a null check, so this relies on
            // initHotWords having created the adapter already.
            selectHotTitle(0);//热词列表
        }
        if (hotAdapter != null) {
            hotAdapter.refresh();//热词列表
        }

        // The count is matched by the decrementDialogAndHide calls in handleHsCodeHint and, only
        // when that request is sent, handleActivityList. requestTradeData never decrements, so it
        // takes no part in the count.
        showLoadingDialogWithCount(MyApp.hasToken() && !LoginUtils.isGuest() ? 2 : 1);
        loadHsHints();
        requestActivityNotice();
        requestTradeData();
    }

    public final void loadHsHints() {
        ApiRequests.loadHsCodeHint(this::handleHsCodeHint);
    }

    private void handleHsCodeHint(String resultMsg) {
        // Only the first-level list is read here, and only to log its size; the options added to
        // hsCodeSource come from buildHsCodeOptions.
        hsCodeAllBean = JsonUtils2.parseJson(resultMsg, HsCodeHintAllBean.class);

        hsCodeSource.addAll(SelectOptionUtils.buildHsCodeOptions(hsCodeAllBean));
        if (hsCodeAllBean != null && hsCodeAllBean.getHs_code_1_list() != null) {
            Base0Activity.logMessage("长度：" + hsCodeAllBean.getHs_code_1_list().size());
        }

        // Called whatever the parse result, so the loading count still drops when the reply is
        // empty or unreadable.
        onRequestDone();
    }

    @Override
    public void initView() {
        setTitleRes(R.string.customs_data);
        themeColor = R.color.my_theme_color_customs;

        //---------------信息栏-----------------------
        scrollTextView = findViewById(R.id.tv_scroll);
        // Speed 0 keeps the bar still until requestTradeData succeeds and sets speed 2 with the
        // summary text.
        scrollTextView.setSpeed(0);

        //---------------搜索框-----------------------
        initTimeSelector();
        sellerCountryText = findViewById(R.id.tv_sellerCountry);
        buyerCountryText = findViewById(R.id.tv_buyerCountry);
        searchTimeView = findViewById(R.id.tv_search_time);
        // Builds the suggestion adapter before hsEdit is bound, so filterHsCodes already has an
        // adapter and layout to use.
        initHsCodeList();//海关编码
        productEdit = findViewById(R.id.et_product);
        hsEdit = findViewById(R.id.et_hs);
        numericalEdit = findViewById(R.id.et_numerical);
        supplierEdit = findViewById(R.id.et_supplier);
        buyerEdit = findViewById(R.id.et_buyer);
        sellerPortEdit = findViewById(R.id.et_seller_port);
        buyerPortEdit = findViewById(R.id.et_buyer_port);

        TextViewHelper.bindSimpleField(productEdit, findViewById(R.id.img_delete1));
        // The HS field is the only input bound with a search action; it hands its text to
        // filterHsCodes so suggestions follow typing.
        TextViewHelper.bindSearchAction(hsEdit, findViewById(R.id.img_delete_hs),
                this::filterHsCodes, null);
        TextViewHelper.bindSimpleField(numericalEdit, findViewById(R.id.img_delete_numerical));
        TextViewHelper.bindSimpleField(supplierEdit, findViewById(R.id.img_delete2));
        TextViewHelper.bindSimpleField(buyerEdit, findViewById(R.id.img_delete3));
        TextViewHelper.bindSimpleField(sellerPortEdit, findViewById(R.id.img_delete4));
        TextViewHelper.bindSimpleField(buyerPortEdit, findViewById(R.id.img_delete5));

        productView = findViewById(R.id.view_product);
        hsView = findViewById(R.id.view_hs);
        numericalView = findViewById(R.id.view_numerical);
        supplierView = findViewById(R.id.view_supplier);
        buyerView = findViewById(R.id.view_buyer);
        sellerPortView = findViewById(R.id.view_seller_port);
        buyerPortView = findViewById(R.id.view_buyer_port);
        // Each input is bound to its container view with its own numeric code, passed through to
        // AccountUtils as given.
        AccountUtils.bindSearchInput(getContext(), productView, productEdit, 28);
        AccountUtils.bindSearchInput(getContext(), hsView, hsEdit, 29);
        AccountUtils.bindSearchInput(getContext(), numericalView, numericalEdit, 19);
        AccountUtils.bindSearchInput(getContext(), sellerPortView, sellerPortEdit, 22);
        AccountUtils.bindSearchInput(getContext(), buyerPortView, buyerPortEdit, 25);
        AccountUtils.bindSearchInput(getContext(), supplierView, supplierEdit, 21);
        AccountUtils.bindSearchInput(getContext(), buyerView, buyerEdit, 24);

        View sellerCountryLayout = findViewById(R.id.ll_sellerCountry);
        View buyerCountryLayout = findViewById(R.id.ll_buyerCountry);
        // The two pickers share request code 201; the country id passed (0 or 1) and
        // selectingSeller are what tell the two calls apart.
        AccountUtils.bindClickRightsAction(getContext(), sellerCountryLayout, 20, this::selectSellerCountry);
        AccountUtils.bindClickRightsAction(getContext(), buyerCountryLayout, 23, this::selectBuyerCountry);

        // Tapping the time label opens the time dialog; onTimeSelected then rewrites the label
        // through refreshSearchTime.
        AccountUtils.bindClickRightsAction(getContext(), searchTimeView, 26, this::clearSearchTime);

        searchTopLayout = findViewById(R.id.ll_search_top2);
        searchBaffleLayout = findViewById(R.id.ll_baffle_search);
        arrowsImage = findViewById(R.id.img_search_arrows);
        arrowsImage.setOnClickListener(this::toggleSearchPanel);

        findViewById(R.id.tv_ok).setOnClickListener(this);

        //---------------热词-----------------------
        initHotWords();

        //---------------滚动栏-----------------------
        initScrollBar();
        refreshSearchTime();

        // 海关版本切换
        findViewById(R.id.ll_customs_versions_switch).setOnClickListener(this::openCustomsVersions);
    }

    private void selectSellerCountry() {
        selectingSeller = true;
        ActivityNavigator.openActivityWithIdForResult(getContext(), SelectCustomsStateFlagActivity.class, 0L, 201);
    }

    private void selectBuyerCountry() {
        selectingSeller = false;
        ActivityNavigator.openActivityWithIdForResult(getContext(), SelectCustomsStateFlagActivity.class, 1L, 201);
    }

    private void toggleSearchPanel(View view) {
        // Opening is decided from current visibility, so each click flips the state: the top panel
        // and the baffle are always shown opposite each other, and the arrow points up while the
        // panel is open.
        boolean isOpening = searchTopLayout.getVisibility() != View.VISIBLE;
        searchTopLayout.setVisibility(isOpening ? View.VISIBLE : View.GONE);
        searchBaffleLayout.setVisibility(isOpening ? View.GONE : View.VISIBLE);
        int resId = isOpening ? R.mipmap.ic_customs_arrows_up : R.mipmap.ic_customs_arrows_down;
        ImageLoader.loadImage(getContext(), resId, arrowsImage);
    }

    private void openCustomsVersions(View view) {
        // The other version is started first, then this screen is finished so back navigation does
        // not return to it; the finish is skipped if the context is not an Activity.
        ActivityNavigator.startActivitySimple(getContext(), SearchCustoms3HintActivity.class);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public void clearSearchTime() {
        timeSelector.show();
    }

    private void onTimeSelected(boolean shouldClear) {
        refreshSearchTime();
    }

    public final void refreshSearchTime() {
        // The label always shows the dialog's current display text, whatever the callback reports,
        // so clearing and choosing are handled alike.
        String text = timeSelector.getDisplayText();
        searchTimeView.setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or results without data are ignored, leaving the previous country or
        // text unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 201:
                    // The extra is checked by type before casting, so a result carrying some other
                    // bean is dropped without a ClassCastException.
                    if (data.getSerializableExtra("keyBean") instanceof CountryStaticBean) {
                        // 选择国家
                        if (selectingSeller) {
                            sellerCountry = (CountryStaticBean) data.getSerializableExtra("keyBean");
                        } else {
                            buyerCountry = (CountryStaticBean) data.getSerializableExtra("keyBean");
                        }
                        refreshCountryNames();
                    }
                    break;
                case 207:
                    if (data.getSerializableExtra("keyBean") instanceof MyTypeBean) {
                        // 热词
                        fillSearchText(((MyTypeBean) data.getSerializableExtra("keyBean")).getText());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        new LastActivityBean();
        int id = v.getId();
        if (id == R.id.tv_ok) {
            startSearch();
        }
    }

    /**
     * --------------------------基本功能---------------------------------------
     */

    public void startSearch() {
        PutCustomsBean bean = new PutCustomsBean();
        bean.product = productEdit.getText().toString();
        bean.hscode = hsEdit.getText().toString();
        bean.tradeCode = numericalEdit.getText().toString();
        bean.sellerPort = sellerPortEdit.getText().toString();
        bean.buyerPort = buyerPortEdit.getText().toString();
        bean.supplier = supplierEdit.getText().toString();
        bean.buyer = buyerEdit.getText().toString();
        // The check runs on the seven text fields before the countries and time range are set on
        // the bean.
        if (!bean.isCanSearch()) {
            ToastUtils.showResId(R.string.please_at_least_one_search);
            return;
        }

        bean.sellerCountry = sellerCountry;
        bean.buyerCountry = buyerCountry;
        // A null selector leaves the bean's time fields at their defaults, so the search runs
        // without a range.
        if (timeSelector != null) {
            bean.selectTimeIndex = timeSelector.getSelectedIndex();
            bean.startTime = timeSelector.getStartTime();
            bean.endTime = timeSelector.getEndTime();
        }

        KeyboardUtils.hideKeyboard(productEdit);
        // Only the product text is stored in history, and only after the search is accepted;
        // hasSearched is set, and the bean is passed to the result screen wrapped in a
        // LastActivityBean.
        saveHistory(bean.product);
        hasSearched = true;

        LastActivityBean lastBean = new LastActivityBean();
        lastBean.setBean(bean);
        ActivityNavigator.startActivityWithBean(getContext(), SearchCustoms2Activity.class, lastBean);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    public final void requestActivityNotice() {
        // The same token-and-not-guest test as in loadData, so the loading count of 2 matches the
        // two handlers that call onRequestDone when this request is sent; guests never trigger the
        // notice check.
        if (MyApp.hasToken() && !LoginUtils.isGuest()) {
            hasActivityNotice = false;

            String url = ApiUrls.activityList;
            HttpGetBean bean = new HttpGetBean(url);
            // Runs in the background without its own dialog or message, since the page's counted
            // loading dialog already covers it.
            bean.setShowDialog(false).setShowMsg(false).setPost();
            HttpUtils.request(getContext(), bean.setOnFinish(this::handleActivityList));
        }
    }

    private void handleActivityList(HttpReturnBean bean) {
        if (bean.isDataOk()) {
            List<ActivityBean> list = bean.getList(ActivityBean.class);
            if (list != null) {
                for (ActivityBean activityBean : list) {
                    // Any single entry with valid status 1 and type 2 is enough; for example a
                    // list of three entries where only the last matches still sets the flag.
                    if (activityBean.getValidStatus() == 1 && activityBean.getType() == 2) {
                        hasActivityNotice = true;
                    }
                }
            }
        }

        // Runs on failure too, so a failed request still counts as done and, with the flag false,
        // shows no dialog.
        onRequestDone();
    }

    public final void requestTradeData() {
        String url = ApiUrls.wmbCountTrade;
        HttpGetBean bean = new HttpGetBean(url);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                // On success the bar starts moving at speed 2 with the server's "msg" text; on
                // failure the bar stays still and an HTTP error toast is shown. This handler never
                // calls onRequestDone.
                if (result.isDataOk()) {
                    scrollTextView.setSpeed(2);
                    scrollTextView.setText(result.getString("msg"));

                    Base0Activity.logMessage("贸易数据-总数：" + result.getText());
                } else {
                    ToastUtils.showHttpError(result);
                }
            }
        }));
    }

    @Override
    public void onRequestDone() {
        super.onRequestDone();
        // The base call updates the pending count first, so the dialog waits for the last counted
        // reply; with count 2 the first reply never shows it, even if the flag is already set.
        if (isAllRequestsDone() && hasActivityNotice) {
            showNoticeDialog();
        }
    }

    public Dialog hintDialog;

    public final void showNoticeDialog() {
        // The dialog is built once and stored; later calls show the stored one. If no invite URL
        // exists, an error toast is shown and nothing is stored, so the next call tries again.
        if (hintDialog == null) {
            String url = AppSettings.getInviteUrlWithSource(3);
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showResId(R.string.error);
                return;
            }
            // Confirming the invitation passes the same URL to the export dialog, which offers
            // saving or sharing.
            hintDialog = DialogHelper.createInvitationVipDialog(getContext(), new LDialogBean().setUrl(url).setOk(() -> onExportConfirmed(url)));
        } else {
            hintDialog.show();
        }
    }

    private void onExportConfirmed(String url) {
        showExportDialog(url);
    }

    public void refreshHistoryView() {
        DbType.setHistoryDao(historyHelper, historyLayout, historyType);
    }

    public void saveHistory(String msg) {
        //保存下来
        boolean isAdded = DbType.saveToDb(msg, historyType);
        // Refreshes only when saveToDb reports a new entry, so repeating an existing search leaves
        // the list as it is.
        if (isAdded) {
            //刷新数据库
            refreshHistoryView();
        }
    }

    private void clearHistory(String text) {
        //删除数据库
        DbType.deleteAll(historyType);
        //刷新数据库
        refreshHistoryView();
    }

    private void confirmClearHistory(View v) {
        KeyboardUtils.hideKeyboard(v);
        // Clearing happens only through the dialog's confirm callback; the keyboard is hidden
        // first so it does not cover the dialog.
        DialogHelper.createClearHistoryDialog(getContext(), themeColor,
                this::clearHistory);
    }

    public void initHotWords() {
        historyLayout = findViewById(R.id.ll_history);
        historyRecyclerView = findViewById(R.id.rv_history);
        // A tap on a history entry calls fillSearchText with the entry's text.
        historyHelper = DbType.initHistory(getContext(), historyRecyclerView, themeColor,
                this::fillSearchText);
        findViewById(R.id.img_search_delete).setOnClickListener(this::confirmClearHistory);
        refreshHistoryView();

        hotRecyclerView = findViewById(R.id.rv_hot);
        findViewById(R.id.view_hot_top_back).setBackgroundResource(R.drawable.bg_search_customs);//热词标题背景
        ((ImageView) findViewById(R.id.img_hot_title_r)).setImageResource(R.mipmap.ic_search_hot_word_title_r_customs);//热词标题背景

        hotTitleImage = findViewById(R.id.img_hot_title);
        SelectCustomsHotWordActivity.bindClickListeners(getContext(),
                (TextView) findViewById(R.id.tv_hot_title_all),
                (TextView) findViewById(R.id.tv_look_all),
                this::openHotWordAll);

        if (!hotTitles.isEmpty()) {
            hotTitles.get(0).setSelect(true);
        }
        // Tab clicks pass the adapter position to selectHotTitle, which swaps hotWords to that
        // title's words.
        TabMenuAdapter adapter = new TabMenuAdapter(getContext(), hotTitles, R.layout.item_text_tab_customs_hint, new Callbacks.IndexCallback() {
            @Override
            public void accept(int position) {
                selectHotTitle(position);//选择热词标题
            }
        });
        adapter.textColorSelected = R.color.my_theme_color_customs;
        adapter.textColorNormal = R.color.textColor_333333;
        adapter.indicatorColor = R.color.my_theme_color_customs;
        // Font sizes and colours are set on the adapter before it is attached, so the first layout
        // uses them.
        adapter.textSizeNormal = -1;
        hotTitleRecyclerView = findViewById(R.id.rv_hot_title);
        hotTitleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        hotTitleRecyclerView.setAdapter(adapter);

        // A flexbox layout wraps the hot words into rows like tags instead of one column.
        hotRecyclerView.setLayoutManager(new FlexboxLayoutManager(this));
        hotAdapter = new HotWordAdapter(getContext(), hotWords);
        hotRecyclerView.setAdapter(hotAdapter);
        hotAdapter.onItemClickListener = new Callbacks.ObjectCallback() {
            @Override
            public void accept(Object object) {
                if (object instanceof MyTypeBean) {
                    MyTypeBean bean = ((MyTypeBean) object);
                    //选择了热词
                    fillSearchText(bean.getText());
                }
            }
        };
    }

    public final void initHsCodeList() {
        hsCodeAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), hsCodeFiltered, R.layout.item_hs_code_hint) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                holder.setText(R.id.tv_text, item.getText());
                holder.getView(R.id.ll_item_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the text is written, so the next filterHsCodes call hides the
                        // list and clears the flag instead of filtering on the chosen code; the
                        // field gets text2 while the row shows text.
                        suppressHsFilter = true;
                        KeyboardUtils.hideKeyboard(hsEdit);
                        TextViewHelper.setTextAndSelectEnd(hsEdit, item.getText2());
                    }
                });
            }
        };

        hsCodeLayout = findViewById(R.id.ll_hs_code);
        hsCodeRecyclerView = findViewById(R.id.rv_hs_code);
        hsCodeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        hsCodeRecyclerView.setAdapter(hsCodeAdapter);
    }

    public final void filterHsCodes(String query) {
        // One-shot flag: it is reset here, so later typing filters again normally.
        if (suppressHsFilter) {
            hsCodeLayout.setVisibility(View.GONE);
            suppressHsFilter = false;
            return;
        }

        hsCodeFiltered.clear();
        // An empty query leaves the filtered list empty, which hides the suggestion layout.
        if (!TextUtils.isEmpty(query)) {
            for (MyTypeBean bean : hsCodeSource) {
                // Matches are entries whose text2 starts with the query as judged by
                // startsWithOptional; for example typing "85" keeps codes beginning with 85 and
                // drops "0101".
                if (StringUtils.startsWithOptional(bean.getText2(), query, true)) {
                    hsCodeFiltered.add(bean);
                }
            }
        }
        // The layout is shown only while at least one match exists, and the adapter is refreshed
        // after the list changes.
        TextViewHelper.setVisibleOrGone(hsCodeLayout, !hsCodeFiltered.isEmpty());
        hsCodeAdapter.refresh();
    }

    public void refreshCountryNames() {
        if (sellerCountry != null) {
            String text = sellerCountry.getName();
            setTextOrDash(sellerCountryText, text);
        }
        if (buyerCountry != null) {
            String text = buyerCountry.getName();
            setTextOrDash(buyerCountryText, text);
        }
    }

    public final void requestSavePermission() {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c,
                this::onPermissionResult, PermissionUtils.getStoragePermissions());
    }

    private void onPermissionResult(int state) {
        // Only state 1 saves the image; any other state does nothing.
        if (state == 1) {
            exportDialog.saveImage();
        }
    }

    /**
     * 点击了搜索历史或热词
     */
    public final void fillSearchText(String text) {
        Base0Activity.logMessage("填充输入框的并搜索");
        TextViewHelper.setTextAndSelectEnd(productEdit, text);
        // Scrolls back to the top so the filled product field is in view.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * 点击了一个标题
     */
    public final void selectHotTitle(int adapterPosition) {
        MyTypeBean bean = hotTitles.get(adapterPosition);
        selectedHotTitle = bean;

        //设置图片icon
        ImageLoader.loadImage(getContext(), bean.getText2(), hotTitleImage);

        List<MyTypeBean> dataList = new ArrayList<>();
        // The title's object must be a HotIndustryBean; any other type makes this cast throw.
        HotIndustryBean bigBean = (HotIndustryBean) bean.getObject();
        if (bigBean.getList() != null) {
            for (HotIndustryBean.ItemBean itemBean : bigBean.getList()) {
                // Items with an empty English name are skipped; kept items show the English name
                // as text, the local name as text2, and carry their count as time and the item
                // itself as object.
                if (!TextUtils.isEmpty(itemBean.getName_en())) {
                    MyTypeBean bean1 = new MyTypeBean(itemBean.getName_en(), itemBean.getName())
                            .setTime(itemBean.getNumb())
                            .setObject(itemBean);
                    dataList.add(bean1);
                }
            }
        }
        // The new words are collected first, then copied into the list the adapter holds, so the
        // adapter sees the change after refresh.
        hotWords.clear();
        hotWords.addAll(dataList);
        hotAdapter.refresh();
    }

    private void openHotWordAll(View v) {
        // Opens the full hot-word list for the title last chosen in selectHotTitle.
        SelectCustomsHotWordActivity.startActivity2(getContext(), selectedHotTitle);
    }

    public final void initScrollBar() {
        // Scroll distance over which the title bar fades in; at 3x density 35 dp gives 105 px.
        titleBarHeight = ViewUtils.dpToPx(35.0F);
        titleBarView = findViewById(R.id.view_title_back_and_bar);
        ViewUtils.setSize(titleBarView, -1, MyApp.getTitleBarHeight());
        ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();

        scrollView = findViewById(R.id.scroll_view);
        titleAllLayout = findViewById(R.id.ll_all_title);
        // The title layout starts fully transparent and the status bar uses light text, matching
        // scroll position zero.
        titleAllLayout.setAlpha(0.f);
        ViewUtils.setSize(findViewById(R.id.status_bar2), -1, MyApp.getStatusBarHeight());

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            final int whiteColor = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0xffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll offset is capped at titleBarHeight, so alpha runs from 0 to 1; with 105
                // px, scrollY 60 gives alpha about 0.57 and, since 60 is over 52, dark status-bar
                // text.
                scrollY = Math.min(Math.min(titleBarHeight, scrollY), titleBarHeight);
                float a = scrollY * 1.f / titleBarHeight;
                titleAllLayout.setAlpha(a);
                // Once the title is fully opaque the scrolling text turns transparent; below that
                // it stays white.
                scrollTextView.setTextColor(CommonUtils.getColor2(a >= 1.f ? R.color.transparent : R.color.white));
                if (scrollY > titleBarHeight / 2) {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(true, 0.2f).init();
                } else {
                    ImmersionBar.with(getBaseActivity()).statusBarDarkFont(false).init();
                }
            }
        });
    }

    public final void initTimeSelector() {
        // Created only once, so repeated calls keep the user's current range and settings.
        if (timeSelector == null) {
            timeSelector = new SelectTimeDialog(getContext(), 3, this::onTimeSelected);
            timeSelector.themeColor = R.color.my_theme_color_customs;
            timeSelector.selectedIconRes = R.mipmap.ic_select1_blue_green;
        }
    }

    public final void showExportDialog(String url) {
        if (exportDialog == null) {
            exportDialog = new ExportDialog(getContext(), new Callbacks.IndexCallback() {
                @Override
                public void accept(int position) {
                    // Position 2 saves the image, which first needs storage permission; any other
                    // position is passed to shareBitmap as the share target.
                    if (position == 2) {
                        //保存前需要请求权限
                        requestSavePermission();
                    } else {
                        ShareUtils.shareBitmap(exportDialog.getBitmap(), position);
                    }
                }
            });
        }
        // The dialog is created once and reused; each call shows it with the URL passed in.
        exportDialog.show(url);
    }

}
