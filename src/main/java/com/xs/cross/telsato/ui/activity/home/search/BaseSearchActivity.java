/*
 * Base screen for keyword searches that hands each query to a list of BaseSearchListFragment pages
 * kept in `fragments`. Queries come from the IME search key, the search button, a history entry, a
 * hot word or a picked hot word (request 207), and pass through prepareSearch, which switches from
 * the history/hot panel to the content area and then calls executeSearch to push the text, dedup
 * flag and current area to every page. initView binds the views through initMaxSizeViews when
 * `showHistoryPanel` is set, and loadData then fills the industry tabs and their hot words. The
 * area, the dedup flag, the max size and the pause state are shared fields, read when a search or
 * filter runs. Subclasses set the flags and resources before initView and register their pages in
 * `fragments`.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.telsato.tools.Callbacks.BoolIntCallback;
import com.telsato.tools.Callbacks.IndexCallback;
import com.telsato.tools.Callbacks.ObjectCallback;
import com.telsato.tools.Callbacks.StringCallback;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.greendao.KeywordBean;
import com.xs.cross.telsato.bean.home.search.HotIndustryBean;
import com.xs.cross.telsato.bean.home.search.SearchConditionBean;
import com.xs.cross.telsato.bean.main.UserRightsBean;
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

import java.util.ArrayList;
import java.util.List;

import unnamed.HistoryHelper;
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
import unnamed.ViewUtils;
import androidx.annotation.Nullable;

public abstract class BaseSearchActivity extends BaseAddFragmentActivity implements View.OnClickListener {
    /**
     * Created in initHistoryView only when the layout has a history section, so it stays null
     * otherwise; fragment state callbacks refresh it.
     */
    public HistoryHelper historyAdapter;
    /**
     * Industry tabs filled by loadData; each entry's object must be a HotIndustryBean, because
     * selectHotIndustry casts it.
     */
    public List<MyTypeBean> hotIndustries = new ArrayList<>();
    /**
     * Words of the selected industry; selectHotIndustry refills this same list in place, so the
     * HotWordAdapter bound to it sees the change.
     */
    public List<MyTypeBean> hotWords = new ArrayList<>();
    public ImageView hotTitleImage;
    public RecyclerView hotTitleRecycler;
    public HotWordAdapter hotAdapter;
    /**
     * Passed to the "see all" hot word page.
     */
    public MyTypeBean selectedIndustry;
    /**
     * Default top background and title icon; setHotBackground replaces them, but only before
     * initMaxSizeViews applies them.
     */
    public int topBackgroundRes = com.xs.cross.telsato.R.drawable.bg_search_home;
    public int topIconRes = com.xs.cross.telsato.R.mipmap.ic_search_hot_word_title_r_firm;
    public RecyclerView hotRecycler;
    public EditText searchInput;
    public TextView cancelView;
    public RadiusTextView searchButton;
    public View contentLayout;
    public TextView locationView;
    public View historyHotLayout;
    public View historyLayout;
    public RadiusLinearLayout searchContainer;
    public String searchKeyword;
    public String keyword;
    public TextView maxSizeView;
    /**
     * Zero means unset, and initMaxSizeViews then takes the first allowed length; the max size
     * dialog changes it only after a rights check passes.
     */
    public long maxSize;
    public List<MyTypeBean> maxSizeOptions = new ArrayList<>();
    /**
     * Supplies the allowed max sizes; when null, no options are built and picking a size shows an
     * error toast.
     */
    public CommonConfigBean.FreeBean freeConfig;
    public int rightsType;
    /**
     * hasGlobal goes to the saved-area lookup and the area picker; persistArea saves a picked
     * area; popupAbove is copied to the filter popup each time it opens.
     */
    public boolean hasGlobal, persistArea, popupAbove;
    /**
     * historyLimit goes to HistoryHelper; a vipMessageCode of 0 keeps the default message in the
     * VIP dialog.
     */
    public int historyLimit, searchMode, vipMessageCode;
    /**
     * Country, province and city are copied to every page on each executeSearch, so a change takes
     * effect only with the next search.
     */
    public CountryBean country;
    public ProvinceBean province;
    public CityBean city;
    /**
     * Built by initConditionLayout; the filter popup reads three selected flags from it by key.
     */
    public List<MyTypeBean> conditionList;
    public FilterPopupWindow screenPopup;
    public ImageView screenImage;
    public TextView screenText;
    /**
     * showHeavySearch decides whether the dedup box and pause button are bound; dedupEnabled goes
     * into each SearchConditionBean; setSearchPaused does nothing unless hasPauseButton is true.
     */
    public boolean showHeavySearch = true, dedupEnabled, hasPauseButton;
    public int heavyCheckDrawable = com.xs.cross.telsato.R.drawable.check_box;
    public CheckBox heavyCheckBox;
    /**
     * 保存所有需要管理的Fragment
     */
    public List<Fragment> fragments = new ArrayList<>();
    public TextView pauseView;
    /**
     * When set, a back press first asks this page whether to keep running in the background.
     */
    public BaseSearchListFragment searchFragment;
    /**
     * 是否初始化历史记录与热词面板, 搜索时隐藏该面板并显示内容
     */
    public boolean showHistoryPanel = true;
    /**
     * 为 true 时延迟 100ms 再执行搜索
     */
    public boolean useDelayedSearch = true;

    /**
     * Called through a page's state listener; it only refreshes the history list, and isStop is
     * not read.
     */
    private void stopCommonRequest(boolean isStop) {
        Base0Activity.logMessage("结束普通接口");
        if (historyAdapter != null) {
            historyAdapter.refresh();
        }
    }


    /**
     * Called through a page's load-more listener; it only refreshes the history list.
     */
    private void stopLoopRequest() {
        Base0Activity.logMessage("结束循环接口");
        if (historyAdapter != null) {
            historyAdapter.refresh();
        }
    }


    /**
     * Null or empty text returns at once, with no panel, keyboard or pause change.
     */
    public void prepareSearch(String text) {
        Base0Activity.logMessage("准备搜索");
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // False only hides the history/hot panel; the condition bar is handled below.
        setHistoryVisible(false);
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShort("请输入名称");
            return;
        }
        // When the panel is in use, shows the content area, clears the pause state without loading
        // more, hides the keyboard and shows the condition bar if there is one.
        if (showHistoryPanel) {
            contentLayout.setVisibility(View.VISIBLE);
            setSearchPaused(false, false);
            KeyboardUtils.hideKeyboard(searchInput);
            searchInput.setEnabled(false);
            searchInput.setEnabled(true);
            historyHotLayout.setVisibility(View.GONE);
            if (getAddViewContainer() != null) {
                getAddViewContainer().setVisibility(View.VISIBLE);
            }
        }

        // With the delay, executeSearch runs 100 ms later on the main thread, after the view
        // changes above; without it the pages are updated at once.
        if (useDelayedSearch) {
            new Handler(getMainLooper()).postDelayed(() -> executeSearch(text), 100);
        } else {
            executeSearch(text);
        }
    }

    /**
     * Every non-null entry is cast to BaseSearchListFragment, so any other Fragment type in the
     * list throws ClassCastException here.
     */
    public void executeSearch(String s) {
        Base0Activity.logMessage("执行搜索refreshListText");
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) != null) {
                BaseSearchListFragment fragment = (BaseSearchListFragment) fragments.get(i);
                fragment.selectedCountry = country;
                fragment.selectedProvince = province;
                fragment.selectedCity = city;
                // A new condition is built per page from the same text and the current dedup flag.
                fragment.applySearchCondition(new SearchConditionBean(s, dedupEnabled));
            }
        }
    }

    /**
     * The location view is optional, so a layout without it just skips the label.
     */
    public void setLocationText(String areaName) {
        if (locationView != null) {
            locationView.setText(areaName);
        }
    }

    /**
     * If the current country is null, country becomes null, and the NullPointerException from
     * getName is caught and printed; the label is left as it was.
     */
    public void loadDefaultCountry() {
        try {
            country = AppSettings.getCurrentCountry();
            String areaName = country.getName();
            if (!TextUtils.isEmpty(areaName)) {
                setLocationText(areaName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three area fields are overwritten, even with null. The label uses the broadest level
     * that is set: with country null and province set, the province's getN() is shown, and with
     * all three null the stored area text is used.
     */
    public void loadSavedArea() {
        try {
            SPCityBean spCityBean = AppSettings.getSpCity(hasGlobal);
            if (spCityBean != null) {
                country = spCityBean.getCountryBean();
                province = spCityBean.getProvinceBean();
                city = spCityBean.getCityBean();
                String areaName = null;
                if (country != null) {
                    areaName = country.getName();
                } else if (province != null) {
                    areaName = province.getN();
                } else if (city != null) {
                    areaName = city.getN();
                } else {
                    areaName = spCityBean.area;
                }
                if (!TextUtils.isEmpty(areaName)) {
                    setLocationText(areaName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only runs when the panel is used. selectHotIndustry calls hotAdapter without a null check,
     * so initView must run first whenever the list is non-empty.
     */
    @Override
    public void loadData() {
        if (showHistoryPanel) {
            hotIndustries.clear();
            List<MyTypeBean> temp = AppSettings.getHotWordsByType("");
            hotIndustries.addAll(temp);
            if (!hotIndustries.isEmpty()) {
                hotIndustries.get(0).setSelect(true);
                selectHotIndustry(0);
            }
            if (hotAdapter != null) {
                hotAdapter.refresh();
            }
        }
    }

    /**
     * Loads the tab image from getText2 and rebuilds the word list from the industry's items.
     * Items with an empty English name are skipped; the rest become MyTypeBean(name_en, name)
     * carrying numb as time and the item itself as object. Three items, one with an empty English
     * name, give two words.
     */
    public final void selectHotIndustry(int position) {
        selectedIndustry = hotIndustries.get(position);
        ImageLoader.load(getContext(), selectedIndustry.getText2(), hotTitleImage);
        List<MyTypeBean> temp = new ArrayList<>();
        HotIndustryBean hotIndustryBean = (HotIndustryBean) selectedIndustry.getObject();
        if (hotIndustryBean.getList() != null) {
            for (HotIndustryBean.ItemBean item : hotIndustryBean.getList()) {
                if (TextUtils.isEmpty(item.getName_en())) {
                } else {
                    temp.add(new MyTypeBean(item.getName_en(), item.getName()).setTime(item.getNumb()).setObject(item));
                }
            }
        }
        hotWords.clear();
        hotWords.addAll(temp);
        hotAdapter.refresh();
    }

    @Override
    public void initView() {
        // Reset before super.initView so the base setup starts with no pending back click.
        backClickPending = false;
        super.initView();
        if (showHistoryPanel) {
            initMaxSizeViews();
        }
        if (getBackView() != null) {
            // The toolbar back button follows the same path as the hardware back key.
            getBackView().setOnClickListener(this::onBackClick);
        }
    }

    /**
     * Only RESULT_OK with data is handled: 201 comes from the area picker started in onClick, and
     * 207 returns a picked hot word.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 201:
                    // The area fields are always replaced, but the label and the saved area change
                    // only when the area text is non-empty and, for saving, persistArea is true.
                    SPCityBean spCityBean = SelectOptionUtils.toSPCityBean(data.getSerializableExtra("keyBean"));
                    String area = spCityBean.area;
                    country = spCityBean.countryBean;
                    province = spCityBean.provinceBean;
                    city = spCityBean.cityBean;
                    if (!TextUtils.isEmpty(area)) {
                       setLocationText(area);
                       if (persistArea) {
                           PrefsUtils.saveSpCity(spCityBean);
                       }
                    }
                    break;
                case 207:
                    // A picked MyTypeBean fills the input and starts a search; anything else is
                    // ignored.
                    if (data.getSerializableExtra("keyBean") instanceof MyTypeBean) {
                        fillInputAndSearch(((MyTypeBean)data.getSerializableExtra("keyBean")).getText());
                    }
                    break;
            }
        }
    }

    /**
     * No-op hook for subclasses to override.
     */
    public void onSearchReset() {
    }

    /**
     * Builds one option per allowed length, with the first one marked selected. With lengths 100,
     * 500 and 1000 and maxSize 0, maxSize becomes 100 and the label shows "100"; a preset maxSize
     * is kept.
     */
    public void initMaxSizeViews() {
        maxSizeOptions.clear();
        if (freeConfig != null && freeConfig.getVipLength() != null) {
            for (int i = 0; i < freeConfig.getVipLength().length; i++) {
                long maxSize = freeConfig.getVipLength()[i];
                if (i == 0 && this.maxSize == 0) {
                    this.maxSize = maxSize;
                }
                maxSizeOptions.add(new MyTypeBean(maxSize + "").setTime(maxSize).setSelect(i == 0));
            }
        }

        maxSizeView = findViewById(com.xs.cross.telsato.R.id.tv_search_max_size);
        if (maxSizeView != null) {
            maxSizeView.setOnClickListener(this);
            // The label keeps its layout text while maxSize is still 0.
            if (maxSize > 0) {
                maxSizeView.setText(maxSize + "");
            }
        }
        historyHotLayout = findViewById(com.xs.cross.telsato.R.id.ll_history_and_hot);
        historyLayout = findViewById(com.xs.cross.telsato.R.id.ll_history);
        contentLayout = findViewById(com.xs.cross.telsato.R.id.ll_content);
        searchContainer = findViewById(com.xs.cross.telsato.R.id.ll_home_search);
        searchInput = findViewById(com.xs.cross.telsato.R.id.et_search_input);
        cancelView = findViewById(com.xs.cross.telsato.R.id.tv_cancel);
        hotRecycler = findViewById(com.xs.cross.telsato.R.id.rv_hot);
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        searchButton = findViewById(com.xs.cross.telsato.R.id.view_search);
        // The search button, the hot header views and both recyclers are used without null checks,
        // so every layout for this screen must contain them.
        searchButton.setOnClickListener(this);

        if (historyLayout != null) {
            initHistoryView();
        }
        findViewById(com.xs.cross.telsato.R.id.view_hot_top_back).setBackgroundResource(topBackgroundRes);
        ((ImageView) findViewById(com.xs.cross.telsato.R.id.img_hot_title_r)).setImageResource(topIconRes);
        hotTitleImage = findViewById(com.xs.cross.telsato.R.id.img_hot_title);
        // Marks the first tab before the tab adapter is built from the same list.
        if (!hotIndustries.isEmpty()) {
            hotIndustries.get(0).setSelect(true);
        }
        // A tab click loads that industry's words through selectHotIndustry.
        TabMenuAdapter tabMenuAdapter = new TabMenuAdapter(getContext(), hotIndustries, com.xs.cross.telsato.R.layout.item_text_tab_customs_hint, new IndexCallback() {
            @Override
            public void accept(int position) {
                selectHotIndustry(position);
            }
        });
        tabMenuAdapter.textColorSelected = com.xs.cross.telsato.R.color.textColor_333333;
        tabMenuAdapter.textColorNormal = com.xs.cross.telsato.R.color.textColor_333333;
        tabMenuAdapter.indicatorColor = themeColor;
        tabMenuAdapter.textSizeNormal = -1;
        hotTitleRecycler = findViewById(com.xs.cross.telsato.R.id.rv_hot_title);
        hotTitleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        hotTitleRecycler.setAdapter(tabMenuAdapter);
        // Both "see all" links open the hot word page for the industry selected at click time.
        SelectCustomsHotWordActivity.bindClickListeners(getContext(), findViewById(com.xs.cross.telsato.R.id.tv_hot_title_all), findViewById(com.xs.cross.telsato.R.id.tv_look_all), this::onHotAllClick);
        // Flexbox lets the hot words wrap across lines.
        hotRecycler.setLayoutManager(new FlexboxLayoutManager(this));
        hotAdapter = new HotWordAdapter(getContext(), hotWords);
        hotRecycler.setAdapter(hotAdapter);
        // Tapping a hot word puts its text in the input and searches it.
        hotAdapter.onItemClickListener = new ObjectCallback() {
            @Override
            public void accept(Object bean) {
                if (bean instanceof MyTypeBean) {
                    MyTypeBean keywordBean = (MyTypeBean) bean;
                    fillInputAndSearch(keywordBean.getText());
                }
            }
        };
        setFocusResetEditTexts(searchInput);
        // When this callback reports isStart, the history/hot panel is shown again.
        inputCallback = new BoolIntCallback() {
            @Override
            public void accept(boolean isStart, int params) {
                if (isStart) {
                    setHistoryVisible(true);
                }
            }
        };
        // The callback bound with the delete icon shows the history/hot panel again.
        TextViewHelper.bindSearchAction(searchInput, findViewById(com.xs.cross.telsato.R.id.img_delete_ed), new StringCallback() {
            @Override
            public void accept(String s) {
                setHistoryVisible(true);
            }
        }, null);
        // The keyboard's search action sends the typed text to prepareSearch, so empty input does
        // nothing.
        TextViewHelper.bindImeSearch(searchInput, null, new StringCallback() {
            @Override
            public void accept(String s) {
                prepareSearch(s);
            }
        }, null);
        locationView = findViewById(com.xs.cross.telsato.R.id.tv_search_location);
        if (locationView != null) {
            locationView.setOnClickListener(this);
        }
        // When the dedup row is turned off, it is hidden, dedupEnabled keeps its default and
        // pauseView stays null.
        if (showHeavySearch) {
            heavyCheckBox = findViewById(com.xs.cross.telsato.R.id.cb_heavy_search);
            if (heavyCheckBox != null) {
                Drawable drawable = ContextCompat.getDrawable(getBaseActivity(), heavyCheckDrawable);
                heavyCheckBox.setBackground(drawable);
                // The new flag is only read by the next executeSearch; results already shown are
                // not reloaded.
                heavyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ToastUtils.showShort("去重搜索已" + (isChecked ? "开启" : "关闭"));
                        dedupEnabled = isChecked;
                    }
                });
            }
            // The pause button starts hidden and shows the pause label with its icon on the left.
            pauseView = findViewById(com.xs.cross.telsato.R.id.tv_right_text);
            if (pauseView != null) {
                pauseView.setTextColor(CommonUtils.getColor2(com.xs.cross.telsato.R.color.my_theme_color));
                pauseView.setText(com.xs.cross.telsato.R.string.key_search_pause);
                CommonUtils.setCompoundDrawableDefault(getContext(), pauseView, com.xs.cross.telsato.R.mipmap.ic_search_pause,
                        "左");
                pauseView.setVisibility(View.GONE);
                pauseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = pauseView.getText().toString();
                        // The action follows the current label: the pause text pauses, and any
                        // other text resumes and loads at once through setSearchPaused(false,
                        // true).
                        boolean isPause = BaseActivity.getStringRes(com.xs.cross.telsato.R.string.key_search_pause).equals(text);
                        setSearchPaused(isPause, true);
                    }
                });
            }
        } else {
            View heavyLayout = findViewById(com.xs.cross.telsato.R.id.ll_heavy_search);
            if (heavyLayout != null) {
                heavyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Built once; later calls keep the first helper. Item clicks go to onHistoryItemClick.
     */
    public void initHistoryView() {
        if (historyAdapter == null && historyLayout != null) {
            historyAdapter = new HistoryHelper(getContext(), historyLimit, historyLayout, o -> onHistoryItemClick(o));
        }
    }

    /**
     * Throws if no history helper was built, as happens when the layout has no history section.
     */
    public void clearHistory() {
        historyAdapter.refresh();
    }


    private void onHotAllClick(View view) {
        SelectCustomsHotWordActivity.startActivity2(getContext(), selectedIndustry);
    }

    /**
     * Only KeywordBean entries start a search; their keyword fills the input.
     */
    private void onHistoryItemClick(Object o) {
        if (o instanceof KeywordBean) {
            KeywordBean bean = (KeywordBean) o;
            String keyword = bean.getKeyword();
            fillInputAndSearch(keyword);
        }
    }

    /**
     * Puts the text in the input with the caret at the end, then goes through prepareSearch, so
     * empty text is not searched.
     */
    private void fillInputAndSearch(String text) {
        Base0Activity.logMessage("填充输入框的并搜索");
        if (searchInput != null) {
            TextViewHelper.setTextAndSelectEnd(searchInput, text);
        }
        prepareSearch(text);
    }

    private void onBackClick(View view) {
        handleBackPress();
    }

    /**
     * Returns the inverse of handleBackPress. With no page set, the screen finishes and the key is
     * consumed; with a page set, false is returned and the event goes on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return !handleBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 触发回退或退出, 返回是否拦截事件.
     */
    public final boolean handleBackPress() {
        if (searchFragment != null) {
            if (searchFragment.confirmBackgroundRun(themeColor)) {
                return true;
            }
            finish();
            return true;
        }
        finish();
        return false;
    }

    /**
     * Replaces the contents of the add-view container with the filter bar, which stays hidden
     * until prepareSearch shows it; the container must exist. Tapping it opens the filter popup.
     */
    public void initConditionLayout(ObjectCallback callback) {
        conditionList = SelectOptionUtils.buildContactFilterOptions();
        LinearLayout layout = getAddViewContainer();
        getAddViewContainer().setVisibility(View.GONE);
        View view = CommonUtils.inflateView(getContext(), com.xs.cross.telsato.R.layout.layout_condition);
        layout.removeAllViews();
        layout.addView(view);
        screenImage = view.findViewById(com.xs.cross.telsato.R.id.img_screen);
        screenText = view.findViewById(com.xs.cross.telsato.R.id.tv_screen);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScreenPopup(callback);
            }
        });
    }

    /**
     * The popup is built on the first call only, so it keeps the first callback; callbacks passed
     * in later calls are ignored.
     */
    public final void showScreenPopup(ObjectCallback callback) {
        if (screenPopup == null) {
            screenPopup = new FilterPopupWindow(getContext(), searchContainer, conditionList, new ObjectCallback() {
                @Override
                public void accept(Object bean) {
                    // A MyTypeBean result colours the filter label and icon with the theme colour;
                    // anything else uses the grey text colour.
                    int color = (bean instanceof MyTypeBean) ? themeColor : com.xs.cross.telsato.R.color.textColor_e0000000;
                    screenText.setTextColor(CommonUtils.getColor2(color));
                    TextViewHelper.setTintColor(screenImage, color);
                    screenPopup.dismiss();
                    callback.accept(bean);
                    // Every page gets the three filter flags read from conditionList and is
                    // refreshed, so each entry in fragments must be a BaseSearchListFragment.
                    for (Fragment fragment : fragments) {
                        BaseSearchListFragment fragment0 = (BaseSearchListFragment) fragment;
                        fragment0.pendingAction = SelectOptionUtils.getSelectedFlag(conditionList, "filterLast3days");
                        fragment0.pageCounter = SelectOptionUtils.getSelectedFlag(conditionList, "filterPhoneNone");
                        fragment0.pageLimit = SelectOptionUtils.getSelectedFlag(conditionList, "filterEmailNone");
                        fragment0.refresh();
                    }
                }
            });
        }
        screenPopup.showAbove = popupAbove;
        screenPopup.show(MyApp.getScreenHeight(), MyApp.getScreenWidth() - searchInput.getHeight() - ViewUtils.dpToPx(34.0F) - MyApp.getStatusBarHeight());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.xs.cross.telsato.R.id.tv_cancel:
                    finish();
                break;
            case com.xs.cross.telsato.R.id.tv_search_max_size: // 选择最大条数
                // Picking a size does not apply it at once; it first loads the user's rights for
                // rightsType.
                DialogHelper.createSelectableListDialog(getContext(), "选择最大条数", maxSizeOptions, true, themeColor, new IndexCallback() {
                    // If the rights allow this size, maxSize and the label take it. If not, the
                    // option is unselected and the minimum VIP dialog is shown, with its message
                    // replaced by vipMessageCode when that code is set and the VIP info exists.
                    private void applyMaxSize(long time, String text, int position, UserRightsBean bean1) {
                        if (bean1.isCanSelectNum(rightsType, time)) {
                            maxSize = time;
                            maxSizeView.setText(text);
                        } else {
                            maxSizeOptions.get(position).setSelect(false);
                            if (bean1.getMinSupportVip() != null && vipMessageCode != 0){
                                bean1.getMinSupportVip().setMsg0(BaseActivity.getStringRes(vipMessageCode));
                            }
                            showVipDialog(bean1.getMinSupportVip());
                        }
                    }
                    
                    @Override
                    public void accept(int position) {
                        String text = maxSizeOptions.get(position).getText();
                        long time = maxSizeOptions.get(position).getTime();
                        Base0Activity.logMessage("text:" + text);
                        // Without freeConfig, only an error toast is shown and maxSize stays the
                        // same.
                        if (freeConfig != null) {
                            AccountUtils.fetchRightsWithCallback(rightsType, getContext(), bean -> {
                                applyMaxSize(time, text, position, bean);
                            });
                        } else {
                            ToastUtils.showResId(com.xs.cross.telsato.R.string.err_data_restart_app);
                        }
                    }
                });
                break;
            case com.xs.cross.telsato.R.id.view_search:
                //搜索
                prepareSearch(searchInput.getText().toString());
                break;
            case com.xs.cross.telsato.R.id.tv_search_location: // 地区
                // Opens the area picker with request code 201, which onActivityResult handles, and
                // passes hasGlobal to it.
                ActivityNavigator.startActivityWithBean(getContext(), SelectAreaNewActivity.class, new LastActivityBean().put("isHasGlobal", hasGlobal).setRequestCode(201));
                break;
        }
    }

    public void setVipMessageCode(int vipMessageCode) {
        this.vipMessageCode = vipMessageCode;
    }

    /**
     * True shows the history/hot panel and hides the filter bar; false only hides the panel.
     */
    public void setHistoryVisible(boolean isRefresh) {
        if (historyHotLayout != null) {
            historyHotLayout.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
        }
        if (isRefresh && getAddViewContainer() != null) {
            getAddViewContainer().setVisibility(View.GONE);
        }
    }

    /**
     * Takes effect only if called before initMaxSizeViews, which applies these resources once.
     */
    public void setHotBackground(int backgroundRes, int iconRes) {
        topBackgroundRes = backgroundRes;
        topIconRes = iconRes;
    }

    /**
     * @param needStopRequest 为 true 时绑定结束循环接口的回调, 否则绑定结束普通接口的回调
     */
    public void bindFragmentCallback(BaseSearchListFragment fragment, boolean needStopRequest) {
        if (needStopRequest) {
            fragment.setLoadMoreListener(() -> stopLoopRequest());
        } else {
            fragment.setStateListener(isStop -> stopCommonRequest(isStop));
        }
    }

    /**
     * Requires searchInput, which is bound in initMaxSizeViews.
     */
    public String getSearchText() {
        return searchInput.getText().toString();
    }

    /**
     * Sets canLoadNext on every page to the opposite of isPause. A resume with isNow also asks
     * each page to load more, while prepareSearch's (false, false) only resets the label and
     * flags. Nothing happens unless hasPauseButton is true and pauseView is bound.
     */
    public void setSearchPaused(boolean isPause, boolean isNow) {
        if (hasPauseButton && pauseView != null) {
            pauseView.setText(isPause ? com.xs.cross.telsato.R.string.key_search_start : com.xs.cross.telsato.R.string.key_search_pause);
            CommonUtils.setCompoundDrawableDefault(getContext(), pauseView, isPause ? com.xs.cross.telsato.R.mipmap.ic_search_play : com.xs.cross.telsato.R.mipmap.ic_search_pause,
                    "左");
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    BaseSearchListFragment fragment = (BaseSearchListFragment) fragments.get(i);
                    fragment.canLoadNext = !isPause;
                    if (isNow && !isPause) {
                        fragment.loadMoreIfNeeded();
                    }
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained.
     */
    public BaseSearchActivity setSearchFragment(BaseSearchListFragment searchFragment) {
        this.searchFragment = searchFragment;
        return this;
    }
}
