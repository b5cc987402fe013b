/*
 * Shows a searchable list of banks loaded from a server and ends the screen through finishWithBean
 * with the bank row the user taps, either in the full list or in the hint list of search matches.
 * initView wires up both lists and the search box first. loadData then requests the banks and
 * fills bankItems, which the hint filter later scans. Both lists hold MyTypeBean rows that carry
 * the bank's text and keep the original BankBean attached as the row's object.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.main.my.money.BankBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AreaItemAdapter;
import unnamed.SearchHintAdapter;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;

public class SelectBanksActivity extends BaseActivity {
    public EditText searchEdit;
    public ListView bankList;
    public ListView hintList;
    public AreaItemAdapter bankAdapter;
    public SearchHintAdapter hintAdapter;
    public List<MyTypeBean> bankItems = new ArrayList<>();
    public List<MyTypeBean> hintItems = new ArrayList<>();
    /**
     * Colour resource id, not a resolved colour value, handed to the bank list adapter.
     */
    public int themeColor7 = R.color.my_theme_color;

    /**
     * Posts to the common bank list endpoint with the loading dialog but without server messages,
     * and appends each returned bank to bankItems. The callback uses bankAdapter, so initListViews
     * must already have run when a response arrives.
     */
    public void loadBanks() {
        String url = ApiUrls.commonBankList;
        HttpGetBean getBean = new HttpGetBean(url);
        getBean.setShowMsg(false)
                .setLoadDialog(getLoadingDialog())
                .setReturnMain(false)
                .setPost();
        // The element type lets getList below read the response as a list of BankBean.
        getBean.setTypeBean(new TypeToken<List<BankBean>>() {
        }.getType());
        HttpUtils.request(getBaseActivity(), getBean
                .setOnFinish(new Callbacks.HttpCallback() {
                    @Override
                    public void accept(HttpReturnBean responseBean) {
                        if (responseBean.isDataOk()) {
                            List<BankBean> bankBeanList = responseBean.getList(BankBean.class);
                            // A successful response with no list leaves the bank list unchanged. A
                            // failed response only shows the HTTP error toast.
                            if (bankBeanList != null) {
                                for (BankBean item : bankBeanList) {
                                    String itemName = item.getText();
                                    bankItems.add(new MyTypeBean(itemName).setObject(item));
                                }
                                // bankItems was changed in place, so the adapter is told to
                                // redraw.
                                bankAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showHttpError(responseBean);
                        }
                    }
                }));
    }

    public final boolean containsText(String source, String query) {
        return StringUtils.containsIgnoreCase(source, query);
    }

    public final void initListViews() {
        bankList = findViewById(R.id.lv1);
        hintList = findViewById(R.id.lv_hint);
        bankAdapter = new AreaItemAdapter(getContext(), bankItems, themeColor7, null);
        bankList.setAdapter(bankAdapter);
        bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the adapter's own item list by the clicked position,
                // so the chosen row is the one on screen.
                MyTypeBean item = bankAdapter.getItems().get(position);
                finishWithBean(item);
            }
        });
        hintAdapter = new SearchHintAdapter(getContext(), hintItems);
        hintList.setAdapter(hintAdapter);
        hintList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyTypeBean item = hintAdapter.getItems().get(position);
                finishWithBean(item);
            }
        });
    }

    /**
     * 过滤提示列表
     */
    public void filterHints(String key) {
        // Rebuilds the hint list from the full bank list on every call. An empty or null key hides
        // the hint list and leaves it empty, so clearing the box falls back to the full list. Any
        // other key shows the hint list, filled with the banks whose text containsText accepts for
        // that key.
        hintItems.clear();
        boolean isEmpty = TextUtils.isEmpty(key);
        hintList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            for (MyTypeBean item : bankItems) {
                if (containsText(item.getText(), key)) {
                    hintItems.add(item);
                }
            }
        }
        hintAdapter.setKeyword(key);
    }

    @Override
    public void initView() {
        setTitleRes(R.string.bank);
        initListViews();

        searchEdit = findViewById(R.id.et_search_area);
        setFocusResetEditTexts(searchEdit);

        // Search input from the box, together with its delete icon, is routed to filterHints.
        // resultCallback is passed through as the last handler.
        TextViewHelper.bindSearchAction(searchEdit,
                findViewById(R.id.img_delete),
                text -> filterHints(text),
                resultCallback);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_select_banks;
    }

    @Override
    public void loadData() {
        loadBanks();
    }
}
