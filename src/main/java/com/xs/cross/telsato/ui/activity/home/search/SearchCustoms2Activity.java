/*
 * Drives a customs-data search screen with four pages (trade info, buyers, suppliers, analysis) in
 * a pager, with the tabs in a four-column grid. The current search is a PutCustomsBean taken from
 * the launching bean and handed to a CustomsSearchHelper. When the helper reports a change,
 * reloadBean pulls its bean back and pushes the text into both search inputs. A download button in
 * the base's add-view container is hidden on the first page, exports the buyer or supplier list on
 * pages 1 and 2, and on page 3 opens a report screen with a query map built from the bean. Picker
 * results for request codes 201 and 207 go into the helper, which refreshes 300 ms later.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsato.tools.AccountUtils;
import com.ralrevex.view.other.NoScrollViewPager;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.area.CountryStaticBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutCustomsBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.DownloadAnalysisReportActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.BaseFragment;
import unnamed.CommonUtils;
import unnamed.CustomsAnalyseFragment;
import unnamed.Customs2FirmListFragment;
import unnamed.CustomsSearchHelper;
import unnamed.CustomsTradeListFragment;
import unnamed.FragmentTabPagerAdapter;
import unnamed.ImageLoader;
import unnamed.ViewHolder2;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TabGridAdapter;
import androidx.annotation.Nullable;

/**
 * 海关搜索页面2
 */
public class SearchCustoms2Activity extends BaseSearchActivity {
    public NoScrollViewPager viewPager;
    public TextView searchInput2;
    /**
     * Current search conditions; null until set from the launching bean or pulled back from the
     * helper in reloadBean. Readers here check for null first.
     */
    public PutCustomsBean searchBean;

    public CustomsTradeListFragment tradeInfoFragment;//交易信息
    public Customs2FirmListFragment buyerFragment;//采购商
    public Customs2FirmListFragment supplierFragment;//供应商

    public CustomsAnalyseFragment analyseFragment;//分析

    /**
     * Created lazily by getCustomsSearcher with the bean at that moment and reloadBean as its
     * change callback. The search-area click and onActivityResult use this field directly.
     */
    public CustomsSearchHelper customsSearcher;//海关数据搜索

