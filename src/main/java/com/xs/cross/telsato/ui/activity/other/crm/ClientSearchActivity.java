/*
 * Searches either company clients or contacts, chosen by the isFirm flag in the launching bean;
 * that flag also picks the history category, the input hint and the result fragment. A search can
 * start from the keyboard search action, a history entry or a hint row, and each path ends in
 * performSearch. performSearch records the keyword in history, hides the keyboard, shows the
 * result area and hands the keyword to searchFragment. The keyword field is shared state: it is
 * written by every input path and read by performSearch and by the hint rows when they bind.
 */
package com.xs.cross.telsato.ui.activity.other.crm;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.tools.DbType;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ClientContactFragment;
import unnamed.ClientFirmAdapter;
import unnamed.ClientListFragment;
import unnamed.DialogHelper;
import unnamed.HistoryAdapter;
import unnamed.KeyboardUtils;
import unnamed.RecyclerUtil;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;

/**
 * 客户搜索页
 * - 按 isFirm 搜索公司客户或联系人
 * - 历史记录：点击历史项直接搜索，可清空
 * - 搜索后显示结果列表
 */
public class ClientSearchActivity extends BaseAddFragmentActivity {

    /**
     * Both panels start hidden in initView; performSearch shows contentLayout, and
     * onKeywordChanged hides it again on every edit.
     */
    public View hintLayout, contentLayout;
    public View historyLayout;
    public EditText searchInput;
    public View historyClearButton;
    public TextView listSizeText;
    public View extraView;

    public String keyword;
    /**
     * Holds the hint row type chosen (3, 1 or 2, or -1 for the plain search row); it is only
     * stored here and is not passed to the fragment.
     */
    public int searchMode;

    public List<MyTypeBean> hintItems = new ArrayList<>();
    public BaseRecyclerAdapter<MyTypeBean> hintAdapter;
    public boolean isFirm;

    public int dbType;
    public HistoryAdapter historyController;

