/*
 * Shows the trigger words held on the server and lets the user add or delete them. When no
 * MyTypeBean extra is passed, it can also return the chosen words to the caller. loadData calls
 * loadTriggerList, which rebuilds wordList and refreshes adapter, and successful add and delete
 * requests both end by reloading the list. wordList feeds the main adapter, the search filter and
 * the delete flow. Each item keeps two separate flags: isSelect marks words chosen for return, and
 * isCanSelect marks words ticked for deletion.
 */
package com.xs.cross.telsato.ui.activity.home.search.inquiry;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks.HttpCallback;
import com.telsato.tools.Callbacks.RefreshCallback;
import com.telsato.tools.Callbacks.StringCallback;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.task.TriggerBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.put.PutIdsBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.ApiUrls;
import unnamed.ActivityNavigator;
import unnamed.CommonUtils;
import unnamed.ImageLoader;
import unnamed.MyTypeAdapter;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import androidx.annotation.Nullable;
import com.telsato.tools.Callbacks;

/**
 * 触发词列表
 */
public class TriggerListActivity extends BaseActivity implements View.OnClickListener {

    public String userToken = AppSettings.getPlatName();
    /**
     * Platform flags read once when the activity is constructed; isTiktok and isYoutube pick the
     * adapter's selectable icon, and themeColor5 tints the buttons and the adapter.
     */
    public boolean isTiktok = AppSettings.isTiktok();
    public boolean alternatePlatform = AppSettings.isFacebook();
    public boolean isYoutube = AppSettings.isYoutube();
    public int themeColor5 = AppSettings.getThemeColor();

    public MyTypeAdapter searchAdapter;

    /**
     * Rebuilt on every load, with one entry per TriggerBean made from its word and id; the
     * getText2 values of ticked entries are what the delete request sends.
     */
    public List<MyTypeBean> wordList = new ArrayList<>();
    /**
     * Holds the same MyTypeBean objects as wordList, not copies, so flags changed through the
     * search results also change wordList.
     */
    public List<MyTypeBean> searchList = new ArrayList<>();
    /**
     * Replaced on each successful load; the load callback checks it for null before using it.
     */
    public List<TriggerBean> triggerList = new ArrayList<>();

    /**
     * True only when the launching bean extra is a MyTypeBean; then the confirm button is not
     * added and both adapters get setSelectMode(false).
     */
    public boolean selectMode;
    public EditText searchInput;
    /**
     * Comma split of the "keyString" extra, for example "cat,dog" gives ["cat","dog"]; stays null
     * when the extra is empty, and after each load it pre-selects the matching words.
     */
    public String[] selectedWords;
    public String keyString;
    public RecyclerView recyclerView;
    public RecyclerView searchRecyclerView;
    public View bottomSelectLayout;//底部选择按钮
    public View emptyView;

    public ImageView selectAllImage;//全选
    public TextView selectNumText;//选择数量

    public RadiusTextView deleteButton;//删除按钮
    public RadiusTextView addButton;//新增

