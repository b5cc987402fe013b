/*
 * Base search screen that gathers a keyword, an area, a dedupe flag, a maximum result count and
 * filter flags, and hands them to every BaseSearchListFragment held in fragments. initView calls
 * initViews when historyEnabled is true, and initViews wires the input, the history list, the
 * hot-word tabs and the option views. Tapping a history entry or a hot word, or submitting the
 * input, goes through fillInputAndSearch or startSearch. That saves the keyword to history, hides
 * the history and hot-word panel and shows the results container. refreshSearch then pushes
 * country, province, city and a new SearchConditionBean into each fragment. Location, heavySearch
 * and maxSize are shared fields that are only read when a search or refresh runs, so changing them
 * does not alter results already shown.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.tools.DbType;
import com.xs.cross.telsato.bean.home.search.HotIndustryBean;
import com.xs.cross.telsato.bean.home.search.SearchConditionBean;
import com.xs.cross.telsato.bean.other.area.CityBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.ProvinceBean;
import com.xs.cross.telsato.bean.other.area.SPCityBean;
import com.xs.cross.telsato.bean.other.data.CommonConfigBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectAreaNewActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsHotWordActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.FilterPopupWindow;
import unnamed.SelectOptionUtils;
import unnamed.ToastUtils;
import unnamed.TextViewHelper;
import unnamed.KeyboardUtils;
import unnamed.TabMenuAdapter;
import unnamed.BaseSearchListFragment;
import unnamed.ActivityNavigator;
import unnamed.ImageLoader;
import unnamed.PrefsUtils;
import unnamed.HotWordAdapter;
import unnamed.DialogHelper;
import unnamed.HistoryAdapter;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;

/**
 * Abstract search screen whose fields are public so that subclasses can set them (dbType,
 * freeConfig, fragments, flags) before initView and loadData read them.
 */
public abstract class BaseSearchActivity_20250211 extends BaseAddFragmentActivity implements View.OnClickListener {

    /**
     * When true, an area picked in the area picker is also persisted through
     * PrefsUtils.saveSpCity; otherwise it lasts only as long as this activity.
     */
    public boolean saveLocation;
    /**
     * Rights type passed to AccountUtils.fetchRightsWithCallback and isCanSelectNum when the user
     * picks a maximum result count.
     */
    public int userRightsType;
    /**
     * String resource id; when non-zero, its text replaces the message of the VIP prompt shown for
     * a maximum count the user may not select.
     */
    public int vipMsgCode;
    /**
     * dbType selects which stored history DbType reads, saves and clears.
     */
    public int dbType, resultType;
    /**
     * Chosen maximum result count; 0 means unset, and initViews then fills it with the first
     * vipLength entry of freeConfig.
     */
    public long maxSize;

    public View contentLayout;
    public RadiusLinearLayout searchBox;
    public EditText searchInput;
    public CheckBox heavySearchBox;
    public ImageView hotTitleIcon;
    public TextView locationView, cancelView, filterText, pauseView;
    public RecyclerView hotRecycler, historyRecycler;
    public RecyclerView hotTitleRecycler;
    public View historyHotLayout, historyLayout;

    public HotWordAdapter hotAdapter;

    public MyTypeBean selectedIndustry;
    /**
     * Every non-null entry is cast to BaseSearchListFragment by the loops below; the filter popup
     * callback casts without a null check.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * hotIndustries backs the tab row; hotWords holds the words of the selected tab and is the
     * list hotAdapter shows, so it is refilled in place rather than replaced.
     */
    public List<MyTypeBean> hotIndustries = new ArrayList<>(), hotWords = new ArrayList<>();

    /**
     * When set, handleBack lets this fragment decide whether the screen may close.
     */
    public BaseSearchListFragment searchFragment;
    public CountryBean country;
    public ProvinceBean province;
    public CityBean city;
    /**
     * Source of the maximum count options; it must be set before initViews, and while it is null
     * picking a count only shows an error toast.
     */
    public CommonConfigBean.FreeBean freeConfig;

