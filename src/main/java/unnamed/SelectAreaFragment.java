/*
 * Shows a letter-indexed country list for picking an area, with optional history, hot and global
 * sections, a side letter bar, a floating letter label and a search hint list. loadData reads the
 * cached countries and fills items with typed rows. For each sorted country it adds a letter
 * header when the letter changes, then a country row, and finally refreshes the adapter. The
 * adapter picks a layout per row type from itemLayouts and routes taps to onItemSelected, or to
 * loadProvinces when neither hideHistory nor isSelectMode is set. Selections go to the listener
 * given to setSelectListener, either directly or through the province dialog. initView must run
 * before loadData, which notifies listAdapter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.sort.SideBarView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.SelectAreaBean;
import com.xs.cross.telsato.bean.greendao.SelectAreaBeanDao;
import com.xs.cross.telsato.bean.other.area.CityBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.ProvinceBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.annotation.NonNull;

public class SelectAreaFragment extends BaseFragment {
    /**
     * These are row-type codes kept in MyTypeBean, and each needs a matching pair in itemLayouts.
     */
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_LETTER = 3;
    public static final int TYPE_COUNTRY = 4;
    public static final int TYPE_GLOBAL = 5;
    public LinearLayoutManager layoutManager;
    /**
     * Holds the rows shown by listAdapter in display order, and loadHistory keeps the history row
     * only at index 0.
     */
    public List<MyTypeBean> items = new ArrayList<>();
    public AreaListAdapter listAdapter;
    public SideBarView sideBar;
    public TextView sideLetterView;
    public CountryLettersComparator letterComparator;
    public List<CountryBean> countries;
    /**
     * Sorted copy of countries that filterSearch scans, so a search finds no countries before
     * loadData has run.
     */
    public List<CountryBean> allCountries = new ArrayList<>();
    public List<SelectAreaBean> historyAreas = new ArrayList<>();
    public List<CountryBean> hotCountries = new ArrayList<>();
    public RecyclerView recyclerView;
    public ListView hintListView;
    public SearchHintAdapter hintAdapter;
    /**
     * Shared with hintAdapter, so it is cleared and refilled in place rather than replaced.
     */
    public List<MyTypeBean> searchResults = new ArrayList<>();
    public View contentLayout;
    public List<ProvinceBean> provinces = new ArrayList<>();
    private Callbacks.ObjectCallback selectListener;
    private boolean ignoreScroll = false;
    /**
     * When true, history is not loaded, the arrow is hidden and a country tap selects the country
     * without fetching provinces.
     */
    public boolean isSelectMode;
    /**
     * When true, the history and hot sections are skipped entirely and a country tap selects the
     * country directly.
     */
    public boolean hideHistory;
    public boolean showGlobal;
    public SelectAreaBeanDao selectAreaDao;
    /**
     * Holds pairs of row type and layout resource, which are passed to the base adapter.
     */
    public int[][] itemLayouts;
    public TextView floatLetterView;
    // Scroll offset recorded the first time a letter header reaches the top
    public int scrollOffset;

    {
        // Instance initializers run at construction, so the table exists before initView builds
        // AreaListAdapter with it.
        itemLayouts = new int[][] {
                {TYPE_HISTORY, R.layout.item_select_area_history},
                {TYPE_HOT, R.layout.item_select_area_hot},
                {TYPE_LETTER, R.layout.item_select_area_az},
                {TYPE_GLOBAL, R.layout.item_select_area_global},
                {TYPE_COUNTRY, R.layout.item_select_area_country}
        };
    }

    @Override
    public void loadData() {
        // Loads countries from AppSettings on the first call, and later calls reuse the same list.
        getCountries();
        if (countries != null && !countries.isEmpty()) {
            hotCountries.clear();
            // The hot section needs hideHistory to be false, and history additionally needs
            // isSelectMode to be false.
            if (!hideHistory) {
                if (!isSelectMode) {
                    // loadHistory puts its header at index 0, ahead of the hot header added below.
                    loadHistory();
                }
                for (CountryBean next : countries) {
                    // A positive hot value puts the country in the hot grid.
                    if (next.getHot() > 0) {
                        hotCountries.add(next);
                    }
                }
                if (!hotCountries.isEmpty()) {
                    items.add(new MyTypeBean(TYPE_HOT, CommonUtils.getStringRes(R.string.area_hot)));
                }
            }
            if (showGlobal) {
                items.add(new MyTypeBean(TYPE_GLOBAL, CommonUtils.getStringRes(R.string.Global)));
            }
            allCountries.clear();
            allCountries.addAll(countries);
            // sortByLetter also sets each country's letter, which the header loop below compares.
            sortByLetter(allCountries);
            // Example: sorted letters A, A, B give the rows header A, country, country, header B,
            // country, because a header is added only when the letter differs from the previous
            // one.
            String firstLetter = "";
            for (CountryBean cBean : allCountries) {
                if (cBean.getLetters() != null && !firstLetter.equals(cBean.getLetters())) {
                    firstLetter = cBean.getLetters();
                    // The header also carries its first country as its object.
                    items.add(new MyTypeBean(TYPE_LETTER, firstLetter)
                            .setObject(cBean));
                }
                items.add(new MyTypeBean(TYPE_COUNTRY, cBean.getName())
                        .setObject(cBean));
            }
            listAdapter.notifyDataSetChanged();
        } else if (getActivity() != null) {
            // With no cached countries, this starts a fetch of the country list, shows an error
            // toast and closes the screen.
            new ApiRequests().fetchCountryList();
            ToastUtils.showResId(R.string.err_data_retry);
            getActivity().finish();
        }
    }

    public List<CountryBean> getCountries() {
        if (countries == null) {
            countries = AppSettings.getAllCountries();
        }
        return countries;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_area_country;
    }

    @Override
    public void initView() {
        letterComparator = new CountryLettersComparator();
        sideBar = findView(R.id.sideBar);
        sideLetterView = findView(R.id.tv_az2);
        sideBar.setTv_az(sideLetterView);
        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A null letter is treated as empty, which hides the letter bubble.
                if (s == null) {
                    s = "";
                }
                if (TextUtils.isEmpty(s)) {
                    sideLetterView.setVisibility(View.GONE);
                } else {
                    sideLetterView.setVisibility(View.VISIBLE);
                    sideLetterView.setText(s);
                }
                // Scans every row, and the last row whose text equals the letter wins. Example:
                // touching "B" finds the letter header with text "B" and scrolls it to the top
                // with zero offset. When nothing matches, the list does not move.
                int position = -1;
                for (int a = 0; a < items.size(); a++) {
                    MyTypeBean bean = items.get(a);
                    if (items.get(a).getType() == TYPE_LETTER) {
                        if (s.equals(bean.getText())) {
                            position = a;
                        }
                    } else if ((items.get(a).getType() == TYPE_HISTORY
                            || items.get(a).getType() == TYPE_HOT)
                            && s.equals(bean.getText())) {
                        position = a;
                    }
                }
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        contentLayout = findView(R.id.ll_content);
        floatLetterView = findView(R.id.tv_az);
        // The adapter is given items itself, so later changes to items appear after a notify.
        listAdapter = new AreaListAdapter(getContext(), items);
        recyclerView = findView(R.id.rv);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        // The greenDAO session's SelectAreaBean table backs the history section.
        selectAreaDao = MyApp.getDaoSession().getSelectAreaBeanDao();
        hintListView = findView(R.id.lv_hint);
        hintAdapter = new SearchHintAdapter(getContext(), searchResults);
        hintListView.setAdapter(hintAdapter);
        hintListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int charSequence, long l) {
                // The clicked index picks the hint row, and only country, province or city objects
                // are forwarded, so any other object is ignored.
                MyTypeBean bean = searchResults.get(charSequence);
                if (bean.getObject() instanceof CountryBean) {
                    CountryBean cBean = (CountryBean) bean.getObject();
                    onItemSelected(cBean);
                } else if (bean.getObject() instanceof ProvinceBean) {
                    ProvinceBean pBean = (ProvinceBean) bean.getObject();
                    onItemSelected(pBean);
                } else if (bean.getObject() instanceof CityBean) {
                    CityBean cBean = (CityBean) bean.getObject();
                    onItemSelected(cBean);
                }
            }
        });
    }

    /**
     * Uses recyclerView, layoutManager and floatLetterView, so it must be called after initView.
     */
    public final void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than settling, such as idle or dragging, clears ignoreScroll.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_SETTLING) {
                    ignoreScroll = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int recyclerViewOffset = recyclerView.computeVerticalScrollOffset();
                // The label is hidden first and shown again only when the top visible row matches
                // one of the branches below.
                floatLetterView.setVisibility(View.GONE);
                int firstItemIndex = layoutManager.findFirstVisibleItemPosition();
                int lastItemIndex = layoutManager.findLastVisibleItemPosition();
                MyTypeBean bean = items.get(firstItemIndex);
                // Letter headers also hold a CountryBean as their object, so both headers and
                // country rows take this branch and show that country's letter.
                if (bean.getObject() instanceof CountryBean) {
                    floatLetterView.setText(((CountryBean) bean.getObject()).getLetters());
                    floatLetterView.setVisibility(View.VISIBLE);
                } else if (bean.getType() == TYPE_LETTER) {
                    if (scrollOffset == 0) {
                        scrollOffset = recyclerViewOffset;
                    }
                    floatLetterView.setText(bean.getText());
                    floatLetterView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A 50 dp height converted to pixels.
     */
    public int letterHeightPx = ViewUtils.dpToPx(50);
    /**
     * Subtracts two equal 50 dp conversions, so the value is zero.
     */
    public int letterOffsetPx = ViewUtils.dpToPx(50) - letterHeightPx;


    public void loadProvinces(CountryBean cBean) {
        // Sends a GET for the tapped country's areas by its id, with the fragment's loading dialog
        // and message display turned off.
        HttpGetBean bean = new HttpGetBean(ApiUrls.staticCountryAreas);
        bean.put("id", cBean.getId());
        bean.setShowMsg(false).setLoadDialog(getDialog())
                .setReturnMain(false).setGet();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean it) {
                List<ProvinceBean> list = null;
                try {
                    // A parse failure is printed and then handled like an empty reply.
                    list = new Gson().fromJson(it.getText(), new TypeToken<List<ProvinceBean>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A country with no provinces is selected directly. Otherwise the province dialog
                // is handed selectListener itself instead of going through onItemSelected.
                if (list == null || list.size() == 0) {
                    onItemSelected(cBean);
                } else {
                    new ProvinceDialog(getContext()).show(cBean, list, selectListener);
                }

            }
        }));
    }

    public void setSelectListener(Callbacks.ObjectCallback selectListener) {
        this.selectListener = selectListener;
    }

    public void filterSearch(String s) {
        // Does nothing until initView has created the hint list and the content layout.
        if (hintListView != null && contentLayout != null) {
            searchResults.clear();
            // show is true for an empty query, which shows the normal list and hides hints.
            // Example: "" shows the country list, while "ch" hides it and fills the hint list.
            boolean show = TextUtils.isEmpty(s);
            hintListView.setVisibility(show ? View.GONE : View.VISIBLE);
            contentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            // Results are rebuilt only for a non-empty query, and an empty query leaves
            // searchResults cleared behind the hidden hint list.
            if (!show) {
                for (CountryBean bean : allCountries) {
                    // A country matches when its name contains the query ignoring case, or when
                    // StringUtils.startsWithFirstChar accepts its getNamePy value.
                    if (StringUtils.containsIgnoreCase(bean.getName(), s)
                            || StringUtils.startsWithFirstChar(bean.getNamePy(), s)) {
                        searchResults.add(new MyTypeBean(bean.getName()).setObject(bean));
                    }
                }
                for (ProvinceBean pBean : provinces) {
                    // Provinces are tested on getN and getE, and their cities below on getN alone,
                    // so one query can add a province and several of its cities.
                    if (StringUtils.containsIgnoreCase(pBean.getN(), s)
                            || StringUtils.startsWithFirstChar(pBean.getE(), s)
                    ) {
                        searchResults.add(new MyTypeBean(pBean.getN()).setObject(pBean));
                    }
                    if (pBean.getC() != null) {
                        for (CityBean cBean : pBean.getC()) {
                            if (StringUtils.containsIgnoreCase(cBean.getN(), s) || StringUtils.startsWithFirstChar(cBean.getN(), s)) {
                                searchResults.add(new MyTypeBean(cBean.getN()).setObject(cBean));
                            }
                        }
                    }
                }
                // The keyword goes to hintAdapter only after all matches have been added.
                hintAdapter.setKeyword(s);
            }
        }
    }

    public final void sortByLetter(List<CountryBean> nameList) {
        for (CountryBean bean : nameList) {
            // 设置每个国家的首字母
            bean.setLetters("#");
            // The "#" default stays when the name is empty, the pinyin is empty, or its first
            // character is not A to Z. Example: pinyin starting with "z" gives "Z", while one
            // starting with a digit keeps "#".
            String name = bean.getName();
            if (!TextUtils.isEmpty(name)) {
                String pinYin = PinyinUtil.toPinyin(name);
                if (!TextUtils.isEmpty(pinYin)) {
                    String firstCharacter = pinYin.substring(0, 1).toUpperCase();
                    if (firstCharacter.matches("[A-Z]")) {
                        bean.setLetters(firstCharacter.toUpperCase());
                    }
                }
            }
        }
        // letterComparator decides the order of countries and therefore of the letter headers
        // built from them.
        Collections.sort(nameList, letterComparator);
    }

    /**
     * Inner class, so it reads the fragment's items, flags and lists directly.
     */
    public class AreaListAdapter extends BaseDetailAdapter {

        public AreaListAdapter(Context context, List<MyTypeBean> list) {
            super(context, list, itemLayouts);
        }

        @Override
        public void bindItem(ViewHolder2 holder, MyTypeBean bean, int type, int position) {
            // A type with no case here binds nothing.
            switch (type) {
                case TYPE_HISTORY:
                    bindHistory(holder, bean, position);
                    break;
                case TYPE_HOT:
                    bindHot(holder, bean, position);
                    break;
                case TYPE_LETTER:
                    bindLetter(holder, bean, position);
                    break;
                case TYPE_COUNTRY:
                    bindCountry(holder, bean, position);
                    break;
                case TYPE_GLOBAL:
                    bindAll(holder, bean, position);
                    break;
            }
        }

        public final void bindCountry(ViewHolder2 holder, MyTypeBean bean, int position) {
            View llCountry = holder.getView(R.id.ll_item_country);
            View viewDivider = holder.getView(R.id.view_divider);
            holder.setText(R.id.tv_text, bean.getText());
            CountryBean cBean = (CountryBean) bean.getObject();
            // The divider is reset, then shown only when the next row is also a country. Example:
            // a country at 3 followed by a letter header at 4 gets no divider.
            viewDivider.setVisibility(View.GONE);
            if (position + 1 < items.size() && items.get(position + 1).getType() == TYPE_COUNTRY) {
                viewDivider.setVisibility(View.VISIBLE);
            }
            View imgGo = holder.getView(R.id.img_go);
            // The arrow is shown only when a tap leads to the province lookup.
            imgGo.setVisibility(hideHistory || isSelectMode ? View.GONE : View.VISIBLE);
            llCountry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (hideHistory || isSelectMode) {
                        onItemSelected(cBean);
                    } else {
                        loadProvinces(cBean);
                    }
                }
            });
        }

        public final void bindAll(ViewHolder2 holder, MyTypeBean bean, int position) {
            holder.setText(R.id.tv_text, bean.getText());
            // The global row passes its own MyTypeBean to the listener instead of a country.
            holder.setOnClickListener(R.id.ll_item_all, view -> onAllClicked(bean, view));
        }

        public final void bindHistory(ViewHolder2 holder, MyTypeBean bean, int position) {
            RecyclerView recyclerView = holder.getView(R.id.rv_history);
            holder.setOnClickListener(R.id.img_search_delete, view -> onClearHistoryClick(view));
            GridView gridView = holder.getView(R.id.fgv);
            // Builds a new grid adapter on each bind over the live historyAreas list.
            gridView.setAdapter(new SelectAreaGridAdapter(getContext(), historyAreas));
        }

        public final void bindHot(ViewHolder2 holder, MyTypeBean bean, int position) {
            GridView gridView = holder.getView(R.id.fgv);
            gridView.setAdapter(new CountryGridAdapter(getContext(), hotCountries));
        }

        public final void bindLetter(ViewHolder2 holder, MyTypeBean bean, int position) {
            holder.setText(R.id.tv_text, bean.getText());
        }

        private void onAllClicked(MyTypeBean bean, View view) {
            onItemSelected(bean);
        }

        private void onClearHistoryClick(View view) {
            // After confirmation, clearHistory deletes every stored area, ignores its string
            // argument and reloads, which removes the history header.
            DialogHelper.createClearHistoryDialog(getContext(), R.color.my_theme_color, s -> clearHistory(s));
        }

        private void clearHistory(String s) {
            selectAreaDao.deleteAll();
            loadHistory();
        }
    }

    public void loadHistory() {
        if (hideHistory) {
            return;
        }
        historyAreas.clear();
        // Lists entries newest first, by descending id.
        List<SelectAreaBean> list = selectAreaDao.queryBuilder().orderDesc(SelectAreaBeanDao.Properties.Id).list();
        historyAreas.addAll(list);
        if (historyAreas.size() == 0) {
            // When history is empty, the header is removed only if it sits at index 0, and the
            // side bar's history entry is hidden.
            if (!items.isEmpty()) {
                if (items.get(0).getType() == TYPE_HISTORY) {
                    items.remove(0);
                    sideBar.setHistoryVisible(false);
                }
            }
        } else {
            // The header is added only when none is already at index 0, so repeated loads do not
            // duplicate it.
            if (items.size() == 0 || items.get(0).getType() != TYPE_HISTORY) {
                items.add(0, new MyTypeBean(TYPE_HISTORY, CommonUtils.getStringRes(R.string.area_history)));
                sideBar.setHistoryVisible(true);
            }
        }
        // listAdapter can be null when this runs before initView.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public class CountryGridAdapter extends CommonAdapter<CountryBean> {

        public CountryGridAdapter(Context context, List<CountryBean> list) {
            super(context, list, R.layout.item_select_area_area_r);
        }

        @Override
        public void convert(ViewHolder2 holder, CountryBean bean, int position) {
            TextView tvArea = holder.getView(R.id.tv_text);
            String countryName = bean.getName();
            if (countryName == null) {
                countryName = "";
            }
            // Text size follows name length: over 10 characters gives 10 sp, 6 to 10 gives 12 sp,
            // and 5 or fewer gives 14 sp. Example: 8 characters gives 12 sp.
            if (countryName.length() > 10) {
                tvArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                tvArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, countryName.length() > 5 ? 12 : 14);
            }
            holder.setText(R.id.tv_text, countryName);
            tvArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemSelected(bean);
                }
            });
        }
    }

    public class SelectAreaGridAdapter extends CommonAdapter<SelectAreaBean> {

        public SelectAreaGridAdapter(Context context, List<SelectAreaBean> list) {
            super(context, list, R.layout.item_select_area_area_r);
        }

        @Override
        public void convert(ViewHolder2 holder, SelectAreaBean bean, int position) {
            TextView tvArea = holder.getView(R.id.tv_text);
            String countryName = bean.getName();
            if (countryName == null) {
                countryName = "";
            }
            if (countryName.length() > 10) {
                tvArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                tvArea.setTextSize(TypedValue.COMPLEX_UNIT_SP, countryName.length() > 5 ? 12 : 14);
            }
            holder.setText(R.id.tv_text, countryName);
            tvArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // History taps pass the stored SelectAreaBean, so the listener receives a
                    // different type than it does for country taps.
                    onItemSelected(bean);
                }
            });
        }
    }

    public void onItemSelected(Object object) {
        // Without a listener, selections are dropped.
        if (selectListener != null) {
            selectListener.accept(object);
        }
    }
}
