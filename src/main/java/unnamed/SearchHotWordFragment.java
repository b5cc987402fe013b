/*
 * Base for search list screens that show a search history panel and a hot-word picker above the
 * results. initView runs the parent setup and then initViews, which builds the HistoryHelper and,
 * when showHotWords is set, the hot-word title tabs and their items. A history entry, a hot-word
 * tap, or a keyword returned from another activity all funnel into search. search fills the edit
 * box, hides the history and hot panel and the keyboard, and calls refresh.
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
import com.xs.cross.telsato.bean.greendao.KeywordBean;
import com.xs.cross.telsato.bean.home.search.HotIndustryBean;
import com.xs.cross.telsato.bean.home.search.firm2.CompanySearchBean2;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.tools.SelectCustomsHotWordActivity;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public abstract class SearchHotWordFragment extends ListFragment<MyTypeBean> {

    public View hotHintLayout;
    public RecyclerView hotTitleRecycler;
    public ImageView hotTitleImage;
    public RecyclerView hotRecycler;
    public HotWordAdapter hotItemAdapter;
    public TextView listSizeView;
    public View historyLayout;
    public View historyAndHotLayout;
    public HistoryHelper historyHelper;
    public EditText searchEdit;
    public CompanySearchBean2 companySearchBean;
    public int historyType;
    public String keyword;

    public boolean showHotWords = true;
    /** A search has been started (the history panel then stays hidden). */
    public boolean loading;
    public MyTypeBean selectedTitle;
    public List<MyTypeBean> hotTitles = new ArrayList<>();
    /**
     * hotItems is the same list instance handed to hotItemAdapter, so it must be changed in place,
     * never replaced.
     */
    public List<MyTypeBean> hotItems = new ArrayList<>();

    /**
     * Callback for HistoryHelper clicks. Anything that is not a KeywordBean is ignored.
     */
    private void handleKeywordBean(Object bean) {
        if (bean instanceof KeywordBean) {
            KeywordBean keywordBean = (KeywordBean) bean;
            String key = keywordBean.getKeyword();
            search(key);
        }
    }

    /**
     * Hot-word item clicks search with the item's text, which selectHotTitle sets from the English
     * name.
     */
    private void handleTypeBean(Object bean) {
        if (bean instanceof MyTypeBean) {
            MyTypeBean  keywordBean = (MyTypeBean) bean;
            String key = keywordBean.getText();
            search(key);
        }
    }

    /**
     * Only RESULT_OK with non-null data is handled. Request code 207 searches with the text of the
     * MyTypeBean under the "keyBean" extra, and every other code is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 207:
                    if (data.getSerializableExtra("keyBean") instanceof MyTypeBean) {
                        MyTypeBean bean = (MyTypeBean) data.getSerializableExtra("keyBean");
                        if (bean != null) {
                            String key = bean.getText();
                            search(key);
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void onDataLoaded(HttpReturnBean netBean) {
        // A non-zero response code shows the empty state without updating total. Only code 0 syncs
        // total from the response.
        if (netBean.getCode() != 0) {
            onEmptyResult();
        } else {
            total = syncTotal(netBean);
        }
    }

    /**
     * position must be a valid index into hotTitles, and the title's object must be a
     * HotIndustryBean, or this throws. Entries with an empty English name are dropped. For
     * example, three entries where one has no name_en yield two hot words, each showing its count
     * from getNumb.
     */
    public final void selectHotTitle(int position) {
        selectedTitle = hotTitles.get(position);
        ImageLoader.load(getContext(),selectedTitle.getText2(), hotTitleImage);
        List<MyTypeBean> typeBeans = new ArrayList<>();
        HotIndustryBean bean = (HotIndustryBean) selectedTitle.getObject();
        if (bean.getList() != null) {
            for (HotIndustryBean.ItemBean itemBean : bean.getList()) {
                if (!TextUtils.isEmpty(itemBean.getName_en())) {
                    MyTypeBean typeBean = new MyTypeBean(itemBean.getName_en(),itemBean.getName()).setTime(itemBean.getNumb()).setObject(itemBean);
                    typeBeans.add(typeBean);
                }
            }
        }
        // Clearing and refilling in place keeps hotItemAdapter pointing at the list it was built
        // with, before it is told to refresh.
        hotItems.clear();
        hotItems.addAll(typeBeans);
        hotItemAdapter.refresh();
    }

    public void refreshHistory() {
        if (historyHelper != null) {
            historyHelper.refresh();
        }
    }

    public void setHistoryVisible(boolean isVisible) {
        if (historyAndHotLayout != null) {
            int visible = isVisible ? View.VISIBLE : View.GONE;
            historyAndHotLayout.setVisibility(visible);
        }
    }

    /**
     * Loading only refreshes the history panel, and only when its layout exists. The result list
     * is fetched through search's refresh call.
     */
    @Override
    public void loadData() {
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
        handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * historyLayout is looked up on every call, but the helper is created only once, and only when
     * the layout has ll_history.
     */
    public final void initHistory() {
        historyLayout = findView(R.id.ll_history);
        if (historyHelper == null && historyLayout != null) {
            historyHelper = new HistoryHelper(getContext(), historyType, historyLayout, this::handleKeywordBean);
        }
    }

    public void initHotWords() {
        hotHintLayout = findView(R.id.ll_hot_hint);
        hotTitles.clear();
        hotTitles.addAll(AppSettings.getHotWordsByType(""));
        hotRecycler = (RecyclerView) findView(R.id.rv_hot);
        hotTitleImage = (ImageView) findView(R.id.img_hot_title);
        SelectCustomsHotWordActivity.bindClickListeners(getContext(),
                (TextView) findView(R.id.tv_hot_title_all),
                (TextView) findView(R.id.tv_look_all),
                this::onLookAllClick);
        TabMenuAdapter flowAdapter = new TabMenuAdapter(getContext(), hotTitles, R.layout.item_text_tab_customs_hint,
                this::selectHotTitle);

        hotTitleRecycler = (RecyclerView) findView(R.id.rv_hot_title);
        hotTitleRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        hotTitleRecycler.setAdapter(flowAdapter);

        hotRecycler.setLayoutManager(new FlexboxLayoutManager(getContext()));
        hotItemAdapter = new HotWordAdapter(getContext(), hotItems);
        hotRecycler.setAdapter(hotItemAdapter);
        hotItemAdapter.onItemClickListener = this::handleTypeBean;
        // The first title is marked and its items loaded. With no titles, hotItems stays empty and
        // selectedTitle stays null, so "look all" then passes null.
        if (!hotTitles.isEmpty()) {
            hotTitles.get(0).setSelect(true);
            selectHotTitle(0);
        }
    }

    private void onLookAllClick(View view) {
        SelectCustomsHotWordActivity.startActivity2(getContext(), selectedTitle);
    }

    /** Shows the list's empty view (a search with no result) and returns it. */
    public View showSearchEmptyView() {
        onEmptyResult();
        return emptyView;
    }

    /**
     * The flag is stored even when there is no refreshLayout to apply it to.
     */
    public void setRefreshAllow(boolean allow) {
        refreshAllowed = allow;
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(allow);
        }
    }

    /** Empties the results. */
    public void clearData() {
        dataList.clear();
        notifyAdapter();
    }

    /** Hook: hides the "loading more" hint once results are in. */
    public void hideLoadAdd() {
    }

    public void initViews() {
        historyAndHotLayout = findView(R.id.ll_history_and_hot);
        listSizeView = (TextView) findView(R.id.tv_list_size);
        initHistory();
        if (showHotWords) {
            initHotWords();
        } else {
            findView(R.id.ll_hot_hint);
        }
    }

    /**
     * The edit text is set and the toast shown even for an empty key, but an empty key returns
     * before keyword changes or anything reloads.
     */
    public void search(String key) {
        TextViewHelper.setTextAndSelectEnd(searchEdit, key);
        toast("准备搜索");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // keyword is set before refresh() so the reload uses the new term.
        this.keyword = key;
        setHistoryVisible(false);
        KeyboardUtils.hideKeyboard(searchEdit);
        searchEdit.setEnabled(false);
        searchEdit.setEnabled(true);
        refresh();
    }

}