    public FilterPopupWindow filterPopup;

    public TextView maxSizeView;
    public RadiusTextView searchButton;
    public ImageView filterIcon;

    /**
     * hasGlobal goes to the area picker and AppSettings.getSpCity; heavySearch travels in each
     * SearchConditionBean; filterFlag is copied into filterPopup.showAbove on every show.
     */
    public boolean hasGlobal, heavySearch, filterFlag;
    /**
     * When true, startSearch posts refreshSearch to the main looper 100 ms later instead of
     * calling it directly.
     */
    public boolean asyncSearch = true;//是否延迟搜索

    public HistoryAdapter historyHelper;

    /**
     * Built by setupConditionLayout; the popup is created with this list, and the popup callback
     * reads the three flags from it by key.
     */
    public List<MyTypeBean> filterList;//筛选选项

    public String pendingText;
    /**
     * Gates loadData, initViews and the view work in startSearch; when false the views are never
     * looked up, which is why startSearch skips them.
     */
    public boolean historyEnabled = true;//是否启用
    public int topBackgroundRes = R.drawable.bg_search_home;
    /**
     * setPauseState does nothing unless this is true.
     */
    public boolean pauseEnabled;//是否启用暂停搜索
    public int titleIconRes = R.mipmap.ic_search_hot_word_title_r_firm;// 热词标题右侧图

    public int checkBoxDrawable = R.drawable.check_box;

    /**
     * When false, the dedupe row is hidden and pauseView is never looked up, so setPauseState has
     * no effect either.
     */
    public boolean heavySearchVisible = true;// 是否显示去重搜索

    //最大条数选项
    public List<MyTypeBean> maxSizeOptions = new ArrayList<>();

    /**
     * Must run after initViews, because selectIndustry refreshes hotAdapter and loads into
     * hotTitleIcon.
     */
    @Override
    public void loadData() {
        if(historyEnabled) {
            hotIndustries.clear();
            // Reloads the tabs from AppSettings, then marks the first one selected and loads its
            // words so a tab and its words show at once.
            hotIndustries.addAll(AppSettings.getHotWordsByType(""));
            if (!hotIndustries.isEmpty()) {
                hotIndustries.get(0).setSelect(true);
                selectIndustry(0);
            }
            if (hotAdapter != null) {
                hotAdapter.refresh();
            }
        }
    }

    private void clearHistory(String text) {
        // Removes every stored entry for this dbType, then redraws the list from storage.
        DbType.deleteAll(dbType);
        refreshHistory();
    }

    /**
     * 删除历史记录
     */
    private void onSearchDeleteClick(View view) {
        KeyboardUtils.hideKeyboard(view);
        // Nothing is deleted here; clearHistory runs only from the dialog's confirm callback,
        // after the keyboard was hidden so it does not cover the dialog.
        DialogHelper.createClearHistoryDialog(getContext(), themeColor, this::clearHistory);
    }

    @Override
    public void initView() {
        backClickPending = false;
        super.initView();
        // initViews runs only when historyEnabled is true, so a subclass that turns it off must do
        // so before this method runs.
        if(historyEnabled) {
            initViews();
        }

        if (getBackView() != null) {
            // The toolbar back view and the hardware back key both go through handleBack.
            getBackView().setOnClickListener(this::onBackClick);
        }
    }

    private void onBackClick(View view) {
        handleBack();
    }

    /**
     * 处理返回行为
     *
     * @return true，表示由搜索列表处理
     */
    public final boolean handleBack() {
        // With a search fragment the screen finishes only when confirmBackgroundRun returns false,
        // otherwise it stays open; either way true is returned. Without one it finishes and
        // returns false.
        if (searchFragment != null) {
            if (!searchFragment.confirmBackgroundRun(themeColor)) {
                finish();
            }
            return true;
        } else {
            finish();
            return false;
        }
    }

