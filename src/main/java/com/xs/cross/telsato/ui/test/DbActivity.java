/*
 * Stores and reads back two kinds of rows through greenDAO: search-history entries tagged with
 * historyType, and download URLs. Both DAOs come from the application's DaoSession in initView, so
 * the button handlers depend on initView having run. The left buttons save the input field's text
 * as a search or as a URL. The right buttons show the text of the row with the highest Id in
 * resultText.
 */
package com.xs.cross.telsato.ui.test;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.greendao.DaoSession;
import com.xs.cross.telsato.bean.greendao.DownloadFileDbBean;
import com.xs.cross.telsato.bean.greendao.DownloadFileDbBeanDao;
import com.xs.cross.telsato.bean.greendao.HistorySearchBean;
import com.xs.cross.telsato.bean.greendao.HistorySearchBeanDao;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DbActivity extends BaseActivity {

    public TextView resultText;
    public EditText inputText;
    public Button leftButton1, leftButton2;
    public Button rightButton1, rightButton2;
    /**
     * Type value written on every history row from this screen and used as the filter in every
     * history query, which keeps these rows apart from other types.
     */
    public int historyType = 666;
    /**
     * Number of history rows of historyType at which a new name evicts one before it is inserted.
     */
    public int historyLimit = 20;
    public HistorySearchBeanDao historyDao;
    public DownloadFileDbBeanDao downloadDao;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_db;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("数据库");

        DaoSession daoSession = MyApp.getDaoSession();
        historyDao = daoSession.getHistorySearchBeanDao();
        downloadDao = daoSession.getDownloadFileDbBeanDao();

        resultText = findViewById(R.id.tv_text);
        inputText = findViewById(R.id.et);
        leftButton1 = findViewById(R.id.but_l_1);
        leftButton2 = findViewById(R.id.but_l_2);
        rightButton1 = findViewById(R.id.but_r_1);
        rightButton2 = findViewById(R.id.but_r_2);

        leftButton1.setOnClickListener(v -> onSearchClick(v));
        leftButton2.setOnClickListener(v -> onSaveClick(v));

        rightButton1.setOnClickListener(v -> showLastSearch(v));
        rightButton2.setOnClickListener(v -> showLastDownload(v));
    }

    private void onSearchClick(View view) {
        saveSearchHistory(inputText.getText().toString());
    }

    private void onSaveClick(View view) {
        saveDownloadUrl(inputText.getText().toString());
    }

    private void showLastSearch(View view) {
        List<HistorySearchBean> dbBeanList = historyDao.queryBuilder()
                .orderDesc(HistorySearchBeanDao.Properties.Id)
                .where(HistorySearchBeanDao.Properties.Type.eq(historyType))
                .list();

        // Rows are sorted by Id descending within historyType, so index 0 is the row of this type
        // with the highest Id; with no rows the text is left as it was.
        if (!dbBeanList.isEmpty()) {
            resultText.setText(dbBeanList.get(0).getSearchName());
        }
    }

    private void showLastDownload(View view) {
        List<DownloadFileDbBean> dbBeanList = downloadDao.queryBuilder()
                .orderDesc(DownloadFileDbBeanDao.Properties.Id)
                .list();

        if (!dbBeanList.isEmpty()) {
            // The list is sorted by Id descending, so index 0 is the row with the highest
            // Id.
            resultText.setText(dbBeanList.get(0).getUrl());
        }
    }

    @Override
    public void loadData() {

    }

    /**
     * 添加
     *
     * @param searchName
     */
    public void saveSearchHistory(String searchName) {
        // Null or empty names are ignored.
        if (TextUtils.isEmpty(searchName)) {
            return;
        }

        QueryBuilder<HistorySearchBean> queryBuilder = historyDao.queryBuilder()
                .where(HistorySearchBeanDao.Properties.Type.eq(historyType));

        // Snapshot of every row of historyType, taken before the next where call adds the name
        // condition to the same builder.
        List<HistorySearchBean> dbBeanList = queryBuilder.list();

        // greenDAO's where appends a condition, so this query matches both the type and the exact
        // name.
        List<HistorySearchBean> dbBeanWhere = queryBuilder
                .where(HistorySearchBeanDao.Properties.SearchName.eq(searchName))
                .list();

        // An existing name is deleted and then inserted again below, so it moves to a new row
        // instead of duplicating; the cap is not checked because the count does not grow.
        if (!dbBeanWhere.isEmpty()) {
            //移除
            historyDao.delete(dbBeanWhere.get(0));
        } else {
            // For a new name when the type already holds 20 or more rows, the first row of the
            // unordered query is deleted, so a full list of 20 stays at 20 after the insert.
            if (dbBeanList.size() >= historyLimit) {
                //删除
                historyDao.delete(dbBeanList.get(0));
            }
        }

        HistorySearchBean dbBean = new HistorySearchBean();
        dbBean.setSearchName(searchName);
        dbBean.setType(historyType);

        historyDao.insert(dbBean);
    }

    /**
     * 添加
     *
     * @param filePath
     */
    public void saveDownloadUrl(String filePath) {
        // No duplicate check or cap applies here; each non-empty path adds a row.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        DownloadFileDbBean dbBean = new DownloadFileDbBean();
        dbBean.setUrl(filePath);

        downloadDao.insert(dbBean);
    }
}
