/*
 * Builds the form for creating or editing a customs product-monitoring task. The form holds a task
 * name, a buyer/supplier search type, a capped list of product keywords, and origin and arrival
 * country lists, and it posts them to the add or update endpoint depending on whether a
 * CustomsTaskBean was passed in. Each keyword the user types is first checked on the server: one
 * that passes joins selectedKeywords, and one that fails starts a streamed AI suggestion run. That
 * run asks for three suggestion kinds in turn, and each chunk passes from the HTTP callback
 * through aiHandler into aiKeywordGroups, where tapping a chip adds or removes it from
 * selectedKeywords. Keywords and countries are drawn as tags by fillTagLayout, and tapping a tag
 * reopens the matching picker through typeSelectListener.
 */
package com.xs.cross.telsato.ui.activity.home.search.customs.monitor;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusTextView;
import com.ralrevex.view.lgi.YhFlowLayout;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs.task.CustomsTaskBean;
import com.xs.cross.telsato.bean.other.area.AreaCountryBean;
import com.xs.cross.telsato.bean.other.area.CountryBean;
import com.xs.cross.telsato.bean.other.area.CountryBeanList;
import com.xs.cross.telsato.bean.other.event.ListRefreshBBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.tools.SelectMoreCountryActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.AppSettings;
import unnamed.BaseItemAdapter;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.CountrySelector;
import unnamed.DialogHelper;
import unnamed.KeywordInputDialog;
import unnamed.KeywordTagAdapter;
import unnamed.ProductKeyPicker;
import unnamed.RecyclerUtil;
import unnamed.SelectOptionUtils;
import unnamed.StringUtils;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class CustomsAddTaskActivity extends BaseActivity {

    public List<AreaCountryBean> areaCountries;
    public YhFlowLayout originCountryLayout, arrivalCountryLayout;
    public RadiusTextView okButton5;
    public EditText taskNameEdit;
    /**
     * isEditMode and editTask are set together in initView; submitTask uses them to pick the
     * update URL and to send the task id.
     */
    public boolean isEditMode;
    public CustomsTaskBean editTask;
    /**
     * Holds the latest HttpReturnBean delivered by the AI stream so its call can be cancelled when
     * a suggestion type ends or the AI area is switched off.
     */
    public HttpReturnBean pendingRequest;
    public CountrySelector countrySelector;
    public BaseItemAdapter clientTypeAdapter;
    /**
     * Receives the type passed to fillTagLayout: 0 for product keywords, ORIGIN_COUNTRY_TYPE (1)
     * or ARRIVAL_COUNTRY_TYPE (2) for the country rows.
     */
    public Callbacks.IndexCallback typeSelectListener;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_monitor;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("新增订阅任务");
        themeColor = R.color.my_theme_color_customs;
        // Edit mode is entered only when the launching bean is a CustomsTaskBean, which also
        // replaces the title set just above.
        if (lastActivityBean != null && lastActivityBean.getBean() instanceof CustomsTaskBean) {//编辑/修改
            editTask = (CustomsTaskBean) lastActivityBean.getBean();
            isEditMode = true;
            setTitleAndRefresh("修改订阅任务");
        }
        okButton5 = findViewById(R.id.tv_ok);
        okButton5.setColorId(themeColor);
        // The listener has to exist before any tag row is filled, because every tag click calls
        // it; the country cases do nothing when the list reports no country.
        typeSelectListener = index -> {
            switch (index) {
                case 0://产品关键词
                    productKeyPicker.showKeywords(selectedKeywords);
                    break;
                case 1://原产地
                    if (originCountries.isNoCountry()) {
                        return;
                    }
                    countrySelector.showCountries(originCountries, ORIGIN_COUNTRY_TYPE);
                    break;
                case 2://到达国家
                    if (arrivalCountries.isNoCountry()) {
                        return;
                    }
                    countrySelector.showCountries(arrivalCountries, ARRIVAL_COUNTRY_TYPE);
                    break;
            }
        };
        taskNameEdit = findViewById(R.id.et_taskName);
        initClientTypeList();//客户类型列表
        initProductKeyViews();//产品关键词设置
        initCountryViews();//地区设置

        okButton5.setOnClickListener(v -> {
            submitTask();
        });
    }
    /**
     * Two options, with the first preselected; submitTask sends searchType 1 when position 0 is
     * selected and 2 otherwise, and fillFromTask maps back with searchType - 1.
     */
    public final void initClientTypeList() {
        List<MyTypeBean> clientTypeList = new ArrayList<>();
        clientTypeList.add(new MyTypeBean("找采购商", "").setSelect(true));
        clientTypeList.add(new MyTypeBean("找供应商", ""));
        RecyclerView rvClientType = findViewById(R.id.rv_client_type);
        rvClientType.setLayoutManager(new GridLayoutManager(getContext(), 3));
        RecyclerUtil.addGridSpacing(rvClientType, 10, 0);
        rvClientType.setAdapter(clientTypeAdapter = new BaseItemAdapter(getContext(), clientTypeList, R.layout.item_customs_client_type) {
            @Override
            public void initStyle() {
                super.initStyle();
                textSize = 14;
                selectTextSize = 14;
                bgColor = R.color.color_f9f9f9;
                strokeColor = R.color.color_f9f9f9;
                selectBgColor = R.color.color_f2fcf8;
                selectStrokeColor = R.color.color_f2fcf8;
                textColor = R.color.color_1E1E1E;
                selectTextColor = R.color.color_29c28a;
            }

            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                RadiusTextView item_rv_customs_rtv_ai_key = (RadiusTextView) holder.getView(R.id.rtv_text);
                holder.setText(item_rv_customs_rtv_ai_key, item.getText());
                applySelectStyle(item_rv_customs_rtv_ai_key, item);
                setItemClick(item_rv_customs_rtv_ai_key, item);
            }
        });
    }

    /* 目的地/原产地国家*/
    public final void initCountryViews() {
        // The selector calls back with the type it was opened with, and the matching list takes
        // countrySelector.selectedList before its tag row is redrawn.
        countrySelector = new CountrySelector(getContext(), index -> {
            if (index == ORIGIN_COUNTRY_TYPE) {//原产地
                originCountries.setMyList(countrySelector.selectedList);
                refreshOriginCountryViews();
            } else {
                arrivalCountries.setMyList(countrySelector.selectedList);
                refreshArrivalCountryViews();
            }
        });
        originCountryLayout = findViewById(R.id.ll_country1);//原产地
        arrivalCountryLayout = findViewById(R.id.ll_country2);//采购方国家
        findViewById(R.id.ll_add_country1).setOnClickListener(this::onAddOriginCountry);
        findViewById(R.id.ll_add_country2).setOnClickListener(this::onAddArrivalCountry);
    }
    /**
     * Opens the multi-country picker with the current list, the selection cap and the type, which
     * comes back through onActivityResult to choose the list to replace.
     */
    private void onAddOriginCountry(View v) {
        SelectMoreCountryActivity.launch(getContext(), new LastActivityBean()
                .setBean(originCountries)
                .put("maxSelectCountry", maxSelectCountry)
                .put("isCustoms", true)
                .setType(ORIGIN_COUNTRY_TYPE));
    }
    private void onAddArrivalCountry(View v) {
        SelectMoreCountryActivity.launch(getContext(), new LastActivityBean()
                .setBean(arrivalCountries)
                .put("maxSelectCountry", maxSelectCountry)
                .put("isCustoms", true)
                .setType(ARRIVAL_COUNTRY_TYPE));
    }

    /* 产品关键词 */
    public View productKeyHint;//提示
    public YhFlowLayout productKeyLayout;//已选中的借鉴词
    /**
     * Pixel width available to one tag row, which fillTagLayout splits between tags and the
     * trailing count tag.
     */
    public int maxLayoutWidth;
    public BaseRecyclerAdapter<MyTypeBean> allKeywordAdapter;//分组的借鉴词
    /**
     * One entry per consecutive run of the same suggestion type; each entry's object is the
     * List<MyTypeBean> of suggestion chips shown under that group's header.
     */
    public List<MyTypeBean> aiKeywordGroups = new ArrayList<>();
    public int maxKeywordCount = 10;
    public View refreshAiView, aiKeywordAllView, aiDividerView, aiLoadingView;
    public TextView aiErrorHint;
    public View aiContentView;
    public final void initProductKeyViews() {
        // Converted to pixels once here; fillTagLayout adds tagSpacing and tagMarginEnd to every
        // tag width, and countWidth to the count tag.
        tagSpacing = ViewUtils.dpToPx(10);
        tagMarginEnd = ViewUtils.dpToPx(20);
        countWidth = ViewUtils.dpToPx(20);
        maxLayoutWidth = MyApp.getScreenHeight() - ViewUtils.dpToPx(152);
        productKeyHint = findViewById(R.id.tv_hint_productKey);
        productKeyLayout = findViewById(R.id.ll_productKeyText);//已选中的借鉴词
        aiDividerView = findViewById(R.id.view_divider_ai_product_key);
        refreshAiView = findViewById(R.id.refresh_ai);
        aiLoadingView = findViewById(R.id.ll_ai_loading);
        aiErrorHint = findViewById(R.id.tv_err_ai_hint);
        aiContentView = findViewById(R.id.ll_ai_content);
        aiKeywordAllView = findViewById(R.id.ll_ai_product_key_all);
        findViewById(R.id.ll_add_product_key).setOnClickListener(this::onAddProductKeyClick);

        // The picker edits its own keywordList, and onProductKeysChanged copies it back into
        // selectedKeywords.
        productKeyPicker = new ProductKeyPicker(getContext(), this::onProductKeysChanged);

        allKeywordAdapter = new BaseRecyclerAdapter<MyTypeBean>(getContext(), aiKeywordGroups, R.layout.item_rv_product_key) {
            @Override
            public void convert(ViewHolder2 holder, MyTypeBean item, int position) {
                // Groups without a chip list are left unbound; otherwise each group gets its own
                // flexbox list of chips headed by the group name.
                List<MyTypeBean> keywordList = (List<MyTypeBean>) item.getObject();
                if (keywordList == null) {
                    return;
                }
                RecyclerView item_rv_product_key = (RecyclerView) holder.getView(R.id.rv_product_key);
                BaseRecyclerAdapter adapter = new KeywordTagAdapter(
                        getContext(),
                        keywordList,
                        createKeywordHeaderView(item.getText())
                );
                adapter.typeListener = new Callbacks.TypeCallback() {
                    @Override
                    public void accept(MyTypeBean bean) {
                        // A tap on a selected chip deselects it and removes the keyword. A tap on
                        // an unselected chip selects and adds it only while the count is under
                        // maxKeywordCount and the text is not already chosen; the toasts explain a
                        // refusal.
                        if (bean.isSelect()) {//点击取消选中
                            bean.setSelect(false);
                            removeProductKey(bean.getText());
                        } else if (!isKeywordLimitReached(true)
                                && isKeywordAbsent(bean.getText(), true)
                                && !isKeywordLimitReached(true)) {//点击选中：未达到最大数量且不存在
                            bean.setSelect(true);
                            addKeywordAtTop(bean.getText());
                        }
                        // Redraws the inner chip list so the new selection state shows.
                        refresh();
                    }
                };
                item_rv_product_key.setLayoutManager(new FlexboxLayoutManager(getContext()));
                item_rv_product_key.setAdapter(adapter);
            }
        };
        RecyclerView rv_product_key_all = findViewById(R.id.rv_product_key_all);
        rv_product_key_all.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerUtil.addItemSpacing(rv_product_key_all, 14);
        rv_product_key_all.setAdapter(allKeywordAdapter);

        refreshAiView.setOnClickListener(this::onRefreshAi);
    }
    public ProductKeyPicker productKeyPicker;
    /**
     * Replaces selectedKeywords with the picker's list, then re-marks every AI chip as selected
     * when its text exactly equals a chosen keyword, so chips stay in step with removals made in
     * the picker.
     */
    private void onProductKeysChanged() {
        selectedKeywords.clear();
        selectedKeywords.addAll(productKeyPicker.keywordList);
        for (MyTypeBean group : aiKeywordGroups) {
            List<MyTypeBean> my3List = (List<MyTypeBean>) group.getObject();
            for (MyTypeBean item : my3List) {
                item.setSelect(false);
                for (MyTypeBean item2 : selectedKeywords) {
                    if (StringUtils.equalsExact(item2.getText(), item.getText())) {
                        item.setSelect(true);
                        break;
                    }
                }
            }
        }
        allKeywordAdapter.refresh();
        refreshProductKeyViews();
    }
    private void onAddProductKeyClick(View v) {
        // The add dialog is not opened once the keyword limit is reached.
        if (isKeywordLimitReached(true)) {
            return;
        }
        showAddProductKeyDialog();
    }
    private void onRefreshAi(View v) {
        // Reruns suggestions for the last keyword with isRefresh true, so the previous round's
        // results stay in the filter and the server is asked for different ones.
        loadAiKeywords(true, currentKeyword);
    }
    /**
     * Returns false at the first selected keyword that StringUtils.equalsOptionalCase matches,
     * optionally with an "already exists" toast; an empty selection always returns true.
     */
    public final boolean isKeywordAbsent(String keyword, boolean showToast) {
        for (int i = 0; i < selectedKeywords.size(); i++) {
            MyTypeBean productKey = selectedKeywords.get(i);
            if (StringUtils.equalsOptionalCase(productKey.getText(), keyword, false)) {
                if (showToast) {
                    ToastUtils.showShort("关键词已存在");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * The limit counts selectedKeywords against maxKeywordCount, so with 10 allowed, the 10th
     * keyword is still accepted and the 11th is refused.
     */
    public boolean isKeywordLimitReached(boolean showToast) {
        boolean limitReached = selectedKeywords.size() >= maxKeywordCount;
        if (limitReached && showToast) {
            ToastUtils.showShort("最多只能添加" + maxKeywordCount + "个");
        }
        return limitReached;
    }
    /**
     * Starts a fresh suggestion run: shows the loading state and the AI area, records the keyword
     * the stream belongs to, and empties the groups before the first chunk arrives.
     */
    public final void loadAiKeywords(boolean isRefresh, String keyword) {
        initAiHandler();
        setAiStateView(true);
        setAiRequestActive(true);
        currentKeyword = keyword;
        aiKeywordGroups.clear();//AI获取的分组关键词
        allKeywordAdapter.refresh();
        // With isRefresh false, oldList is rebuilt from the selected keywords alone. With true, it
        // keeps the previous round's suggestions, which were copied in when the last run ended,
        // and the selected keywords are appended. Either way oldList plus newList becomes the
        // filterProductList sent to the server.
        if (!isRefresh) {
            oldList.clear();
        }
        //旧数据
        for (MyTypeBean item : selectedKeywords) {
            oldList.add(item.getText());
        }
        newList.clear();
        // Index 0 requests the first entry of relationTypeNames; the handler chains the rest.
        requestAiKeywords(keyword, 0);
    }
    private void addProductKey(String keyword) {
        // A duplicate leaves the dialog open with its toast.
        if (!isKeywordAbsent(keyword, true)) {
            return;
        }
        checkKeyword(keyword);
        // The dialog closes as soon as the check request is sent, before its result is known.
        m_keywordInputDialog.dismiss();
    }

    public final void removeProductKey(String word) {
        for (MyTypeBean item : selectedKeywords) {
            if (StringUtils.equalsExact(word, item.getText())) {
                // The break ends the loop right after removal, so the for-each iterator never
                // advances over the modified list, which would throw
                // ConcurrentModificationException.
                selectedKeywords.remove(item);
                refreshProductKeyViews();
                break;
            }
        }
    }

    /**
     * Wraps the streamed text, the keyword and the type index into a MyTypeBean and posts it to
     * aiHandler; with no handler yet, the chunk is dropped.
     */
    public void sendAiMessage(String keyword, int type, int code, String text) {
        if (aiHandler != null) {
            Message message = new Message();
            // Equals MSG_AI_RESULT, the only what value the handler acts on.
            message.what = 239;
            message.obj = new MyTypeBean(text, keyword).setIndex(type);
            message.arg1 = code;
            aiHandler.sendMessage(message);
        }
    }
    public static final int MSG_AI_RESULT = 239;
    public Handler aiHandler;
    public int tagSpacing, tagMarginEnd, countWidth;
    public String currentKeyword;
    /**
     * Created once on the main looper, so all AI results update views on the main thread in the
     * order they were posted.
     */
    public final void initAiHandler() {
        if (aiHandler == null) {
            aiHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == MSG_AI_RESULT) {
                        int code = msg.arg1;
                        MyTypeBean myTypeBean = (MyTypeBean) msg.obj;
                        int type = myTypeBean.getIndex();
                        String text = myTypeBean.getText();
                        String keyword = myTypeBean.getText2();
                        // Code 1 carries one JSON chunk, code 2 marks the end of one suggestion
                        // type, and code 0 is ignored.
                        switch (code) {
                            case 0:
                                break;
                            case 1://获取
                                try {
                                    JSONObject jsonObject = new JSONObject(text);
                                    int jsonCode = jsonObject.getInt("code");
                                    // Only a chunk whose "code" is 0 and whose data.content is
                                    // non-empty is kept; a parse failure is logged and the chunk
                                    // is skipped.
                                    if (jsonCode == 0) {
                                        JSONObject dataObj = jsonObject.getJSONObject("data");
                                        String content = dataObj.getString("content");
                                        if (!TextUtils.isEmpty(content)) {
                                            newList.add(content);
                                            logMessage("AI扩展词:" + relationTypeNames[type] + "-----" + content);
                                            // A new group starts whenever the chunk's type differs
                                            // from the last group's type. For example, chunks of
                                            // types 0, 0, 1 give two groups, holding two chips and
                                            // one chip.
                                            if (aiKeywordGroups.isEmpty() || aiKeywordGroups.get(aiKeywordGroups.size() - 1).getType() != type) {
                                                MyTypeBean groupItem = new MyTypeBean(relationTypeNames[type]).setType(type);
                                                List<MyTypeBean> subList = new ArrayList<>();
                                                subList.add(new MyTypeBean(content));
                                                groupItem.setObject(subList);
                                                aiKeywordGroups.add(groupItem);
                                            } else {
                                                ((List<MyTypeBean>) aiKeywordGroups.get(aiKeywordGroups.size() - 1).getObject()).add(new MyTypeBean(content));
                                            }
                                            allKeywordAdapter.refresh();
                                        }
                                    }
                                } catch (Exception ex) {
                                    logMessage("JSONObject解析异常：" + ex + "\n" + text);
                                }
                                break;
                            case 2://结束
                                logMessage(relationTypeNames[type] + "结束了");
                                // The finished type's call is cancelled and cleared before the
                                // next type is requested.
                                if (pendingRequest != null && pendingRequest.getCall() != null) {
                                    pendingRequest.getCall().cancel();
                                    pendingRequest = null;
                                }
                                // A stream that ends for a keyword other than currentKeyword,
                                // because a newer run started, neither chains nor finishes the
                                // newer run.
                                if (StringUtils.equalsExact(currentKeyword, keyword)) {
                                    // With three names, the chain goes 0 to 1 to 2; at type 2, 3 <
                                    // 3 fails and the run is finalized.
                                    if (type + 1 < relationTypeNames.length) {
                                        requestAiKeywords(keyword, type + 1);
                                    } else {
                                        //上一次的旧数据
                                        oldList.clear();
                                        oldList.addAll(newList);
                                        newList.clear();
                                        logMessage("laseList:" + oldList.size());
                                        logMessage("newList:" + newList.size());
                                        setAiStateView(false);
                                    }
                                }
                                break;
                        }
                    }
                }
            };
        }
    }

    /**
     * Queued AI messages are removed so no chunk updates the views after the activity finishes.
     */
    @Override
    public void finish() {
        super.finish();
        logMessage("关闭1");
        if (aiHandler != null) {
            aiHandler.removeMessages(MSG_AI_RESULT);
        }
    }
    /**
     * While loading, the refresh button is hidden and the loader shown, and the default hint is
     * set. Once loading ends with no groups, the hint switches to the no-result text and the
     * content area is hidden.
     */
    public final void setAiStateView(boolean isLoading) {
        TextViewHelper.setViewsVisible(!isLoading, refreshAiView);
        TextViewHelper.setViewsVisible(isLoading, aiLoadingView);
        aiErrorHint.setText("抱歉，您添加的关键词系统暂无结果，已为您进行AI相关词扩展");
        TextViewHelper.setViewsVisible(true, aiContentView);
        if (!isLoading && aiKeywordGroups.isEmpty()) {
            aiErrorHint.setText("抱歉，您添加的关键词暂无相关AI拓展结果，请尝试添加其他关键词");
            TextViewHelper.setViewsVisible(false, aiContentView);
        }
    }
    /**
     * The keyword row uses type 0, so its tags reopen the keyword picker; the hint shows only when
     * nothing is selected.
     */
    public final void refreshProductKeyViews() {
        fillTagLayout(productKeyLayout, selectedKeywords, 0);
        TextViewHelper.setViewsVisible(selectedKeywords.isEmpty(), productKeyHint);
    }
    /**
     * Switching off hides the AI suggestion area, shows the divider and cancels any in-flight
     * stream call.
     */
    public final void setAiRequestActive(boolean active) {
        TextViewHelper.setViewsVisible(!active, aiDividerView);
        TextViewHelper.setViewsVisible(active, aiKeywordAllView);
        if (!active) {
            if (pendingRequest != null && pendingRequest.getCall() != null) {
                pendingRequest.getCall().cancel();
            }
        }
    }

    /* 自定义关键词 */
    public KeywordInputDialog m_keywordInputDialog;
    /**
     * The dialog is built on first use and reused after that; its callback is addProductKey.
     */
    public final void showAddProductKeyDialog() {
        if (aiKeywordGroups.size() >= maxKeywordCount) {
            ToastUtils.showShort("已达到最大数量" + maxKeywordCount + "个");
            return;
        }
        if (m_keywordInputDialog == null) {
            m_keywordInputDialog = new KeywordInputDialog(
                    getContext(),
                    new LDialogBean()
                            .setTitle("添加产品")
                            .setcId(themeColor)
                            .setSelectText(this::addProductKey)
            );
            m_keywordInputDialog.lineCount = 3;
            m_keywordInputDialog.maxLength = 50;
        }
        // Opens with an empty input each time.
        m_keywordInputDialog.showInput("", "请输入产品关键词");
    }

    /*=================================================================================
     * 国家/地区
     *===============================================================================*/
    public final int defaultMode = 0;
    /**
     * Newest keyword first, because addKeywordAtTop inserts at index 0.
     */
    public List<MyTypeBean> selectedKeywords = new ArrayList<>();
    /**
     * The order matches the request index: entry n is requested as type n + 1 and is the group
     * title for that type.
     */
    public final String[] relationTypeNames = {"近义词", "电商词", "下游产品词"};
    /**
     * oldList and newList together form the filterProductList of each suggestion request; newList
     * collects the suggestions of the current run.
     */
    public List<String> oldList = new ArrayList<>();
    public List<String> newList = new ArrayList<>();
    public CountryBean defaultCountry = SelectOptionUtils.createGlobalCountry();//默认选项是全部国家/地区
    public CountryBeanList originCountries = new CountryBeanList();//原产地（出货国家）
    public CountryBeanList arrivalCountries = new CountryBeanList();//到达国家（客户国家）
    /**
     * These values are both the picker request type and the fillTagLayout type, so they must stay
     * distinct from 0, which the keyword row uses.
     */
    public final int ORIGIN_COUNTRY_TYPE = 1, ARRIVAL_COUNTRY_TYPE = 2;
    /**
     * Passed to the multi-country picker as its selection cap.
     */
    public int maxSelectCountry = 10;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Only a CountryBeanList under "keyBean" is accepted; "keyIng" chooses origin when it
        // equals ORIGIN_COUNTRY_TYPE, and every other value, including a missing one (0), goes to
        // arrival.
        switch (requestCode) {
            case 201: {//多选国家
                Serializable bean = data.getSerializableExtra("keyBean");
                if (bean instanceof CountryBeanList) {
                    CountryBeanList list = (CountryBeanList) bean;
                    int countryType = data.getIntExtra("keyIng", 0);
                    if (countryType == ORIGIN_COUNTRY_TYPE) {
                        // The whole list object is replaced here, while the in-page selector path
                        // copies the selection into the existing list with setMyList.
                        originCountries = list;
                        refreshOriginCountryViews();
                    } else {
                        arrivalCountries = list;
                        refreshArrivalCountryViews();
                    }
                }
            }
            break;
        }
    }
    /**
     * A null list is ignored; an empty list gets one global-country entry from SelectOptionUtils,
     * so a country row never draws empty.
     */
    public final void ensureDefaultCountry(CountryBeanList list) {
        if (list == null) {
            return;
        }
        if (list.getList().isEmpty()) {
            list.getList().add(SelectOptionUtils.createGlobalCountry());
        }
    }
    public final void refreshOriginCountryViews() {
        ensureDefaultCountry(originCountries);
        fillTagLayout(originCountryLayout, originCountries.getMyList(), ORIGIN_COUNTRY_TYPE);
    }

    public final void refreshArrivalCountryViews() {
        ensureDefaultCountry(arrivalCountries);
        fillTagLayout(arrivalCountryLayout, arrivalCountries.getMyList(), ARRIVAL_COUNTRY_TYPE);
    }

    /* 填充数据 */
    public final void fillTagLayout(YhFlowLayout yhFlowLayout, List<MyTypeBean> items, int type) {
        // Tags are added in order while they fit in maxWidth, and the first one that does not fit
        // is replaced by a tag showing the total count, after which the loop stops.
        yhFlowLayout.removeAllViews();

        // Uses the full item count, not the number shown. For example, with five items and three
        // shown, the last tag reads the count 5.
        final String moreHint = items.size() + "个";
        int cWidth = (int) (CommonUtils.measureTextWidthForSize(moreHint, 14) + countWidth + 1);
        final int iIndentWidth = ViewUtils.dpToPx(10);
        int maxWidth = maxLayoutWidth - cWidth - ViewUtils.dpToPx(5);
        // Each tag is capped at half the row minus 10dp, so no single long word can fill the row.
        int spWidth = maxWidth / 2 - iIndentWidth;
        List<MyTypeBean> list = new ArrayList<>();
        int allWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            String text = items.get(i).getText();
            int twidth = (int) CommonUtils.measureTextWidthForSize(text, 14) + ViewUtils.dpToPx(1);
            twidth = twidth > spWidth ? spWidth : twidth;
            // Example with tagSpacing + tagMarginEnd = 30 px and maxWidth = 500: widths 100, 150
            // and 120 give running totals 130, 310 and 460, and a fourth tag of 80 needs 570 >
            // 500, so the count tag is added instead.
            if (allWidth + twidth + tagSpacing + tagMarginEnd > maxWidth) {
                list.add(new MyTypeBean(moreHint));
                break;
            }
            allWidth += twidth + tagSpacing + tagMarginEnd;
            list.add(items.get(i));
        }
        for (int i = 0; i < list.size(); i++) {
            String text = list.get(i).getText();
            View layoutTagView = CommonUtils.inflateView(getContext(), R.layout.layout_customs_monitor_text);
            TextView textView = layoutTagView.findViewById(R.id.tv_text);
            // The same cap that the width pass assumed, so the drawn tag is no wider than the
            // width it was measured at.
            textView.setMaxWidth(spWidth);
            textView.setTextSize(14);
            textView.setText(text);
            textView.setTag(i);
            CommonUtils.setBackgroundRounded(textView, 6, R.color.white);
            textView.setTextColor(CommonUtils.getColor2(R.color.textColor_333333));
            // Every tag, including the count tag, reopens the picker for this row's type.
            textView.setOnClickListener(v -> {
                typeSelectListener.accept(type);
            });
            int twidth = (int) CommonUtils.measureTextWidthForSize(text, 14);
            yhFlowLayout.addView(layoutTagView);
        }
    }

    /* AI关键词分组的标题 */
    public final View createKeywordHeaderView(String text) {
        // Header view shown above each AI suggestion group, showing the group name in grey.
        View headView = CommonUtils.inflateView(getContext(), R.layout.head_ai_product_key_text);
        RadiusTextView textView = headView.findViewById(R.id.rtv_text);
        setTextOrEmpty(textView, text);
        textView.setTextColor(CommonUtils.getColor2(R.color.textColor_999999));
        return headView;
    }

    @Override
    public void loadData() {
        // In edit mode the area country list is loaded from AppSettings if it is not held yet,
        // because fillFromTask maps the task's country ids through it. A new task instead draws
        // the default rows and asks the server for a default name.
        if (isEditMode) {
            if (areaCountries == null || areaCountries.isEmpty()) {
                areaCountries = AppSettings.getAreaCountries(false);
            }
            fillFromTask(editTask);
        } else {
            loadCountryViews();
            requestTaskInfo();
        }
    }

    public final void loadCountryViews() {
        refreshOriginCountryViews();
        refreshArrivalCountryViews();
    }

    public final void fillFromTask(CustomsTaskBean task) {
        TextViewHelper.setTextAndSelectEnd(taskNameEdit, task.getTaskName());
        // searchType 1 selects position 0 and 2 selects position 1, which mirrors submitTask.
        clientTypeAdapter.selectPosition(task.getSearchType() - 1);

        selectedKeywords.clear();
        if (task.getProductList() != null) {
            for (String keyword : task.getProductList()) {
                if (!TextUtils.isEmpty(keyword)) {
                    // Each keyword is inserted at the top, so a stored order of a, b, c shows as
                    // c, b, a; empty strings are skipped.
                    addKeywordAtTop(keyword);
                }
            }
            refreshProductKeyViews();
        }
        // Ids are turned back into CountryBeans through areaCountries; loadCountryViews then fills
        // any empty list with the global entry.
        originCountries.setList(SelectOptionUtils.findCountriesByIds(areaCountries, task.getOriginCountryIdList()));
        arrivalCountries.setList(SelectOptionUtils.findCountriesByIds(areaCountries, task.getArrivalCountryIdList()));
        loadCountryViews();
    }
    public final void addKeywordAtTop(String text) {
        selectedKeywords.add(0, new MyTypeBean(text));
        refreshProductKeyViews();
    }

    /*=================================================================================
     * 接口请求
     *===============================================================================*/

    public final void submitTask() {
        // The task name must be non-empty, with a toast from the helper, and at least one keyword
        // is needed before anything is sent.
        String url = isEditMode ? ApiUrls.monitorProductUpdate : ApiUrls.monitorProductAdd;
        if (StringUtils.isViewEmptyWithToast(taskNameEdit)) {
            return;
        }
        if (selectedKeywords.isEmpty()) {
            ToastUtils.showShort("请添加产品关键词");
            return;
        }
        String taskName = taskNameEdit.getText().toString();
        // Reads only the first option's selection; any state other than the first being selected
        // is sent as 2.
        int searchType = ((MyTypeBean) clientTypeAdapter.getItems().get(0)).isSelect() ? 1 : 2;
        List<Long> originIdList = new ArrayList<>();
        List<Long> arrivalIdList = new ArrayList<>();
        List<String> productList = new ArrayList<>();

        for (MyTypeBean item : selectedKeywords) {
            productList.add(item.getText());
        }
        // Only countries with a positive id are sent, so entries without one, such as a default
        // option, are left out of the request.
        for (CountryBean country : originCountries.getList()) {
            if (country.getId() > 0) {
                originIdList.add(country.getId());
            }
        }
        for (CountryBean country : arrivalCountries.getList()) {
            if (country.getId() > 0) {
                arrivalIdList.add(country.getId());
            }
        }

        HttpGetBean get = new HttpGetBean(url);
        if (isEditMode) {
            get.put("id", editTask.getId());
        }
        get.put("taskName", taskName);
        get.put("searchType", searchType);
        get.put("productList", productList);
        get.put("originCountryIdList", originIdList);
        get.put("arrivalCountryIdList", arrivalIdList);
        // Sent as a POST with a progress dialog; server messages are not shown automatically, and
        // onTaskSaved reports the outcome.
        get.setShowDialog(true).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), get.setOnFinish(this::onTaskSaved));
    }
    private void onTaskSaved(HttpReturnBean b) {
        if (b.isDataOk()) {
            ToastUtils.showShort(isEditMode ? "修改成功" : "添加成功");
            // Posts a refresh event keyed to the subscription task list so that list can reload.
            CommonUtils.postEvent(new ListRefreshBBus("key_customs_subscription_task"));
            // The activity stays open until the user confirms the notification-settings dialog,
            // whose OK closes it through FinishListener.
            DialogHelper.createNotificationSettingsDialog(getContext(), new LDialogBean().setOk(new FinishListener(this)));
        } else {
            // On failure the form stays open and the request state is reset before the error
            // toast.
            onRequestDone();
            ToastUtils.showHttpError(b);
        }
    }
    public final void requestTaskInfo() {//获取默认的名称
        String url = ApiUrls.monitorProductName;
        HttpGetBean get = new HttpGetBean(url);
        get.setShowDialog(false).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), get.setOnFinish(this::onTaskInfoLoaded));
    }
    private void onTaskInfoLoaded(HttpReturnBean b) {
        if (b.isDataOk()) {
            String taskName = b.getString("taskName");
            // The server name is applied only while the field is still empty, so it never
            // overwrites text the user has already typed.
            if (!TextUtils.isEmpty(taskName) && TextUtils.isEmpty(taskNameEdit.getText().toString())) {
                TextViewHelper.setTextAndSelectEnd(taskNameEdit, taskName);
            }
        }
    }
    /**
     * The server type is start + 1, and the earlier suggestions plus this round's are sent as a
     * filter, left out when both lists are empty.
     */
    public final void requestAiKeywords(String key, int start) {
        String url = ApiUrls.monitorProductRecommend;
        HttpGetBean get = new HttpGetBean(url);
        get.put("product", key);
        get.put("type", start + 1);

        List<String> logList = new ArrayList<>();
        logMessage("调动接口----type:" + (start + 1));
        logList.addAll(oldList);
        logList.addAll(newList);
        logMessage("过滤：" + logList.size() + new Gson().toJson(logList));
        if (!logList.isEmpty()) {
            get.put("filterProductList", logList);
        }
        // Requests a streamed response; the finish callback can fire once per chunk, each carrying
        // an input code and text for the handler.
        get.setInputStream(true);
        get.setShowDialog(false).setShowMsg(false).setPost();

        HttpUtils.request(getContext(), get.setOnFinish(b -> onAiMessage(key, start, b)));
    }
    private void onAiMessage(String key, int start, HttpReturnBean b) {
        // Keeps the newest response so its call can be cancelled when the type ends.
        pendingRequest = b;
        sendAiMessage(key, start, b.getInputCode(), b.getText());
    }

    public final void checkKeyword(String text) {
        // Any running suggestion stream is stopped and the AI area hidden before the keyword is
        // checked.
        setAiRequestActive(false);

        String url = ApiUrls.monitorProductStatus;
        HttpGetBean get = new HttpGetBean(url);
        get.put("product", text);
        get.setShowDialog(true).setDialogText("检测中...").setShowMsg(false).setPost();

        HttpUtils.request(getContext(), get.setOnFinish(b -> onCheckKeywordResult(text, b)));
    }
    private void onCheckKeywordResult(String text, HttpReturnBean b) {
        if (b.isDataOk()) {
            boolean status = b.isOneOk("checkStatus");
            // A passing keyword is added at the top when the limit allows; a failing one starts a
            // new suggestion run for it with a rebuilt filter.
            if (status) {
                boolean isLimitReached = isKeywordLimitReached(true);
                if (isLimitReached) {
                    return;
                }
                addKeywordAtTop(text);
            } else {
                loadAiKeywords(false, text);//重新获取AI
            }
        } else {
            ToastUtils.showHttpError(b);
        }
    }
}