    /**
     * 子类可覆盖
     */
    public void onSearchReset() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here (true is returned), so the default back handling never
        // runs and handleBack alone decides.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {//表示按返回键
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the content of the add-view container with the filter bar and hides it; startSearch
     * shows it again. A tap anywhere on the container opens the popup.
     */
    public void setupConditionLayout(ObjectCallback callback) {
        this.filterList = SelectOptionUtils.buildContactFilterOptions();
        LinearLayout layout = getAddViewContainer();
        getAddViewContainer().setVisibility(View.GONE);
        View view = CommonUtils.inflateView(getContext(), R.layout.layout_condition);
        layout.removeAllViews();
        layout.addView(view);
        filterIcon = view.findViewById(R.id.img_screen);
        filterText = view.findViewById(R.id.tv_screen);
        layout.setOnClickListener(v -> showFilterPopup(callback));
    }

    /**
     * 显示筛选窗口
     *
     * @param callback 回调数据
     */
    public final void showFilterPopup(ObjectCallback callback) {
        // The popup is built once, so the callback passed on the first call is the one every later
        // selection reaches.
        if (filterPopup == null) {
            filterPopup = new FilterPopupWindow(getContext(), searchBox, filterList,
                    o -> {
                        // A MyTypeBean result means a filter is active and the bar is tinted with
                        // themeColor; any other result resets it to the default text color.
                        int color = R.color.textColor_e0000000;
                        if (o instanceof MyTypeBean) {
                            color = themeColor;
                        }
                        filterText.setTextColor(CommonUtils.getColor2(color));
                        TextViewHelper.setTintColor(filterIcon, color);
                        filterPopup.dismiss();
                        callback.accept(o);
                        // Each fragment gets three flags read by key from filterList, stored in
                        // the fields pendingAction, pageCounter and pageLimit as the code names
                        // them, and is then refreshed with the current condition.
                        for (Fragment fragment : fragments) {
                            BaseSearchListFragment fragment1 = (BaseSearchListFragment) fragment;
                            fragment1.pendingAction = SelectOptionUtils.getSelectedFlag(filterList,
                                    "filterLast3days");//是否只搜索最近3天更新
                            fragment1.pageCounter = SelectOptionUtils.getSelectedFlag(filterList,
                                    "filterPhoneNone");//是否含有手机号

                            fragment1.pageLimit = SelectOptionUtils.getSelectedFlag(filterList,
                                    "filterEmailNone");//是否含有邮箱

                            fragment1.refresh();
                        }
                    });
        }
        // Copied on each show, so a change to filterFlag applies the next time the popup opens.
        filterPopup.showAbove = filterFlag;
        // The second argument is screen width minus input height, 34 dp and the status bar; for
        // example 1080 − 120 − 102 (34 dp at 3x) − 72 = 786 px.
        filterPopup.show(MyApp.getScreenHeight(), (MyApp.getScreenWidth() - searchInput
                .getHeight() - ViewUtils.dpToPx(34f) - MyApp.getStatusBarHeight()));
    }

    /**
     * 存储历史搜索
     *
     * @param searchCondition 搜索条件
     */
    public void saveHistory(String searchCondition) {
        // saveToDb reports whether it stored the entry; the list is redrawn only then.
        if (DbType.saveToDb(searchCondition, dbType)) {
            refreshHistory();
        }
    }

    /**
     * 刷新搜索历史
     */
    public void refreshHistory() {
        // Loads the stored entries for dbType into historyHelper and historyLayout; it needs
        // historyHelper, which initViews creates.
        DbType.setHistoryDao(historyHelper, historyLayout, dbType);
    }