    public View downloadView;
    public ImageView downloadImage;
    public TextView downloadText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_customs2;
    }

    /**
     * Callback given to the helper. The update flag is not read; the bean is always replaced by
     * the helper's and the inputs redrawn.
     */
    private void reloadBean(boolean update) {
        searchBean = customsSearcher.getSearchBean();
        refreshSearchInput();
    }

    @Override
    public void prepareSearch(String text) {
        Base0Activity.logMessage("点了搜索");
        super.prepareSearch(text);
    }

    /**
     * Builds the download button once; a second call returns at once because downloadView is
     * already set. Earlier children of the container are removed. The click listener goes on the
     * container itself, so the whole container acts as the button.
     */
    public void initDownloadButton() {
        if (downloadView != null) {
            return;
        }
        LinearLayout addViewContainer = getAddViewContainer();

        downloadView = CommonUtils.inflateView(getContext(), R.layout.layout_download_report);
        downloadImage = downloadView.findViewById(R.id.img_download);
        downloadText = downloadView.findViewById(R.id.tv_download);

        addViewContainer.removeAllViews();
        addViewContainer.addView(downloadView);

        addViewContainer.setOnClickListener(this::onDownloadClick);
    }

    private void onDownloadClick(View v) {
        // Page index 3 is the analysis tab, matching the order of the tabs array in initViewPager.
        boolean isAnalyse = viewPager.getCurrentItem() == 3;
        // Each branch runs only if AccountUtils.runIfHasRight passes for its right number: 15 for
        // the report, 14 for the export.
        if (isAnalyse) {
            //下载报告
            AccountUtils.runIfHasRight(15, getContext(), () -> this.openDownloadReport());
        } else {
            //导出数据
            AccountUtils.runIfHasRight(14, getContext(), () -> this.refreshCurrentFragment());
        }
    }

    private void openDownloadReport() {
        // The report screen gets the same filter map as the query, carried in a LastActivityBean.
        Map<String, Object> map = buildQueryMap();
        ActivityNavigator.startActivityWithBean(getContext(), DownloadAnalysisReportActivity.class, new LastActivityBean().setMap(map));
    }

    /**
     * Starts an export on the visible page. Fragments are compared by identity, so the trade-info
     * and analysis pages do nothing here.
     */
    private void refreshCurrentFragment() {
        int cur = viewPager.getCurrentItem();
        if (fragments.get(cur) == buyerFragment) {
            buyerFragment.openExport();
        } else if (fragments.get(cur) == supplierFragment) {
            supplierFragment.openExport();
        }
    }

    public CustomsSearchHelper getCustomsSearcher() {
        // The helper keeps whatever searchBean holds at the first call, so initView calls this
        // only after reading the launching bean.
        if (customsSearcher == null) {
            customsSearcher = new CustomsSearchHelper(getContext(), searchBean, this::reloadBean);
        }
        return customsSearcher;
    }

    /**
     * Converts the bean into request parameters: country ids, the raw start and end times, and the
     * product, HS code, trade code, seller, buyer and port texts, each passed through
     * StringUtils.toLowerCaseSafe. With no bean, the map gets none of these keys. The value
     * returned is what SelectOptionUtils.deepCopyMap gives for the map.
     */
    public Map<String, Object> buildQueryMap() {
        Map<String, Object> map = new HashMap<>();
        if (searchBean != null) {
            CountryStaticBean sellerCountry = searchBean.sellerCountry;
            if (sellerCountry != null)
                HttpGetBean.putOnNull(map, "sellerCountryId", sellerCountry.getCountryId());
            CountryStaticBean buyerCountry = searchBean.buyerCountry;
            if (buyerCountry != null)
                HttpGetBean.putOnNull(map, "buyerCountryId", buyerCountry.getCountryId());

            // Dates go in with a plain put, so both keys are present whenever a bean exists.
            map.put("dateStart", searchBean.startTime);
            map.put("dateEnd", searchBean.endTime);

            HttpGetBean.putOnNull(map, "product", StringUtils.toLowerCaseSafe(searchBean.product));
            HttpGetBean.putOnNull(map, "hscode", StringUtils.toLowerCaseSafe(searchBean.hscode));
            HttpGetBean.putOnNull(map, "tradeCode", StringUtils.toLowerCaseSafe(searchBean.tradeCode));

            HttpGetBean.putOnNull(map, "seller", StringUtils.toLowerCaseSafe(searchBean.supplier));
            HttpGetBean.putOnNull(map, "buyer", StringUtils.toLowerCaseSafe(searchBean.buyer));

            HttpGetBean.putOnNull(map, "sellerPort", StringUtils.toLowerCaseSafe(searchBean.sellerPort));
            HttpGetBean.putOnNull(map, "buyerPort", StringUtils.toLowerCaseSafe(searchBean.buyerPort));
        }
        map = SelectOptionUtils.deepCopyMap(map);
        return map;
    }

    @Override
    public void loadData() {
        super.loadData();

        refreshSearchInput();
    }

    /**
     * Builds four tab labels, the tab grid and four fragments. Fragment order must match tab
     * order, because a tab position is used directly as the pager index. Ends with onTabSelected
     * so the download button matches the first page.
     */
    public final void initViewPager() {
        viewPager = findViewById(R.id.view_page);

        int[] tabs = {R.string.tab_customs_trade_info, R.string.research_buyer, R.string.research_supplier, R.string.tab_customs_analyse};
        List<MyTypeBean> list = new ArrayList<>();
        for (int res : tabs) {
            MyTypeBean typeBean = new MyTypeBean(BaseActivity.getStringRes(res));
            list.add(typeBean);
        }

        // The first tab starts highlighted, matching the pager's initial page 0.
        list.get(0).setSelect(true);
        TabGridAdapter tabAdapter = new TabGridAdapter(getContext(), list, null) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean data, int position) {
                super.convert(holder, data, position);
                holder.setOnClickListener(R.id.view_tab, v -> {
                    // the analyse tab needs a permission check first
                    if (position == 3) {
                        // Tab 3 switches only once requestFeature with feature 18 runs the
                        // callback; the other tabs switch at once.
                        requestFeature(18, () -> this.switchTab(position));
                    } else {
                        switchTab(position);
                    }
                });
            }

            // Keeps three things in step: the grid's highlighted item, the pager page and the
            // download button.
            private void switchTab(int position) {
                selectItem(position);
                viewPager.setCurrentItem(position);
                onTabSelected(position);
            }
        };
        tabAdapter.selectColor = R.color.my_theme_color_customs;
        tabAdapter.textColor = R.color.textColor_e0000000;
        tabAdapter.indicatorColor = R.color.my_theme_color_customs;

        GridView tabGrid = findViewById(R.id.gv_tab);
        // Four columns, one for each tab.
        tabGrid.setNumColumns(4);
        tabGrid.setAdapter(tabAdapter);

        fragments.clear();
        tradeInfoFragment = new CustomsTradeListFragment();
        buyerFragment = new Customs2FirmListFragment();
        supplierFragment = new Customs2FirmListFragment();
        // searchType 1 is what separates the supplier list from the buyer list, which uses the
        // same fragment class.
        supplierFragment.searchType = 1;
        analyseFragment = new CustomsAnalyseFragment();

        fragments.add(tradeInfoFragment);
        fragments.add(buyerFragment);
        fragments.add(supplierFragment);
        fragments.add(analyseFragment);

        // Every page gets the activity's elapsedBase and createdAt as its lastLoadTime and
        // createTime, plus the same argument bundle.
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = (BaseFragment) fragments.get(i);

            fragment.lastLoadTime = elapsedBase;
            fragment.createTime = createdAt;
            Bundle bundle = new Bundle();
            bundle.putLong("keyIng", 6L);
            bundle.putSerializable("keyCloseLazy", true);
            fragment.setArguments(bundle);
        }

        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());

        onTabSelected(viewPager.getCurrentItem());
    }

    /**
     * Pushes the bean's text into the base search through prepareSearch and into searchInput2.
     * Does nothing when there is no bean.
     */
    public final void refreshSearchInput() {
        if (searchBean != null) {
            prepareSearch(searchBean.getOneEdText());

            searchInput2.setText(searchBean.oneEdText);
        }
    }

    /**
     * Example: position 0 hides the button; 1 or 2 show the export icon and 导出数据; 3 shows the
     * report icon and 下载报告. Before initDownloadButton has run, this does nothing.
     */
    public void onTabSelected(int position) {
        if (downloadView != null) {
            downloadView.setVisibility(position == 0? View.GONE: View.VISIBLE);
            boolean isAnalyse = position == 3;

            ImageLoader.load(getContext(), isAnalyse? R.mipmap.ic_download_analysis_report: R.mipmap.ic_my_export_record, downloadImage);
            downloadText.setText(isAnalyse? "下载报告": "导出数据");
        }
    }


    @Override
    public void initView() {
        // Base fields set ahead of super.initView so that call already sees them.
        showHistoryPanel = false;
        searchMode = 2;
        themeColor = R.color.my_theme_color_customs;
        requireLogin = true;

        super.initView();

        setTitleRes(R.string.customs_data);

        // Only a PutCustomsBean from the launching bean is taken; any other bean leaves searchBean
        // null.
        if (lastActivityBean != null) {//传参数
            if (lastActivityBean.getBean() instanceof PutCustomsBean) {
                searchBean = ((PutCustomsBean) lastActivityBean.getBean());
            }
        }

        searchInput2 = findViewById(R.id.et_search_input);

        // The button must exist before initViewPager, whose closing onTabSelected call would
        // otherwise skip it.
        initDownloadButton();

        initViewPager();
        // Created after searchBean is read so the helper starts from the passed conditions. The
        // click listener below relies on this field being set.
        getCustomsSearcher();

        findViewById(R.id.ll_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customsSearcher.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 201:
                    Object bean1 = data.getSerializableExtra("keyBean");
                    if (bean1 instanceof CountryStaticBean) {
                        CountryStaticBean beanNew = (CountryStaticBean) data.getSerializableExtra("keyBean");
                        if (customsSearcher != null) {
                            customsSearcher.setCountry(beanNew);

                            // The time of the result is captured now and handed to the helper's
                            // refresh, which runs 300 ms later on the main looper.
                            long lastTime = System.currentTimeMillis();
                            new Handler(this.getMainLooper())
                            .postDelayed(() -> this.refreshAfterCountryPick(lastTime), 300);
                        }
                    }
                    break;
                case 207:
                    Object bean2 = data.getSerializableExtra("keyBean");
                    if (bean2 instanceof MyTypeBean) {
                        MyTypeBean beanNew = (MyTypeBean) data.getSerializableExtra("keyBean");
                        if (customsSearcher != null) {
                            // Only the picked item's text is passed to the helper.
                            customsSearcher.setSelectedText(beanNew.getText());

                            long lastTime = System.currentTimeMillis();
                            new Handler(this.getMainLooper())
                            .postDelayed(() -> this.refreshAfterTypePick(lastTime), 300);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Both delayed callbacks make the same refresh call with the flag set to true.
     */
    private void refreshAfterTypePick(long lastTime) {
        customsSearcher.refresh(true, lastTime);
    }

    private void refreshAfterCountryPick(long lastTime) {
        customsSearcher.refresh(true, lastTime);
    }
}