    public ClientListFragment searchFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_client_search;
    }

    @Override
    public void initView() {
        isFirm = lastActivityBean.getMapB("isFirm");
        // The isSearch flag goes on the same bean that showFragmentWithBean later hands to the
        // result fragment.
        lastActivityBean.putB("isSearch");
        // 历史记录类型：公司客户 7，联系人 8
        dbType = isFirm ? 7 : 8;

        searchInput = findViewById(R.id.et_search_input);
        searchInput.setHint(isFirm ? "请输入公司名称" : "请输入联系人名称");
        initHistory();
        bindContentViews();
        TextViewHelper.setViewsVisible(false, hintLayout, contentLayout);
        // The search action goes through triggerSearch, which calls performSearch directly, so the
        // two-character minimum in startSearch does not apply here.
        TextViewHelper.bindSearchAction(searchInput, findViewById(R.id.img_delete_ed), new Callbacks.StringCallback() {
            @Override
            public void accept(String text) {
                keyword = text;
                triggerSearch(ClientSearchActivity.this);
            }
        }, null);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);

        TextViewHelper.setNoOpClicks(historyLayout, hintLayout, contentLayout);
        // currentFragment and searchFragment point to the same instance, and performSearch passes
        // keywords through searchFragment.
        if (isFirm) {
            currentFragment = searchFragment = new ClientFirmAdapter();
        } else {
            currentFragment = searchFragment = new ClientContactFragment();
        }
        showFragmentWithBean(currentFragment, lastActivityBean);
    }

    public final void bindContentViews() {
        contentLayout = findViewById(R.id.ll_content);
        listSizeText = findViewById(R.id.tv_list_size);
    }

    /**
     * Builds three hint rows with types 3, 1 and 2. Tapping a row calls startSearch with that
     * row's type, and the extra text on row 0 calls it with -1.
     */
    public final void initHintList() {
        hintLayout = findViewById(R.id.ll_hint);
        RecyclerView recyclerView = findViewById(R.id.rv_hint);
        hintItems.clear();
        hintItems.add(new MyTypeBean(3, "附件名"));
        hintItems.add(new MyTypeBean(1, "主题"));
        hintItems.add(new MyTypeBean(2, "正文"));
        hintAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), hintItems, R.layout.item_mailbox_search_hint) {

            @Override
            public void convert(ViewHolder2 holder, MyTypeBean bean, int postion) {
                TextView searchText = (TextView) holder.getView(R.id.tv_search_text);
                // Only row 0 shows the generic 'search "keyword"' line, so it appears once, at the
                // top of the list.
                TextViewHelper.setViewsVisible(postion == 0, searchText);
                if (postion == 0) {
                    ClientSearchActivity.this.setTextOrEmpty(searchText, "搜索“" + keyword + "”");
                }
                holder.setText(R.id.tv_text1, bean.getText());
                // keyword is read at bind time, so hintAdapter.refresh in onKeywordChanged
                // relabels every row with the new text.
                holder.setText(R.id.tv_text2, keyword);
                holder.setOnClickListener(R.id.tv_search_text, this::onSearchTextClick);
                holder.setOnClickListener(R.id.ll_item, (v) -> onItemClick(bean, v));
            }

            private void onSearchTextClick(View v) {
                triggerSearchWithMode(ClientSearchActivity.this, -1);
            }

            private void onItemClick(MyTypeBean bean, View v) {
                triggerSearchWithMode(ClientSearchActivity.this, bean.getType());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.setSpacing(recyclerView, 16);
        recyclerView.setAdapter(hintAdapter);
    }

    public final void initHistory() {
        historyLayout = findViewById(R.id.ll_history);
        historyClearButton = findViewById(R.id.img_search_delete);
        // Tapping a history entry goes to applyKeyword.
        historyController = DbType.initHistory(getContext(), findViewById(R.id.rv_history), themeColor, this::applyKeyword);
        historyClearButton.setOnClickListener(this::onClearHistoryClick);
        refreshHistory();
    }

    /**
     * Puts the text into the input with the cursor at the end, then searches at once without the
     * length check.
     */
    private void applyKeyword(String q) {
        TextViewHelper.setTextAndSelectEnd(searchInput, q);
        keyword = q;
        performSearch();
    }

    public void saveHistory(String q) {
        // The history list is reloaded only when saveToDb returns true.
        if (DbType.saveToDb(q, dbType)) {
            refreshHistory();
        }
    }

    public void refreshHistory() {
        DbType.setHistoryDao(historyController, historyClearButton, dbType);
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onClearHistoryClick(View view) {
        // The keyboard is hidden before the confirm dialog opens.
        KeyboardUtils.hideKeyboard(view);
        DialogHelper.createClearHistoryDialog(getContext(), themeColor, (statuss) -> clearAllHistory(statuss));
    }

    private void clearAllHistory(String statuss) {
        // The dialog's string argument is ignored; only history of this dbType (7 or 8) is
        // deleted, then the emptied list is redrawn.
        DbType.deleteAll(dbType);
        refreshHistory();
    }

    public void onKeywordChanged(String q) {
        // Any edit hides stale results. An empty query hides the hints and leaves the previous
        // keyword in place.
        TextViewHelper.setViewsVisible(false, contentLayout);
        boolean notEmptyQ = !TextUtils.isEmpty(q);
        TextViewHelper.setViewsVisible(notEmptyQ, hintLayout);
        if (notEmptyQ) {
            keyword = q;
            hintAdapter.refresh();
        }
    }

    public static void triggerSearch(ClientSearchActivity a) {
        a.performSearch();
    }

    public static void triggerSearchWithMode(ClientSearchActivity a, int type) {
        a.startSearch(type);
    }

    /**
     * The isEmpty check covers a null keyword before length is read. For example, "ab" runs the
     * search, while "a" only shows the toast and leaves searchMode unchanged.
     */
    public final void startSearch(int type) {
        if (!TextUtils.isEmpty(keyword) && keyword.length() >= 2) {
            searchMode = type;
            performSearch();
            return;
        }
        ToastUtils.showShort("请输入至少2个字符");
    }

    public final void performSearch() {
        // History is saved before the result area appears, so the keyword reaches the history list
        // even though the search itself runs in the fragment.
        saveHistory(keyword);
        KeyboardUtils.hideKeyboard(searchInput);
        TextViewHelper.setViewsVisible(true, contentLayout);
        searchFragment.setKeyword(keyword);
    }

    @Override
    public void loadData() {
    }
}