    public void setVipMsgCode(int vipMsgCode) {
        this.vipMsgCode = vipMsgCode;
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        // Cleared first so that a repeated call does not duplicate options.
        maxSizeOptions.clear();
        if (freeConfig != null && freeConfig.getVipLength() != null) {
            for (int i = 0; i < freeConfig.getVipLength().length; i++) {
                long max = freeConfig.getVipLength()[i];
                // Example: vipLength {100, 500, 1000} with maxSize 0 gives maxSize 100 and the
                // options "100", "500", "1000". Only the first option is marked selected, even
                // when maxSize was preset to another value.
                if (i == 0 && maxSize == 0) {
                    maxSize = max;
                }
                MyTypeBean bean = new MyTypeBean("" + max).setTime(max).setSelect(i == 0);
                maxSizeOptions.add(bean);
            }
        }

        maxSizeView = findViewById(R.id.tv_search_max_size);
        if (maxSizeView != null) {
            maxSizeView.setOnClickListener(this);
            // The label keeps its layout text until a positive maxSize exists.
            if(maxSize > 0){
                maxSizeView.setText("" + maxSize);
            }
        }
        historyHotLayout = findViewById(R.id.ll_history_and_hot);
        historyLayout = findViewById(R.id.ll_history);
        contentLayout = findViewById(R.id.ll_content);
        searchBox = findViewById(R.id.ll_home_search);

        searchInput = findViewById(R.id.et_search_input);
        cancelView = findViewById(R.id.tv_cancel);
        hotRecycler = findViewById(R.id.rv_hot);
        historyRecycler = findViewById(R.id.rv_history);


        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }

        searchButton = findViewById(R.id.view_search);
        searchButton.setOnClickListener(this);

        //设置搜索记录
        historyHelper = DbType.initHistory(getContext(), historyRecycler, themeColor,
                this::fillInputAndSearch);
        //清空搜索记录
        findViewById(R.id.img_search_delete).setOnClickListener(this::onSearchDeleteClick);
        // Runs after historyHelper is assigned, since it draws into that helper.
        refreshHistory();

        //设置默认背景和右侧图
        findViewById(R.id.view_hot_top_back).setBackgroundResource(topBackgroundRes);
        ((ImageView) findViewById(R.id.img_hot_title_r)).setImageResource(titleIconRes);
        hotTitleIcon = findViewById(R.id.img_hot_title);
        // Marks the first tab selected before the tab adapter is built, so it starts highlighted.
        if (!hotIndustries.isEmpty()) {
            hotIndustries.get(0).setSelect(true);
        }

        //建立关于热词的控件
        TabMenuAdapter adapter = new TabMenuAdapter(getContext(), hotIndustries,
                R.layout.item_text_tab_customs_hint, this::selectIndustry);
        // Selected and normal text colors are the same, so only the themed indicator shows which
        // tab is selected.
        adapter.textColorSelected = R.color.textColor_333333;
        adapter.textColorNormal = R.color.textColor_333333;
        adapter.indicatorColor = themeColor;
        adapter.textSizeNormal = -1;

        hotTitleRecycler = findViewById(R.id.rv_hot_title);
        hotTitleRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        hotTitleRecycler.setAdapter(adapter);
        // Both "all" views open the full hot-word screen for selectedIndustry.
        SelectCustomsHotWordActivity.bindClickListeners(getContext(), findViewById(R.id.tv_hot_title_all),
                findViewById(R.id.tv_look_all), this::onHotTitleAllClick);
        // The flexbox manager wraps the hot words onto as many lines as they need.
        hotRecycler.setLayoutManager(new FlexboxLayoutManager(this));
        hotAdapter = new HotWordAdapter(getContext(), hotWords);
        hotRecycler.setAdapter(hotAdapter);

        // Only MyTypeBean items react; their text fills the input and starts a search.
        hotAdapter.onItemClickListener = o -> {
            if (o instanceof MyTypeBean) {
                MyTypeBean bean = (MyTypeBean) o;
                fillInputAndSearch(bean.getText());
            }
        };

        setFocusResetEditTexts(searchInput);
        // 回调为true时显示历史和热词
        inputCallback = (showKeyword, type) -> {
            // A false value leaves the panel as it is; hiding it is done by startSearch.
            if(showKeyword) {
                setHistoryVisible(true);
            }
        };

        //设置关键词输入效果
        TextViewHelper.bindSearchAction(searchInput, findViewById(R.id.img_delete_ed),
                o -> {
                    // Callback bound together with the delete icon; it reopens the history and
                    // hot-word panel.
                    setHistoryVisible(true);
                }, null);

