/*
 * Abstract list fragment for a customs search screen with two panels above the results: a search
 * history backed by DbType storage, and hot words grouped into types. The hot panel has a
 * horizontal tab row of hot types and a flexbox grid of the words of the selected type. A history
 * callback, a tapped hot word, and a keyword returned from the hot-word picker all end in
 * search(). search() fills the input, stores the keyword and calls refresh(). hotLoaded lets the
 * hot panel be built later, when onVisibilityChanged reports the fragment visible. initView runs
 * the superclass setup before initViews, and loadData only refreshes history once the history
 * views exist.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.HistorySearchBean;
import com.xs.cross.telsato.bean.greendao.tools.DbType;
import com.xs.cross.telsato.bean.home.search.HotIndustryBean;
import com.xs.cross.telsato.bean.home.search.firm2.CompanySearchBean2;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsHotWordActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public abstract class CustomsSearchFragment extends ListFragment<MyTypeBean> implements View.OnClickListener {

    /**
     * When false at initViews time, the hot panel is not built until onVisibilityChanged(true);
     * the default true builds it immediately.
     */
    public boolean hotLoaded = true;

    public EditText searchInput;
    public TextView listSizeText;
    public View historyHotContainer;

    public View historyLayout;
    public RecyclerView historyRecycler;
    public List<HistorySearchBean> historyList = new ArrayList<>();
    public HistoryAdapter historyHelper;

    public View hotHintLayout;
    public RecyclerView hotRecycler;
    public RecyclerView hotTitleRecycler;
    public ImageView hotTitleImage;
    public HotWordAdapter hotWordAdapter;
    
    public List<MyTypeBean> customsList = new ArrayList<>();
    public List<MyTypeBean> hotTypes = new ArrayList<>();
    public List<MyTypeBean> hotIndustries = new ArrayList<>();
    public MyTypeBean selectedHotType;
    /**
     * Passed to every DbType history call (read, save, delete all), so it selects which stored
     * history this screen shows.
     */
    public int dbType;
    public String keyword;
    public CompanySearchBean2 searchBean;

    public void initViews() {
        historyHotContainer = findView(R.id.ll_history_and_hot);
        listSizeText = (TextView) findView(R.id.tv_list_size);

        initHistory();
        if (hotLoaded) {
            initHotWords();
        } else {
            findView(R.id.ll_hot_hint);
        }
    }

    /**
     * 初始化历史搜索
     */
    public final void initHistory() {
        historyLayout = findView(R.id.ll_history);
        historyRecycler = (RecyclerView) findView(R.id.rv_history);
        // search is handed to the helper as its callback, so the history list can start a search
        // with a stored keyword.
        historyHelper = DbType.initHistory(getContext(), historyRecycler, themeColor, this::search);

        findView(R.id.img_search_delete).setOnClickListener((view) -> {
            KeyboardUtils.hideKeyboard(view);
            // Clearing happens only through the dialog's confirm callback; clearHistory ignores
            // the string it receives.
            DialogHelper.createClearHistoryDialog(getContext(), themeColor, this::clearHistory);
        });

        refreshHistory();
    }

    /**
     * 刷新历史搜索
     */
    public void refreshHistory() {
        DbType.setHistoryDao(historyHelper, historyLayout, dbType);
    }

    /**
     * 删除数据库历史纪录
     */
    private void clearHistory(String sure) {
        // Deleting first and then refreshing makes the history list and its layout show the
        // now-empty store.
        DbType.deleteAll(dbType);
        refreshHistory();
    }

    /**
     * 初始化热词搜索
     */
    public void initHotWords() {
        hotHintLayout = findView(R.id.ll_hot_hint);
        // The list is cleared and refilled in place because the tab adapter below is built on this
        // same list object.
        hotTypes.clear();
        hotTypes.addAll(AppSettings.getHotWordsByType(""));

        hotRecycler = (RecyclerView) findView(R.id.rv_hot);
        hotTitleImage = (ImageView) findView(R.id.img_hot_title);

        SelectCustomsHotWordActivity.bindClickListeners(getContext(),
                (TextView) findView(R.id.tv_hot_title_all),
                (TextView) findView(R.id.tv_look_all),
                this::onLookAllClick);

        // Selecting a tab reports its position to onHotTitleSelected, which swaps the word grid to
        // that type.
        TabMenuAdapter tabMenuAdapt = new TabMenuAdapter(getContext(), hotTypes, R.layout.item_text_tab_customs_hint, this::onHotTitleSelected);
        hotTitleRecycler = (RecyclerView) findView(R.id.rv_hot_title);
        hotTitleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        hotTitleRecycler.setAdapter(tabMenuAdapt);

        hotRecycler.setLayoutManager(new FlexboxLayoutManager(getContext()));
        // The adapter keeps the hotIndustries list itself, so onHotTitleSelected refills that list
        // in place and calls refresh instead of building a new adapter.
        hotWordAdapter = new HotWordAdapter(getContext(), hotIndustries);
        hotRecycler.setAdapter(hotWordAdapter);
        hotWordAdapter.onItemClickListener = this::onHotItemSelected;

        // The first type is preselected and its words loaded. With no types the grid stays empty
        // and selectedHotType stays null, so "look all" passes null to the picker.
        if (!hotTypes.isEmpty()) {
            hotTypes.get(0).setSelect(true);
            onHotTitleSelected(0);
        }
    }

    private void onLookAllClick(View view) {
        SelectCustomsHotWordActivity.startActivity2(getContext(), selectedHotType);
    }

    /**
     * Click payloads that are not MyTypeBean are ignored.
     */
    private void onHotItemSelected(Object object) {
        if (object instanceof MyTypeBean) {
            MyTypeBean hotTypeBean = (MyTypeBean) object;
            search(hotTypeBean.getText());
        }
    }

    public final void onHotTitleSelected(int position) {
        // position must be a valid index into hotTypes.
        selectedHotType = hotTypes.get(position);
        ImageLoader.load(getContext(), selectedHotType.getText2(), hotTitleImage);

        List<MyTypeBean> hotWords = new ArrayList<>();
        // Unchecked cast: every hot type must carry a HotIndustryBean as its object, or this
        // throws ClassCastException.
        HotIndustryBean industryBean = (HotIndustryBean) selectedHotType.getObject();
        if (industryBean.getList() != null) {
            for (HotIndustryBean.ItemBean item : industryBean.getList()) {
                // Items with an empty English name are dropped, e.g. three items with one blank
                // name_en give two words. The English name is the word's text, which becomes the
                // search keyword.
                if (!TextUtils.isEmpty(item.getName_en())) {
                    MyTypeBean hotWord = new MyTypeBean(item.getName_en(), item.getName())
                            .setTime(item.getNumb())
                            .setObject(item);

                    hotWords.add(hotWord);
                }
            }
        }

        // Refilled in place so the adapter, which holds this list, sees the new words after
        // refresh.
        hotIndustries.clear();
        hotIndustries.addAll(hotWords);
        hotWordAdapter.refresh();
    }

    public void search(String keyword) {
        // The input is updated even for an empty keyword; an empty keyword then stops here, with
        // nothing saved or searched.
        TextViewHelper.setTextAndSelectEnd(searchInput, keyword);
        toast("准备搜索");
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            setHistoryVisible(false);
            KeyboardUtils.hideKeyboard(searchInput);

            // 切换启用状态以刷新输入框
            searchInput.setEnabled(false);
            searchInput.setEnabled(true);

            // The keyword is stored before refresh() starts the load; the history view is redrawn
            // only when saveToDb reports a save.
            saveHistory(keyword);
            refresh();
        }
    }

    public void saveHistory(String keyword) {
        boolean saved = DbType.saveToDb(keyword, dbType);
        if (saved) {
            refreshHistory();
        }
    }

    public void handleSelectedResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only request 207 with RESULT_OK and a MyTypeBean under "keyBean" starts a search;
        // anything else is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 207 &&
                    data.getSerializableExtra("keyBean") instanceof MyTypeBean) {

                MyTypeBean hotResult = (MyTypeBean) data.getSerializableExtra("keyBean");
                if (hotResult != null) {
                    search(hotResult.getText());
                }
            }
        }
    }

    public void setHistoryVisible(boolean visible) {
        // The container is null until initViews runs, so calls made earlier do nothing.
        if (historyHotContainer != null) {
            historyHotContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onVisibilityChanged(boolean visible) {
        // Builds the deferred hot panel at most once, on the first visible call while hotLoaded is
        // false.
        if (visible && !hotLoaded) {
            hotLoaded = true;
            initHotWords();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void loadData() {
        // historyLayout is set in initHistory, so a loadData before the views exist skips the
        // refresh.
        if (historyLayout != null) {
            refreshHistory();
        }
    }

    @Override
    public void initView() {
        super.initView();
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleSelectedResult(requestCode, resultCode, data);
    }

    @Override
    public void onDataLoaded(HttpReturnBean result) {
        // Any nonzero code is shown as an empty result; only code 0 updates total.
        if (result.getCode() != 0) {
            onEmptyResult();
            return;
        }
        total = syncTotal(result);
    }
}
