/*
 * Mail search screen with three panels: saved search history, a hint list that offers the typed
 * keyword scoped to attachment name, subject or body, and a paged result list. Typing hides the
 * results and shows the hints once there is text. Tapping a hint stores its type, saves the
 * keyword to history, closes the keyboard, shows the result panel and refreshes the list. Each
 * request carries the keyword, the type when it is positive, and the filter popup's parameters,
 * and a change in the popup refreshes the same list. Activity results go to both the mail adapter
 * and the filter popup.
 */
package com.xs.cross.telsato.ui.activity.home.mailbox;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.tools.DbType;
import com.xs.cross.telsato.bean.home.mailbox.MailboxListBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.RecyclerListHelper;
import unnamed.BaseRecyclerAdapter;
import unnamed.DialogHelper;
import unnamed.MailboxFilterDialog;
import unnamed.HistoryAdapter;
import unnamed.KeyboardUtils;
import unnamed.MailboxListAdapter;
import unnamed.RecyclerUtil;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;
import unnamed.TextViewHelper;

public class MailboxSearchActivity extends BaseActivity {
    public EditText searchInput;
    /**
     * History key used by every DbType call here (initHistory, saveToDb, setHistoryDao,
     * deleteAll), so the history shown, saved and cleared is always the one under this key.
     */
    public int searchDbType = 21;
    /**
     * Only onKeywordChanged sets this, and only with non-empty text, so clearing the input keeps
     * the previous keyword.
     */
    public String keyword;
    /**
     * Sent as keywordType only when above 0; the starting 0 and the -1 from the top hint row both
     * mean no scope.
     */
    public int searchType;
    public HistoryAdapter historyAdapter;
    public MailboxListAdapter mailListAdapter;
    public RecyclerListHelper<MailboxListBean> listAdapter;
    public MailboxFilterDialog filterPopup;
    public View filterView;
    public TextView totalCountView;
    public BaseRecyclerAdapter<MyTypeBean> hintAdapter;//匹配关键字
    public List<MyTypeBean> hintItems = new ArrayList<>();
    //UI组件
    public View clearHistoryButton, hintLayout, historyLayout, resultLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mailbox_search;
    }

    @Override
    public void initView() {
        searchInput = (EditText) findViewById(R.id.et_search_input);
        //所有历史记录列表
        initHistoryList();
        //匹配项列表
        initHintList();
        //查询结果列表
        initResultList();
        // At start only the history panel shows; hints and results stay hidden until text is typed
        // or a search runs.
        TextViewHelper.setViewsVisible(false, hintLayout, resultLayout);
        // 配置输入框：文本监听 + 清除按钮逻辑
        TextViewHelper.bindSearchAction(searchInput, findViewById(R.id.img_delete_ed), new Callbacks.StringCallback() {
            @Override
            public void accept(String text) {
                onKeywordChanged(text);
            }
        }, null);
        // 点击事件绑定
        findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelClick(view));
        // 防止点击穿透
        TextViewHelper.setNoOpClicks(historyLayout, hintLayout, resultLayout);
    }

    @Override
    public void loadData() {
    }

    // ==================== 关键词变化：显示/隐藏匹配列表 ====================
    public void onKeywordChanged(String keyword) {
        // Any edit hides the results, which stay hidden until a search runs again.
        TextViewHelper.setViewsVisible(false, resultLayout);
        boolean hasText = !TextUtils.isEmpty(keyword);
        TextViewHelper.setViewsVisible(hasText, hintLayout); // 有内容显示匹配列表
        if (hasText) {
            // An empty input only hides the hints and leaves the stored keyword as it was.
            this.keyword = keyword;
            // Every hint row shows the current keyword, so all rows are redrawn.
            hintAdapter.refresh();
        }
    }

    public static void searchWithType(MailboxSearchActivity activity, int type) {
        activity.searchByType(type);
    }

    public final void searchByType(int type) {
        // Null and one-character keywords stop here with a toast; for example "a" is rejected and
        // "ab" goes on.
        if (TextUtils.isEmpty(keyword) || keyword.length() < 2) {
            ToastUtils.showShort("请输入至少2个字符");
            return;
        }
        // Stored before doSearch because onBeforeRequest reads it while the list refreshes.
        searchType = type;
        doSearch();
    }

    private void refreshList() {
        listAdapter.triggerRefresh();
    }

    private void showFilterPopup(View view) {
        // The popup drops down from the status bar view at offset 0,0, not from the tapped filter
        // view.
        filterPopup.showAsDropDown(getStatusBarView(), 0, 0);
    }

    // 执行搜索（发请求、保存历史等）
    public final void doSearch() {
        // Steps run in order: history save, keyboard close, result panel shown, then the list
        // request.
        saveKeyword(this.keyword);
        KeyboardUtils.closeKeyboard(searchInput);
        TextViewHelper.setViewsVisible(true, resultLayout);
        listAdapter.triggerRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes first to the mail adapter and then to the filter popup; each is skipped
        // while null.
        if (mailListAdapter != null) {
            mailListAdapter.onActivityResult(requestCode, resultCode, data);
        }
        // The filter's tag picker answers here.
        if (filterPopup != null) {
            filterPopup.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 清除历史记录
    private void clearHistory(String text) {
        // Deletes every saved entry under searchDbType, then redraws the history list.
        DbType.deleteAll(searchDbType);
        updateHistoryView();
    }

    private void onClearHistoryClick(View v) {
        KeyboardUtils.closeKeyboard(v);
        DialogHelper.createClearHistoryDialog(getContext(), themeColor, str -> clearHistory(str));
    }

    public void updateHistoryView() {
        DbType.setHistoryDao(historyAdapter, clearHistoryButton, searchDbType);
    }

    // 取消搜索（返回上一页）
    private void onCancelClick(View v) {
        finish();
    }

    public void saveKeyword(String keyword) {
        // The history list is redrawn only when saveToDb returns true.
        if (DbType.saveToDb(keyword, searchDbType)) updateHistoryView();
    }

    public final void initResultList() {
        resultLayout = findViewById(R.id.ll_content);
        totalCountView = (TextView) findViewById(R.id.tv_list_size);
        filterView = findViewById(R.id.view_filtrate);
        //筛选弹窗
        filterPopup = new MailboxFilterDialog(getContext(), () -> refreshList());
        filterView.setOnClickListener(view -> showFilterPopup(view));
        (listAdapter = new RecyclerListHelper<MailboxListBean>(this, R.layout.item_test) {

            @Override
            public void onBeforeRequest(HttpGetBean getBean) {
                super.onBeforeRequest(getBean);
                this.putParam("keyword", MailboxSearchActivity.this.keyword);
                int searchType = MailboxSearchActivity.this.searchType;
                // For example the "主题" row sets type 1 and sends keywordType=1, while the top row
                // sets -1 and sends no keywordType.
                if (searchType > 0) this.putParam("keywordType", searchType);
                // The filter's current parameters join every request, including refreshes started
                // by the popup itself.
                this.requestParams.putAll(filterPopup.getFilterParams());
            }

            @Override
            public void loadItemsFromResponse(HttpReturnBean response) {
                super.loadItemsFromResponse(response);
                // totalCount is read after super has handled the response and is shown highlighted
                // in the total-count text.
                TextViewHelper.setHighlightedLong(totalCountView, R.string.total_n_mail, totalCount);
            }

            @Override
            public void initExtra() {
                // The same instance is both the list adapter and mailListAdapter. setupNoDataView
                // below reads mailListAdapter, which is only assigned here.
                adapter = mailListAdapter = new MailboxListAdapter(this.getSelectContext(), items, 3);
                mailListAdapter.isSelectable = true;
                mailListAdapter.setMailboxType(false, 2);
            }

            @Override
            public void bindItem(ViewHolder2 holder, MailboxListBean item, int position) {
            }
        }).setupNoDataView(mailListAdapter.buildNoDataView());
        // The endpoint is set on the helper after construction.
        listAdapter.url = ApiUrls.handleMailList;
    }

    public final void initHistoryList() {
        historyLayout = findViewById(R.id.ll_history);
        clearHistoryButton = findViewById(R.id.img_search_delete);
        historyAdapter = DbType.initHistory(getContext(), (RecyclerView) findViewById(R.id.rv_history), themeColor, new Callbacks.StringCallback() {
            @Override
            public void accept(String text) {
                // Tapping a history entry only puts its text in the input with the cursor at the
                // end; it does not start a search.
                TextViewHelper.setTextAndSelectEnd(searchInput, text);
            }
        });
        clearHistoryButton.setOnClickListener(view -> onClearHistoryClick(view));
        // History is drawn once here and again after each successful save or clear.
        this.updateHistoryView();
    }

    public final void initHintList() {
        hintLayout = findViewById(R.id.ll_hint);
        RecyclerView rvRule = (RecyclerView) findViewById(R.id.rv_hint);
        hintItems.clear();
        // The add order sets the row order (attachment name, subject, body); each number is the
        // keywordType sent when that row is tapped.
        hintItems.add(new MyTypeBean(3, "附件名"));
        hintItems.add(new MyTypeBean(1, "主题"));
        hintItems.add(new MyTypeBean(2, "正文"));
        hintAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), hintItems, R.layout.item_mailbox_search_hint) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                TextView tvSearchText = (TextView) holder.getView(R.id.tv_search_text);
                // Only the first row shows the "搜索“keyword”" line, which searches with type -1, so
                // no scope is sent.
                TextViewHelper.setViewsVisible(position == 0, tvSearchText);
                if (position == 0)
                    MailboxSearchActivity.this.setTextOrEmpty(tvSearchText, "搜索“" + keyword + "”");
                holder.setText(R.id.tv_text1, item.getText());
                // Every row repeats the current keyword beside its scope label.
                holder.setText(R.id.tv_text2, keyword);
                holder.setOnClickListener(R.id.tv_search_text, view -> onSearchTextClick(view));
                holder.setOnClickListener(R.id.ll_item, view -> onHintItemClick(item, view));
            }

            private void onSearchTextClick(View v) {
                MailboxSearchActivity.searchWithType(MailboxSearchActivity.this, -1);
            }

            private void onHintItemClick(MyTypeBean item, View v) {
                MailboxSearchActivity.searchWithType(MailboxSearchActivity.this, item.getType());
            }
        };
        rvRule.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.setItemSpacing(rvRule, 2 * 8);
        rvRule.setAdapter(hintAdapter);
    }
}