        // Binds startSearch as the search callback of the same input, so submitting from the
        // keyboard searches the current text.
        TextViewHelper.bindSearchAction(searchInput, null, this::startSearch, null);

        //设置地区
        locationView = findViewById(R.id.tv_search_location);
        if (locationView != null) {
            locationView.setOnClickListener(this);
        }


        //去重搜索
        if (heavySearchVisible) {
            heavySearchBox = findViewById(R.id.cb_heavy_search);
            if (heavySearchBox != null) {
                Drawable greenDrawable = ContextCompat.getDrawable(getBaseActivity(), checkBoxDrawable);
                heavySearchBox.setBackground(greenDrawable);
                // The toggle only updates heavySearch, which is read at the next refreshSearch;
                // current results are not reloaded.
                heavySearchBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    ToastUtils.showShort("去重搜索已" + (isChecked ? "开启" : "关闭"));
                    heavySearch = isChecked;
                });
            }
            //中间的暂停、搜索
            pauseView = findViewById(R.id.tv_right_text);
            if (pauseView != null) {
                pauseView.setTextColor(CommonUtils.getColor2(R.color.my_theme_color));
                pauseView.setText(R.string.key_search_pause);
                CommonUtils.setCompoundDrawableDefault(getContext(), pauseView,
                        R.mipmap.ic_search_pause, "左");
                pauseView.setVisibility(View.GONE);
                pauseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label itself holds the state: if it reads the pause text, the tap
                        // pauses (isOpen true); otherwise it resumes, and with loadNext true the
                        // fragments then load more.
                        String trim = pauseView.getText().toString();
                        boolean isOpen = BaseActivity.getStringRes(R.string.key_search_pause)
                                .equals(trim);
                        setPauseState(isOpen, true);
                    }
                });
            }
        } else {
            // The whole dedupe row is hidden instead, and pauseView stays null.
            View view = findViewById(R.id.ll_heavy_search);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }


    }

    /**
     * 设置暂停状态
     *
     * @param isOpen true时暂停加载
     */
    public void setPauseState(boolean isOpen, boolean loadNext) {
        // isOpen true means paused: the label shows start with a play icon and every fragment gets
        // canLoadNext false. False shows pause, allows loading, and only when loadNext is true
        // asks each fragment to load more.
        if (pauseEnabled) {
            if (pauseView != null) {
                pauseView.setText(isOpen ? R.string.key_search_start : R.string.key_search_pause);
                CommonUtils.setCompoundDrawableDefault(getContext(), pauseView,
                        isOpen ? R.mipmap.ic_search_play : R.mipmap.ic_search_pause, "左");
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null) {
                        BaseSearchListFragment fragment = (BaseSearchListFragment) fragments.get(i);
                        fragment.canLoadNext = !isOpen;
                        if (loadNext) {
                            if (!isOpen) {
                                fragment.loadMoreIfNeeded();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Must be called before initViews, which is where both resources are applied.
     */
    public void setTopStyle(int topBackgroundRes, int titleIconRes) {
        this.topBackgroundRes = topBackgroundRes;
        this.titleIconRes = titleIconRes;
    }

    /**
     * Showing the panel also hides the results container; hiding it does not reveal the container,
     * which startSearch does.
     */
    public void setHistoryVisible(boolean visible) {
        if (historyHotLayout != null) {
            historyHotLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible && getAddViewContainer() != null) {
            getAddViewContainer().setVisibility(View.GONE);
        }
    }

    private void onHotTitleAllClick(View view) {
        // Opens the full hot-word list for the current tab.
        SelectCustomsHotWordActivity.startActivity2(getContext(), selectedIndustry);
    }

    /**
     * Each non-null fragment gets the current location and its own new SearchConditionBean built
     * from text and heavySearch.
     */
    public void refreshSearch(String text) {
        Base0Activity.logMessage("执行搜索refreshListText");

        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null) {
                BaseSearchListFragment fragment = (BaseSearchListFragment) fragments.get(i);
                fragment.selectedCountry = country;
                fragment.selectedProvince = province;
                fragment.selectedCity = city;
                fragment.applySearchCondition(new SearchConditionBean(text, heavySearch));
            }
        }


    }

    /**
     * Same location copy as refreshSearch, but it calls refresh instead of applying a new
     * condition.
     */
    public void updateFragmentsLocation() {
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null) {
                BaseSearchListFragment fragment = (BaseSearchListFragment) fragments.get(i);
                fragment.selectedCountry = country;
                fragment.selectedProvince = province;
                fragment.selectedCity = city;
                fragment.refresh();
            }
        }
    }

    public final void fillInputAndSearch(String text) {
        Base0Activity.logMessage("填充输入框的并搜索");
        if (searchInput != null) {
            // Sets the text with the cursor at the end; the input is updated even when startSearch
            // then stops on empty text.
            TextViewHelper.setTextAndSelectEnd(searchInput, text);
        }

        startSearch(text);
    }

    /**
     * 开始搜索
     *
     * @param text
     */
    public void startSearch(String text) {
        Base0Activity.logMessage("准备搜索");
        // Empty text returns silently, before any view changes.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        setHistoryVisible(false);

        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入名称");
            return;
        }

        if(historyEnabled) {
            // Results area and the running (not paused) state are restored; passing false for
            // loadNext avoids loading more before the new search starts.
            contentLayout.setVisibility(View.VISIBLE);

            setPauseState(false, false);

            //隐藏键盘
            KeyboardUtils.hideKeyboard(searchInput);
            // 使输入框不可用，然后重新启用，使光标和闪烁的竖线消失
            searchInput.setEnabled(false);
            searchInput.setEnabled(true);

            //保存搜索历史
            saveHistory(text);
            //隐藏历史和热词
            historyHotLayout.setVisibility(View.GONE);
            // The container holding the filter bar is shown only once a search starts.
            if (getAddViewContainer() != null) {
                getAddViewContainer().setVisibility(View.VISIBLE);
            }
        }

        // The delayed call captures text, so edits made during the 100 ms do not change what is
        // searched.
        if(asyncSearch) {
            //延迟0.1秒
            new Handler(getMainLooper()).postDelayed(() -> {
                refreshSearch(text);
            }, 100);
        }else {
            refreshSearch(text);

        }
    }

    //切换热词分类
    public final void selectIndustry(int position) {
        // position must be valid for hotIndustries, and the entry's object must be a
        // HotIndustryBean, or the cast below throws.
        selectedIndustry = hotIndustries.get(position);
        //填充图片
        ImageLoader.loadImage(getContext(), selectedIndustry.getText2(), hotTitleIcon);
        List<MyTypeBean> beans = new ArrayList<>();
        HotIndustryBean industryBean = (HotIndustryBean) selectedIndustry.getObject();
        if (industryBean.getList() != null) {
            for (HotIndustryBean.ItemBean item : industryBean.getList()) {
                // Items without an English name are skipped; each kept item becomes a word with
                // name_en as text, name as second text and numb as time. For example, items named
                // "LED" and "" give one word, "LED".
                if (!TextUtils.isEmpty(item.getName_en())) {
                    beans.add(new MyTypeBean(item.getName_en(),
                            item.getName())
                            .setTime(item.getNumb()).setObject(item));
                }
            }
        }
        // Refilled in place because hotAdapter holds this same list.
        hotWords.clear();
        hotWords.addAll(beans);
        hotAdapter.refresh();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_search_location) {
            // Opens the area picker with request code 201; its result is handled in
            // onActivityResult.
            ActivityNavigator.startActivityWithBean(getContext(), SelectAreaNewActivity.class,
                    new LastActivityBean().put("isHasGlobal", hasGlobal)
                            .setRequestCode(201));//选择地区
        } else if (viewId == R.id.tv_cancel) {//取消
            finish();
        } else if (viewId == R.id.view_search) {//搜索
            // Searches whatever the input holds now, including empty text, which startSearch
            // ignores.
            startSearch(searchInput.getText().toString());
        } else if (viewId == R.id.tv_search_max_size) {
            DialogHelper.createSelectableListDialog(getContext(), "选择最大条数", maxSizeOptions,
                    true, themeColor,
                    index -> {
                        String text = maxSizeOptions.get(index).getText();
                        long time = maxSizeOptions.get(index).getTime();
                        Base0Activity.logMessage("text:" + text);
                        // A count is applied only after the account rights confirm it; on refusal
                        // maxSize stays unchanged, the option is deselected and the VIP prompt is
                        // shown, with its message replaced when vipMsgCode is set.
                        if (freeConfig != null) {
                            AccountUtils.fetchRightsWithCallback(userRightsType, getContext(), bean -> {
                                if (bean.isCanSelectNum(userRightsType, time)) {
                                    maxSize = time;
                                    maxSizeView.setText(text);
                                } else {
                                    maxSizeOptions.get(index).setSelect(false);
                                    if (bean.getMinSupportVip() != null) {
                                        if (vipMsgCode != 0) {
                                            bean.getMinSupportVip().setMsg0(
                                                    BaseActivity.getStringRes(vipMsgCode));
                                        }
                                    }
                                    showVipDialog(bean.getMinSupportVip());
                                }
                            });
                        } else {
                            ToastUtils.showResId(R.string.err_data_restart_app);
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 201) {
                // Country, province and city are overwritten even when area is empty; the label
                // and saving happen only for a non-empty area. The new area reaches fragments at
                // the next refreshSearch or updateFragmentsLocation.
                SPCityBean spCityBean = SelectOptionUtils.toSPCityBean(data.getSerializableExtra("keyBean"));
                String area = spCityBean.area;
                country = spCityBean.countryBean;
                province = spCityBean.provinceBean;
                city = spCityBean.cityBean;

                if (!TextUtils.isEmpty(area)) {
                    setLocationText(area);
                    if (saveLocation) {
                        PrefsUtils.saveSpCity(spCityBean);//保存地址
                    }
                }
            } else if (requestCode == 207) {
                // Result from the hot-word screen: a MyTypeBean's text fills the input and starts
                // a search.
                Serializable serializable = data.getSerializableExtra("keyBean");
                if (serializable instanceof MyTypeBean) {
                    MyTypeBean bean = (MyTypeBean) serializable;
                    fillInputAndSearch(bean.getText());
                }
            }
        }
    }

    public void setLocationText(String text) {
        // Does nothing when the layout has no location view.
        if (locationView != null) {
            locationView.setText(text);
        }
    }


    /**
     * 设置国家
     */
    public void loadCountry() {
        // Any exception, such as a null country, is printed and swallowed, leaving the label
        // unchanged.
        try {
            String area;
            country = AppSettings.getCurrentCountry();
            area = country.getName();
            if (!TextUtils.isEmpty(area)) {
                setLocationText(area);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 加载地址
     * */
    public void loadLocation() {
        try {
            String area;
            SPCityBean bean = AppSettings.getSpCity(hasGlobal);
            if (bean != null) {
                // All three fields are replaced from the saved bean, nulls included. The label
                // uses the first present of country name, province, city and bean.area; for
                // example, no country but a province shows the province's getN().
                country = bean.getCountryBean();
                province = bean.getProvinceBean();
                city = bean.getCityBean();
                if (country != null) {
                    area = country.getName();
                } else if (province != null) {
                    area = province.getN();
                } else if (city != null) {
                    area = city.getN();
                } else {
                    area = bean.area;
                }
                if (!TextUtils.isEmpty(area)) {
                    setLocationText(area);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /*
     * 获取输入框的文本
     * */
    public String getInputText() {
        // Needs initViews to have run, since searchInput is only looked up there.
        return searchInput.getText().toString();
    }

    /**
     * Returns this for chaining; setting a fragment switches handleBack to ask it before closing.
     */
    public BaseSearchActivity_20250211 setSearchFragment(BaseSearchListFragment baseSearchFragment) {
        this.searchFragment = baseSearchFragment;
        return this;
    }
}