    /**
     * Number of wordList entries ticked for deletion; it is recounted by the adapter callback only
     * while delete mode is on.
     */
    public int selectedCount;
    public MyTypeAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_trigger_lisg;
    }

    @Override
    public void initView() {
        if (getBeanExtra() instanceof MyTypeBean) {
            selectMode = true;
        }
        setTitleRes(R.string.trigger);
        if (!selectMode) {
            // Confirm collects getText of every isSelect entry in list order, joins them with
            // joinNonEmpty and finishes with that string; with nothing selected the tap does
            // nothing.
            setRightText(getStringRes(R.string.but_confirm), themeColor5, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> array = new ArrayList<>();
                    for (MyTypeBean bean : wordList) {
                        if (bean.isSelect()) {
                            array.add(bean.getText());
                        }
                    }
                    if (!array.isEmpty()) {
                        String word = SelectOptionUtils.joinNonEmpty(array);
                        finishWithString(word);
                    }
                }
            });
        }
        keyString = getIntent().getStringExtra("keyString");
        if (!TextUtils.isEmpty(keyString)) {
            selectedWords = keyString.split(",");
        }

        emptyView = findViewById(R.id.lv_no_data);
        searchInput = findViewById(R.id.et_search);
        // Each search action passes the typed text to filterWords.
        TextViewHelper.bindSearchAction(searchInput, findViewById(R.id.img_delete), new StringCallback() {
            @Override
            public void accept(String s) {
                filterWords(s);
            }
        }, null);

        bottomSelectLayout = findViewById(R.id.ll_bottom_select);
        bottomSelectLayout.setOnClickListener(this);
        deleteButton = findViewById(R.id.tv_delete);
        addButton = findViewById(R.id.tv_add);
        deleteButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        selectAllImage = findViewById(R.id.img_select_all);
        selectNumText = findViewById(R.id.tv_select_num);
        selectAllImage.setOnClickListener(this);
        findViewById(R.id.tv_button_cancel).setOnClickListener(this);
        findViewById(R.id.tv_button_ok).setOnClickListener(this);
        findViewById(R.id.ll_bottom_all).setOnClickListener(this);
        TextViewHelper.setRadiusWhite(deleteButton, themeColor5);
        TextViewHelper.setBackgroundColorId(addButton, themeColor5);
        TextViewHelper.setRadiusWhite((RadiusTextView) findViewById(R.id.tv_button_cancel), themeColor5);
        TextViewHelper.setBackgroundColorId((RadiusTextView) findViewById(R.id.tv_button_ok), themeColor5);
        adapter = new MyTypeAdapter(getContext(), wordList, new RefreshCallback() {
            @Override
            public void accept() {
                // Recounts only in delete mode; with 3 of 5 entries ticked, updateSelectState
                // shows "3/5".
                if (adapter.isDeleteMode()) {
                    selectedCount = 0;
                    for (int i = 0; i < wordList.size(); i++) {
                        if (wordList.get(i).isCanSelect()) {
                            selectedCount++;
                        }
                    }
                    updateSelectState();
                }
            }
        });
        adapter.themeColor = themeColor5;
        if (isTiktok) {
            adapter.selectableIcon = R.mipmap.ic_select1_yellow;
        } else if (isYoutube) {
            adapter.selectableIcon = R.mipmap.ic_select1_orange;
        }
        // The adapter's select mode is the inverse of this activity's selectMode flag.
        adapter.setSelectMode(!selectMode);
        adapter.setEmptyView(findViewById(R.id.lv_no_data));
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(recyclerView, 1, R.color.color_0A000000);
        recyclerView.setAdapter(adapter);

        // The empty callback means ticks made in the search results never update selectedCount or
        // the count label.
        searchAdapter = new MyTypeAdapter(getContext(), searchList, new RefreshCallback() {
            @Override
            public void accept() {
            }
        });
        searchAdapter.setSelectMode(!selectMode);
        searchAdapter.setEmptyView(findViewById(R.id.lv_no_data));
        searchRecyclerView = findViewById(R.id.rv_search);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addDivider(searchRecyclerView, 1, R.color.color_0A000000);
        searchRecyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // 204 is the request code passed to openUpdateText by the add button; an empty
            // returned word is ignored.
            if (requestCode == 204) {
                String word = data.getStringExtra("keyString");
                if (!StringUtils.anyEmpty(word)) {
                    addTriggerWord(word);
                }
            }
        }
    }

    @Override
    public void loadData() {
        loadTriggerList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_select_all:
                if (!wordList.isEmpty()) {
                    // Toggles all entries: if every entry is already ticked they are all cleared,
                    // otherwise all are ticked. The count label changes only through the adapter
                    // callback.
                    if (selectedCount == wordList.size()) {
                        for (int i = 0; i < wordList.size(); i++) {
                            wordList.get(i).setCanSelect(false);
                        }
                    } else {
                        for (int i = 0; i < wordList.size(); i++) {
                            wordList.get(i).setCanSelect(true);
                        }
                    }
                    adapter.refresh();
                }
                break;
            case R.id.tv_add:
                ActivityNavigator.openUpdateText(getContext(), getStringRes(R.string.new_trigger_words),
                        "", getStringRes(R.string.please_enter_trigger_words), 12, 204);
                break;
            case R.id.tv_delete:
                // Delete slides the bottom bar in and turns on delete mode; cancel slides it out
                // and turns delete mode off.
                CommonUtils.slideBottomView(bottomSelectLayout, true);
                adapter.setDeleteMode(true);
                break;
            case R.id.tv_button_cancel:
                CommonUtils.slideBottomView(bottomSelectLayout, false);
                adapter.setDeleteMode(false);
                break;
            case R.id.tv_button_ok:
                // Gathers the getText2 values of the ticked entries; if none are ticked, the bar
                // stays open and no request is sent.
                List<String> id = new ArrayList<>();
                for (MyTypeBean bean : wordList) {
                    if (bean.isCanSelect()) {
                        id.add(bean.getText2());
                    }
                }
                if (!id.isEmpty()) {
                    CommonUtils.slideBottomView(bottomSelectLayout, false);
                    adapter.setDeleteMode(false);
                    submitSelectedWords(id);
                }
                break;
        }
    }

    /**
     * Joins the getText2 values of the ticked entries, the same values that tv_button_ok sends for
     * deletion.
     */
    public String getSelectedWordsText() {
        List<String> array = new ArrayList<>();
        for (MyTypeBean bean : wordList) {
            if (bean.isCanSelect()) {
                array.add(bean.getText2());
            }
        }
        return SelectOptionUtils.joinNonEmpty(array);
    }

    /**
     * 提交删除选中词语
     *
     * @param id 提交选中词语
     */
    public final void submitSelectedWords(List<String> id) {
        // On success, loadTriggerList runs and shows its own loading dialog; on failure,
        // onRequestDone runs before the error toast.
        showLoadingDialog();
        HttpGetBean bean = new HttpGetBean(ApiUrls.inquiryTriggerDel);
        bean.setShowDialog(false).setShowMsg(false);
        bean.setPost();
        bean.setFormBodyArr(new PutIdsBean(id));
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean1) {
                if (bean1.isDataOk()) {
                    loadTriggerList();
                } else {
                    onRequestDone();
                    ToastUtils.showHttpError(bean1);
                }
            }
        }));
    }

    //加载触发词
    public final void loadTriggerList() {
        // The response is parsed as List<TriggerBean>. Each word starts unticked for deletion and
        // is selected when its status is 1; words named in selectedWords are then selected too.
        showLoadingDialog();
        HttpGetBean bean = new HttpGetBean(ApiUrls.inquiryTriggerList);
        bean.setLoadDialog(getLoadingDialog()).setShowMsg(false).setPost();
        bean.setTypeBean(new TypeToken<List<TriggerBean>>() {
        }.getType());
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean1) {
                // Cleared before the success check, so a failed load leaves an empty list, and the
                // pre-selection loop below then has nothing to match.
                wordList.clear();
                if (bean1.isDataOk()) {
                    triggerList = bean1.getList(TriggerBean.class);
                    if (triggerList != null) {
                        for (TriggerBean bean : triggerList) {
                            wordList.add(new MyTypeBean(bean.getWord(), bean.getId()).setObject(bean).
                                    setCanSelect(false).setSelect(bean.getStatus() == 1));
                        }
                    }
                } else {
                    ToastUtils.showHttpError(bean1);
                }
                // For each non-empty key, only the first entry with equal text is selected; for
                // "a,,b" the empty middle key is skipped.
                if (selectedWords != null) {
                    for (String k : selectedWords) {
                        if (!TextUtils.isEmpty(k)) {
                            for (MyTypeBean b : wordList) {
                                if (k.equals(b.getText())) {
                                    b.setSelect(true);
                                    break;
                                }
                            }
                        }
                    }
                }
                adapter.refresh();
            }
        }));
    }

    //新增关键词
    public final void addTriggerWord(String word) {
        // Saves the word with status 1 and reloads the whole list on success; a failure only shows
        // the error toast.
        HttpGetBean bean = new HttpGetBean(ApiUrls.inquiryTriggerSave);
        bean.put("word", word);
        bean.put("status", 1);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean1) {
                if (bean1.isDataOk()) {
                    loadTriggerList();
                } else {
                    ToastUtils.showHttpError(bean1);
                }
            }
        }));
    }

    /**
     * 过滤关键词
     *
     * @param keyword 关键字
     */
    public final void filterWords(String keyword) {
        // An empty keyword shows the full list again. Otherwise the search list holds entries
        // whose text contains the keyword, matched case by case: "ab" matches "cabin" but not
        // "AB". Entries with null text are skipped.
        boolean emptyKeyword = TextUtils.isEmpty(keyword);
        searchRecyclerView.setVisibility(emptyKeyword ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(emptyKeyword ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(keyword)) {
            searchList.clear();
            for (MyTypeBean word : wordList) {
                if (word.getText() != null && word.getText().contains(keyword)) {
                    searchList.add(word);
                }
            }
            searchAdapter.refresh();
        } else {
            adapter.refresh();
        }
    }

    /**
     * 更新选中状态
     */
    public final void updateSelectState() {
        // The label reads "selected/total", and the filled icon shows only when every entry is
        // ticked and at least one exists, so "0/0" keeps the empty icon.
        String string = selectedCount + "/" + wordList.size();
        selectNumText.setText(string);
        ImageLoader.loadImage(getContext(),
                selectedCount == wordList.size() && selectedCount > 0 ? R.mipmap.ic_select1_orange :
                        R.mipmap.ic_select0, selectAllImage);
    }
}
