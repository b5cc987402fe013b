/*
 * Mail search screen. A typed or tapped term is saved to a local history stored under type 21, the
 * history panel is hidden, and the term is passed to a result list fragment created for all
 * statuses (type -1). The history panel lists earlier terms; tapping one refills the input and
 * searches again, and the whole history can be cleared after a confirmation. The keyboard opens
 * shortly after the screen loads.
 */
package com.xs.cross.telsato.ui.activity.home.email;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.HistorySearchBean;
import com.xs.cross.telsato.bean.greendao.tools.DbType;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.HistoryAdapter;
import unnamed.KeyboardUtils;
import unnamed.LazyItemFragment;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class MailSearchActivity extends BaseAddFragmentActivity implements View.OnClickListener {

    public View contentLayout;

    public View historyLayout;
    public RecyclerView historyList;
    /**
     * Key under which this screen's history entries are saved, listed and deleted.
     */
    public int historyType = 21;
    public HistoryAdapter historyAdapter;
    public List<HistorySearchBean> historyItems = new ArrayList<>();
    public List<MyTypeBean> typeItems = new ArrayList<>();

    public EditText searchInput;
    public TextView cancelButton;
    public RadiusTextView searchButton;
    public LazyItemFragment resultFragment;

    @Override
    public void initView() {
        super.initView();
        setTitleAndRefresh("");

        contentLayout = findViewById(R.id.ll_content);

        historyLayout = findViewById(R.id.ll_history);
        historyList = findViewById(R.id.rv_history);
        searchInput = findViewById(R.id.et_search_input);

        searchButton = findViewById(R.id.view_search);
        cancelButton = findViewById(R.id.tv_cancel);

        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        resultFragment = new LazyItemFragment();
        Bundle bundle = new Bundle();
        LastActivityBean pListBean = new LastActivityBean();
        pListBean.setType(-1);
        pListBean.setI(-1);

        bundle.putSerializable("keyBean", pListBean);
        // The result fragment is added at once but gets a query only through refreshResults.
        showFragment(resultFragment,bundle);

        historyLayout = findViewById(R.id.ll_history);
        historyList = findViewById(R.id.rv_history);
        // Tapping a history entry goes to onHistoryItemSelected.
        historyAdapter = DbType.initHistory(getContext(), historyList, themeColor, s -> onHistoryItemSelected(s));

        View viewHistoryDelete = findViewById(R.id.img_search_delete);
        viewHistoryDelete.setOnClickListener(view -> onClearHistoryClick(view));

        refreshHistory();
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(searchInput);
    }

    private void onClearHistoryClick(View view) {
        KeyboardUtils.hideKeyboard(view);
        DialogHelper.createClearHistoryDialog(getContext(), themeColor, s -> onClearHistoryConfirmed(s));
    }

    /**
     * The dialog's result string is not checked; every entry of historyType is deleted and the
     * panel redrawn.
     */
    private void onClearHistoryConfirmed(String s) {
        DbType.deleteAll(historyType);
        refreshHistory();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.view_search) {
            doSearch(searchInput.getText().toString());
        }
    }

    public void doSearch(String searchText) {
        Base0Activity.logMessage("准备搜索");
        // Empty input ends the search here without touching the views or the history.
        if (TextUtils.isEmpty(searchText)) {
            return;
        }

        if (TextUtils.isEmpty(searchText)) {
            ToastUtils.showShort("请输入名称");
            return;
        }

        // The results area is shown and the keyboard hidden before the term is stored and the
        // history panel hidden, so the results replace the history panel.
        contentLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboard(searchInput);
        searchInput.setEnabled(false);
        searchInput.setEnabled(true);

        saveSearchHistory(searchText);

        historyLayout.setVisibility(View.GONE);

        refreshResults(searchText);
    }

    public void refreshResults(String s) {
        Base0Activity.logMessage("执行搜索refreshListText");
        resultFragment.search(s);
    }

    public void saveSearchHistory(String searchText) {
        // The history panel is redrawn only when saveToDb returns true.
        if (DbType.saveToDb(searchText, historyType)) {
            refreshHistory();
        }
    }

    public final void onHistoryItemSelected(String s) {
        Base0Activity.logMessage("填充输入框的并搜索");

        // Fills the input with the cursor at the end, then takes the same search path, which also
        // saves the term to history again.
        TextViewHelper.setTextAndSelectEnd(searchInput,s);
        doSearch(s);
    }

    /**
     * 更新历史记录
     */
    public void refreshHistory() {
        DbType.setHistoryDao(historyAdapter, historyLayout, historyType);
    }

    @Override
    public void loadData() {
        super.loadData();

        // Waits 200 ms on the main thread before opening the keyboard on the search input, after
        // the screen has been shown.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        },200);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mail_search;
    }
}
