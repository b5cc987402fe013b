/*
 * Runs a two-stage AI search chat. The user's text is streamed to a keyword-expansion endpoint.
 * When the stream ends with expanded products for a fresh query, those products go to a search
 * endpoint, and the results fill a chat item. Stream callbacks are posted to a main-looper
 * handler, which builds up the last chat item chunk by chunk; on the end code it shows an error,
 * drops the item, or starts the product search. inputBusy, conversationId and sourceIds are shared
 * by every request, and conversationId is taken from the streamed id and reused afterwards. A side
 * drawer holds firm and person source panels before the first send and a filter panel after it.
 * Opening from a saved record hides the setup views, loads that conversation's messages and may
 * rerun its last search.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.ai;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.telsato.tools.AccountUtils;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiChatRecordBean;
import com.xs.cross.telsato.bean.home.ai.AiDialogMsgBean;
import com.xs.cross.telsato.bean.home.ai.AiExpandKeywordBean;
import com.xs.cross.telsato.bean.home.ai.AiKeywordBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchChatBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchDataBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchFiltrateAllBean;
import com.xs.cross.telsato.bean.home.ai.AiSourceBean;
import com.xs.cross.telsato.bean.other.event.CloseActivityBus;
import com.xs.cross.telsato.bean.other.event.VipPayOkBus;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AiSearchChatAdapter;
import unnamed.AiSearchFilter;
import unnamed.AiSearchUtils;
import unnamed.AiSourceAdapter;
import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.Constants;
import unnamed.ImageLoader;
import unnamed.KeyboardUtils;
import unnamed.AiModelPicker;
import unnamed.RecyclerUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SelectOptionUtils;
import unnamed.SourcePanel;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastUtils;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Ai检索
 */
public class AiSearchActivity extends BaseActivity {
    /**
     * true：按企业搜索；false：按个人搜索
     */
    public boolean firmSource = true;
    /**
     * Holds the last visibility passed to setLoadingVisible.
     */
    public boolean loading4;
    /**
     * While true, updateSendButton forces the send icon to be unclickable. It is set when a stream
     * or search request starts and cleared by the stream's end message or by the search reply.
     */
    public boolean inputBusy;//发送按钮禁用
    public boolean fromRecord;//是否从历史记录打开
    /**
     * Checked only for view-more requests (isMore); the reply callback clears it before the result
     * is examined, so a failed reply also frees the next request.
     */
    public boolean searching;//上次查询未结束时不重复请求
    /**
     * Starts as the opened record's id, or null for a new session. The id field of a streamed
     * chunk overwrites it, and it is passed as id in the stream, search, result and history
     * requests.
     */
    public String conversationId;
    /**
     * Read from the active source panel on every send in refreshSourceState, or taken from the
     * record when one is reopened. When it is null, the requests leave out sources and only log.
     */
    public List<Integer> sourceIds;
    public TextView titleText;
    public ImageView modelIcon, modelSelectIcon;
    public RefreshLayout refreshLayout;
    public RecyclerView chatRecyclerView;
    public LinearLayoutManager chatLayoutManager;
    public AiSearchChatAdapter chatAdapter;
    /**
     * Three model tabs. Each tab's tag holds its index, and onTabClick passes that index to
     * selectModel as a position in modelList, so tab order must follow modelList order.
     */
    public RadiusLinearLayout[] modelTabLayouts = new RadiusLinearLayout[3];
    public HistoryRecordAdapter historyAdapter;
    public List<AiChatRecordBean> historyRecords = new ArrayList<>();
    /**
     * Index 0 is the firm type and index 1 the person type, matching the index that
     * selectSourceView and selectSourceTab receive.
     */
    public RadiusTextView[] searchTypeViews = new RadiusTextView[2];
    public View baffleView, sendAllLayout, searchTypeLayout, emptyHint;
    public EditText inputEdit;
    public ImageView sendButton;
    public AiModelPicker modelPopup;
    public List<MyTypeBean> modelList = AiSearchUtils.getMyTypes();
    /**
     * Starts as the type found for an empty key. initView replaces it from the record or the
     * launch bean, and selectModel then resets it to the modelList entry at the matching index.
     */
    public MyTypeBean currentModel = AiSearchUtils.findMyType("");
    public List<AiSourceBean> firmSourceList = new ArrayList<>();
    public List<AiSourceBean> personSourceList = new ArrayList<>();
    public DrawerLayout drawerLayout;
    public SourcePanel firmSourcePanel, personSourcePanel;
    public AiSearchFilter searchDrawer;
    /**
     * Shown as the user's bubble when a continue-expansion action runs. Because isLoading is true
     * in that case, the request sends the product as content instead of this text.
     */
    public static final String continueKeywordTag = "继续拓展关键词";
    public AiChatRecordBean chatRecord;
    public List<AiSearchChatBean> chatList = new ArrayList<>();
    /**
     * Main-looper handler that receives stream events. initMessageHandler creates it once, and
     * finish removes its queued chat messages.
     */
    public Handler messageHandler2;
    /**
     * The what code for stream events; handleMessage ignores any other code.
     */
    public static final int chatMessageWhat = 101;

    /**
     * 请求校验接口，成功后回调
     */
    public static void startWithCallback(Context context, Callbacks.ActionCallback call) {
        // POSTs the check endpoint with a progress dialog and no message toast. The callback runs
        // only when the reply's data is OK; otherwise nothing happens.
        HttpGetBean bean = new HttpGetBean(ApiUrls.aiExpandCheck);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(context, bean.setOnFinish(httpReturnBean -> {
            if (httpReturnBean.isDataOk()) {
                call.accept();
            }
        }));
    }

    public static void start(Context context, LastActivityBean bean) {
        // AiSearchLauncher is handed to runIfHasRight. When the launcher is invoked, it runs
        // startWithCallback, and a successful check then opens this activity with bean.
        AccountUtils.runIfHasRight(-1, context, new AiSearchLauncher(context, bean));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ai_search;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("");
        initEventBus();
        // Must exist before any stream request, because sendHandlerMessage drops events while the
        // handler is null.
        initMessageHandler();
        CommonUtils.postEvent(new CloseActivityBus(AiChatHistoryActivity.class.getName()));
        TextViewHelper.setViewsVisible(false, findViewById(R.id.img_record));
        // The launch bean decides the mode. A chat record reopens that conversation with its id,
        // source type, sources and model. Any other bean only supplies the model through its
        // modelText entry.
        LastActivityBean lastBean = lastActivityBean;
        if (lastBean != null) {
            if (lastBean.getBean() instanceof AiChatRecordBean) {
                fromRecord = true;
                chatRecord = (AiChatRecordBean) lastBean.getBean();
                conversationId = chatRecord.getId();
                if (chatRecord.getcBean() != null) {
                    // A record type of 0 means firm search; any other value means person search.
                    firmSource = chatRecord.getcBean().getType() == 0;
                    sourceIds = chatRecord.getcBean().getSources();
                }
                currentModel = AiSearchUtils.findMyType(chatRecord.getModel());
            } else {
                currentModel = AiSearchUtils.findMyType(lastBean.getMapString("modelText"));
            }
        }
        // initTitleBar also runs initDrawer, which creates both source panels and searchDrawer.
        // selectSourceView at the end of this method and loadData both depend on them.
        initTitleBar();
        // Must follow the record block, because the adapter takes firmSource, fromRecord and
        // chatRecord when it is created.
        initChatList();
        baffleView = findViewById(R.id.view_baffle);
        sendAllLayout = findViewById(R.id.ll_send_all);
        inputEdit = findViewById(R.id.et_msg);
        inputEdit.setHint(R.string.ai_hint_search);
        sendButton = findViewById(R.id.img_send);
        searchTypeLayout = findViewById(R.id.ll_search_type);
        // Starts disabled while the box is empty. The text listener below then enables it whenever
        // text is present, unless inputBusy is set.
        updateSendButton(false);
        TextViewHelper.addTextListener(inputEdit, s -> updateSendButton(!TextUtils.isEmpty(s)));
        // Each keyboard show or hide reaches onBarStateChanged, which scrolls the chat to its last
        // item.
        ImmersionBar.with(this).keyboardEnable(true)
                .statusBarDarkFont(titleVisible)
                .setOnKeyboardListener((isVisible, keyboardHeight) -> onBarStateChanged(isVisible, keyboardHeight))
                .init();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = inputEdit.getText().toString();
                // Empty input is ignored, so no empty user bubble or request is created.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                inputEdit.setText("");
                // Must run before startSearch. It fills sourceIds from the active panel, and the
                // stream request reads sourceIds when it is built.
                refreshSourceState();
                startSearch(text, null, false);
            }
        });
        // Setting a listener, even an empty one, makes the view clickable, so taps on it are
        // consumed instead of reaching the views beneath.
        baffleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        int[] tabIds = {R.id.rll_tab1, R.id.rll_tab2, R.id.rll_tab3};
        for (int i = 0; i < modelTabLayouts.length; i++) {
            modelTabLayouts[i] = findViewById(tabIds[i]);
            // The tag holds the index that onTabClick reads back and casts to int.
            modelTabLayouts[i].setTag(i);
            modelTabLayouts[i].setOnClickListener(view -> onTabClick(view));
        }
        int[] typeIds = {R.id.rtv_search_type_firm, R.id.rtv_search_type_person};
        for (int i = 0; i < searchTypeViews.length; i++) {
            searchTypeViews[i] = findViewById(typeIds[i]);
            // Tag 0 selects the firm panel and tag 1 the person panel through selectSourceView.
            searchTypeViews[i].setTag(i);
            searchTypeViews[i].setOnClickListener(view -> onSearchTypeClick(view));
        }
        initHistoryList();
        // indexOfType finds currentModel's position in modelList. selectModel highlights that tab
        // and loads its icon.
        selectModel(AiSearchUtils.indexOfType(currentModel, modelList));
        // The panel matching firmSource starts selected; the tab state itself changes in the
        // panel's select callback.
        selectSourceView(firmSource ? 0 : 1);
    }

    @Override
    public void loadData() {
        // A reopened record skips setup: the empty hint, search-type row, title extra view and
        // both source panels are hidden, its messages load with a dialog, and the filter panel is
        // prefilled from the record's sources and type. A new session loads the history list
        // instead.
        if (fromRecord) {
            TextViewHelper.setViewsVisible(false,
                    emptyHint, searchTypeLayout, getAddViewContainer(),
                    firmSourcePanel.getView(), personSourcePanel.getView());
            loadChatHistory(true);
            AiSearchFiltrateAllBean filter = AiSourceAdapter.getSearchFilterFor(sourceIds, firmSource);
            searchDrawer.setFilter(filter, firmSource);
        } else {
            loadRecordTypes();
        }
    }

    /**
     * 打开资源选择列表
     */
    private void onSourceSelectClick(View v) {
        // The same drawer shows the source panels before the first send and the filter panel after
        // it.
        toggleDrawer();
    }

    public void addChat(AiSearchChatBean bean, boolean allUpdate) {
        // allUpdate is passed to the adapter unchanged; the list then scrolls so the new item is
        // in view.
        chatAdapter.addChatBean(bean, allUpdate);
        scrollToBottom();
    }

    /**
     * 添加用户消息并发送
     */
    public final void startSearch(String keyboard1, String keyboard2, boolean isLoading) {
        // The bean built with -1 is the user's message. It always shows keyboard1, even when the
        // request sends keyboard2.
        AiSearchChatBean bean = new AiSearchChatBean(-1).setText(keyboard1);
        addChat(bean, true);
        KeyboardUtils.hideKeyboard(inputEdit);
        sendChatRequest(keyboard1, keyboard2, isLoading);
    }

    /**
     * 发布聊天获取关键词
     */
    public final void sendChatRequest(String keyboard1, String keyboard2, boolean isLoading) {
        KeyboardUtils.hideKeyboard(inputEdit);
        HttpGetBean bean = new HttpGetBean(ApiUrls.aiExpandKeywordStream);
        // Blocked terms in keyboard1 are replaced with asterisks; keyboard2 is sent unchanged.
        keyboard1 = StringUtils.replaceAllWith(keyboard1, "*", Constants.BLOCKED_TERMS);
        // A continuation sends the product in keyboard2 as content and sets isContinued. A fresh
        // query sends the user's filtered text.
        bean.put("content", !isLoading ? keyboard1 : keyboard2);
        bean.put1("isContinued", isLoading);
        bean.putOnNull("id", conversationId);
        if (currentModel != null) {
            bean.putOnNull("model", currentModel.getText2());
        }
        //AI想要什么样的资源库
        if (sourceIds != null) {
            bean.put("sources", sourceIds);
        } else {
            logMessage("sourcesList==null");
        }
        bean.setInputStream(true);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        // Disables sending until the handler handles the end code.
        setInputBusy(true);
        scrollToBottom();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean result) {
                int type = result.getInputCode();
                switch (type) {
                    case 0://开始
                        sendHandlerMessage(null, type, isLoading ? 1 : 0);
                        break;
                    // Codes other than 0 and 1 are forwarded with their own value; the handler
                    // acts only on 0, 1 and 2.
                    default:
                    case 2://结束
                        sendHandlerMessage(null, type, isLoading ? 1 : 0);
                        break;
                    case 1:
                        // Only chunk events carry text; start and end events post a null obj.
                        String text1 = result.getText();
                        sendHandlerMessage(text1, type, isLoading ? 1 : 0);
                        break;
                }
            }
        }));
    }

    /**
     * 发送一个消息
     */
    public void sendHandlerMessage(Object obj, int inputCode, int isLoading) {
        // Moves the stream callback onto the main looper. arg1 holds the input code and arg2 the
        // continuation flag. When messageHandler2 is null, the event is dropped.
        if (messageHandler2 != null) {
            Message message = new Message();
            message.what = chatMessageWhat;
            message.obj = obj;
            message.arg1 = inputCode;
            message.arg2 = isLoading;
            messageHandler2.sendMessage(message);
        }
    }

    @Override
    public void finish() {
        if (messageHandler2 != null) {
            // Removes stream events that are still queued so they are not handled after finishing.
            messageHandler2.removeMessages(chatMessageWhat);
        }
        super.finish();
    }

    public final void initMessageHandler() {
        // Created only once; a second call keeps the existing handler.
        if (messageHandler2 == null) {
            messageHandler2 = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == chatMessageWhat) {
                        int inputCode = msg.arg1;//状态：开始、接收、结束
                        int isLoading = msg.arg2;//是否继续拓展关键词
                        String contentText = (String) msg.obj;
                        switch (inputCode) {
                            // End of stream. The outcome depends on the type that the chunks left
                            // on the last item's keyword bean. Type 0 (error JSON) goes through
                            // handleJsonResult: code 99 turns the item into a retry error, and any
                            // other code removes it. Type 1 (keywords) removes the loading item
                            // and, for a fresh query only, adds a result item and searches the
                            // expanded products.
                            case 2://结束
                                AiSearchChatBean bean = chatAdapter.getLastItem();
                                if (bean != null) {
                                    AiExpandKeywordBean keywordBean = bean.getAiExpandKeywordBean();
                                    if (keywordBean != null) {
                                        bean.setGetDataType(0);
                                        logMessage("keywordBean:" + keywordBean.getJsonText());
                                        if (keywordBean.getType() == 0) {
                                            HttpReturnBean httpReturnBean = HttpUtils.handleJsonResult(getContext(), keywordBean.getJsonText());
                                            int code = httpReturnBean.getCode();
                                            if (code == 99) {
                                                bean.setViewType(-3);
                                                bean.setText(getString(R.string.ai_err_data_retry));
                                            } else {
                                                chatList.remove(bean);
                                            }
                                            refreshChatList();
                                        } else if (keywordBean.getType() == 1) {
                                            keywordBean.initProducts();
                                            clearChatList();
                                            // A continuation (arg2 1) stops here, leaving the
                                            // parsed keywords shown without starting a search.
                                            if (isLoading == 0) {
                                                AiSearchChatBean eqBean = new AiSearchChatBean(3);
                                                eqBean.setGetDataType(1);
                                                eqBean.setAiExpandKeywordBean(keywordBean);
                                                addChat(eqBean, false);
                                                Map<String, Object> map = new HashMap<>();
                                                // The product text is sent alongside the product
                                                // list as the product filter param.
                                                map.put("product", keywordBean.getProductText());
                                                //按拓展出的产品开始搜索
                                                requestSearchResult(eqBean, keywordBean.getProducts(),
                                                        map, false, false);
                                            }
                                        } else {
                                            keywordBean.getType();
                                        }
                                    }
                                }
                                // Runs for every end event, after any search started above.
                                setInputBusy(false);
                                break;
                            case 0://开始
                                break;
                            // Chunk event. A chunk holding both code and msg marks the bean as an
                            // error (type 0). An id chunk stores the conversation id. A response
                            // chunk's text goes to putJsonText, after which the bean's type is
                            // checked. Type 1 parses the keywords into the item, and type 2 shows
                            // the text as an error item.
                            case 1://接收
                                bean = chatAdapter.getLastItem();
                                if (bean != null) {
                                    AiExpandKeywordBean keywordBean = bean.getAiExpandKeywordBean();
                                    bean.setGetDataType(1);
                                    if (keywordBean == null) {
                                        // The first chunk for an item creates its keyword bean;
                                        // later chunks reuse it from the item.
                                        keywordBean = new AiExpandKeywordBean();
                                        bean.setAiExpandKeywordBean(keywordBean);
                                    }
                                    try {
                                        JSONObject jsonObject = new JSONObject(contentText);
                                        if (jsonObject.has("code") && jsonObject.has("msg")) {
                                            keywordBean.setType(0);//异常消息
                                            keywordBean.putJsonText(contentText);
                                        } else {
                                            if (jsonObject.has("id")) {
                                                // Later stream, search and history requests send
                                                // this id, so follow-up messages stay in the same
                                                // conversation.
                                                conversationId = jsonObject.getString("id");
                                                keywordBean.setId(conversationId);
                                            } else if (jsonObject.has("response")) {
                                                String text = jsonObject.getString("response");
                                                keywordBean.putJsonText(text);
                                            }
                                            if (keywordBean.getType() == 1) {
                                                //已获取到需要拓展的关键词
                                                setLoadingVisible(false);
                                                // View type 1 is used for a fresh query and 2 for a
                                                // continuation.
                                                bean.setViewType(isLoading == 0 ? 1 : 2);
                                                AiSearchUtils.parseExpandKeywords(bean);
                                            } else if (keywordBean.getType() == 2) {
                                                bean.setViewType(-3);
                                                bean.setText(keywordBean.getJsonText());
                                            }
                                        }
                                        refreshChatList();
                                        scrollToBottom();
                                    } catch (Exception e) {
                                        logMessage("err:handler-AiSearch:" + e);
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
     * 关闭资源选择列表
     */
    private void onSourceCloseClick(View v) {
        toggleDrawer();
    }

    public final void refreshChatList() {
        // Does nothing before initChatList creates the adapter.
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    public void finishRefresh() {
        // Ends both the refresh and load-more states; called once a history page arrives.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 按关键词查询结果
     */
    public final void requestSearchResult(AiSearchChatBean inputBean, List<String> keywordList,
                                          Map<String, Object> filterMap, boolean loadingFilter, boolean isMore) {
        // Searches the given products using the current type, model, id and sources. filterMap is
        // merged into the request map after the fixed params. A non-null inputBean is a
        // placeholder already in the list and is filled in place; with null, a new result item is
        // appended.
        HttpGetBean bean = new HttpGetBean(ApiUrls.aiExpandSearch);
        // Type 0 searches firms and 1 searches persons, read at the moment of sending.
        bean.put("type", firmSource ? 0 : 1);
        if (currentModel != null) {
            bean.putOnNull("model", currentModel.getText2());
        }
        bean.put("products", keywordList);
        bean.putOnNull("id", conversationId);
        // loadingFilter marks a drawer-filtered search and isMore a view-more search; both go out
        // as flags.
        bean.put1("isFiltered", loadingFilter);
        bean.put1("isUpdated", isMore);
        if (sourceIds != null) {
            bean.put("sources", sourceIds);
        } else {
            logMessage("sourcesList==null");
        }
        if (filterMap != null) {
            bean.getMap().putAll(filterMap);
        }
        bean.setShowDialog(false).setShowMsg(false).setPost();
        setInputBusy(true);
        scrollToBottom();
        logMessage("isFiltered：" + loadingFilter + "   isUpdated" + isMore);
        if (isMore) {
            // A second isMore request while one is still pending shows a toast and drops its
            // placeholder, and nothing is sent.
            if (searching) {
                ToastUtils.showShort("上次查询未结束，请稍后重试");
                chatList.remove(inputBean);
                refreshChatList();
                return;
            }
            // Set only after the check, so a rejected request leaves the flag with the request
            // that is still pending.
            searching = true;
        }
        HttpUtils.request(getContext(), bean.setOnFinish(httpReturnBean1 -> {
            if (isMore) {
                searching = false;
            }
            if (httpReturnBean1.isDataOk()) {
                if (inputBean == null) {
                    AiSearchChatBean newBean = new AiSearchChatBean(3);
                    fillChatBean(newBean, keywordList, httpReturnBean1);
                    addChat(newBean, false);
                    scrollToBottom();
                } else {
                    fillChatBean(inputBean, keywordList, httpReturnBean1);
                    refreshChatList();
                    scrollToBottom();
                }
            } else {
                // A failed search removes the loading item and shows the HTTP error toast.
                clearChatList();
                ToastUtils.showHttpError(httpReturnBean1);
            }
            setInputBusy(false);
        }));
    }

    /**
     * Copies the reply's list and msgId into the item, together with the params that were sent.
     * loadOlderResults reuses the stored map and msgId to repeat this search, and loadChatHistory
     * pages older messages by the first item's msgId.
     */
    public void fillChatBean(AiSearchChatBean inputBean, List<String> keywordList, HttpReturnBean httpReturnBean1) {
        List<AiSearchDataBean> searchList = httpReturnBean1.getList(AiSearchDataBean.class);
        String msgId = httpReturnBean1.getString("msgId");
        inputBean.setGetDataType(0);
        inputBean.setMsgId(msgId);
        inputBean.setMap(httpReturnBean1.getHttpGetBean().getMap());
        inputBean.setProducts(keywordList);
        inputBean.setAiSearchDataBeanList(searchList);
    }

    public final void clearChatList() {
        // Removes the adapter's loading item and redraws the whole list.
        chatAdapter.removeLoading();
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 设置发送栏是否显示
     */
    public void setLoadingVisible(boolean loading1) {
        // Shows or hides the whole send bar. It is called with false once streamed keywords are
        // parsed, and after a history load when hasSceneMessage matches.
        loading4 = loading1;
        TextViewHelper.setViewsVisible(loading1, sendAllLayout);
        updateSendButton(inputBusy);
    }

    /**
     * clickable is the wanted state, and inputBusy overrides it to false. The icon is swapped to
     * match.
     */
    public final void updateSendButton(boolean clickable) {
        if (inputBusy) {
            //如果获取回复未完成
            clickable = false;
        }
        sendButton.setClickable(clickable);
        ImageLoader.load(getContext(), clickable ? R.mipmap.ic_ai_chat_send2 : R.mipmap.ic_ai_chat_send2_g, sendButton);
    }

    /**
     * 设置回复是否完成
     */
    public void setInputBusy(boolean busy) {
        // Reapplies the button from the current input text, so clearing busy re-enables sending
        // only when text is present. For example, busy false with an empty box leaves the button
        // disabled.
        inputBusy = busy;
        updateSendButton(!TextUtils.isEmpty(inputEdit.getText().toString()));
    }

    /**
     * 初始化历史记录栏
     */
    public final void initHistoryList() {
        // Used in a new session. handleHistoryReply refills historyRecords in place, and the
        // adapter holds that same list.
        emptyHint = findViewById(R.id.view_ai_hint);
        RecyclerView recyclerView = findViewById(R.id.rv_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        historyAdapter = new HistoryRecordAdapter(getContext(), historyRecords);
        recyclerView.setAdapter(historyAdapter);
        RecyclerUtil.setItemSpace(recyclerView, 14);
    }

    /**
     * 初始化聊天栏
     */
    public final void initChatList() {
        AiSearchChatAdapter tAdapter = new AiSearchChatAdapter(getContext(), chatList);
        chatAdapter = tAdapter;
        tAdapter.setFirm(firmSource);
        if (fromRecord) {
            chatAdapter.setChatRecord(chatRecord);
        }
        // Item actions by type: 1 searches more products as a new view-more item, 2 opens the
        // drawer, 3 restarts expansion from the item's product as a continuation, and 4 loads the
        // stored result page for that item. Any other type is ignored.
        chatAdapter.listener = new AiSearchChatAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int type, AiSearchChatBean entity, int position) {
                AiExpandKeywordBean keywordBean = entity.getAiExpandKeywordBean();
                if (type == 1) {
                    //查看更多产品
                    if (keywordBean == null) {
                        ToastUtils.showNullError("AiExpandKeywordBean");
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    keywordBean.setProducts();
                    List<String> keywordList = keywordBean.getProducts();
                    // The product filter comes from the tapped item, while the product list comes
                    // from its keyword bean.
                    map.put("product", entity.getProduct());
                    AiSearchChatBean eqBean = new AiSearchChatBean(5);
                    eqBean.setProducts(keywordList);
                    eqBean.setGetDataType(1);
                    addChat(eqBean, false);
                    requestSearchResult(eqBean, keywordList, map, false, true);
                } else if (type == 2) {
                    //筛选数据
                    toggleDrawer();
                } else if (type == 3) {
                    //继续拓展关键词
                    String product = entity.getProduct();
                    if (TextUtils.isEmpty(product)) {
                        ToastUtils.showNullError("product");
                        return;
                    }
                    // Shows the fixed tag as the user bubble while the product is sent as content.
                    startSearch(continueKeywordTag, product, true);
                } else if (type == 4) {
                    //加载查询结果历史
                    loadOlderResults(entity);
                }
            }
        };
        RefreshLayout refreshLayout1 = findViewById(R.id.refreshLayout);
        refreshLayout = refreshLayout1;
        refreshLayout1.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        // Pull-to-refresh loads older messages, so it is enabled only for a reopened record;
        // load-more is never enabled here.
        refreshLayout.setEnableRefresh(fromRecord);
        refreshLayout.setEnableLoadMore(false);
        chatRecyclerView = findViewById(R.id.recycler_view);
        chatLayoutManager = new LinearLayoutManager(getContext());
        chatRecyclerView.setLayoutManager(chatLayoutManager);
        chatRecyclerView.setAdapter(chatAdapter);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Loads the page older than the first item, with no dialog and no rerun of the search.
        loadChatHistory(false);
    }

    /**
     * 获取聊天记录
     */
    public final void loadChatHistory(boolean loadingAll) {
        // Loads messages older than the first item's msgId (no lastId when the list is empty) and
        // prepends them. With loadingAll, used on a record's first load, a dialog shows; if the
        // newest item then has view type 1, its last expanded products are searched again with the
        // drawer's current filters.
        HttpGetBean bean = new HttpGetBean(ApiUrls.aiExpandMsg);
        bean.putOnNull("id", conversationId);
        if (!chatList.isEmpty()) {
            bean.putOnNull("lastId", chatList.get(0).getMsgId());
        }
        bean.setShowDialog(loadingAll).setShowMsg(false).setPost();
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean httpReturnBean) {
                logMessage("Ai-拓客-聊天记录" + httpReturnBean.getText());
                if (httpReturnBean.isDataOk()) {
                    finishRefresh();
                    List<AiSearchChatBean> list = new ArrayList<>();
                    AiSearchChatBean bean = null;
                    if (httpReturnBean.isDataOk()) {
                        List<AiDialogMsgBean> keywordBeanList = httpReturnBean.getList(AiDialogMsgBean.class);
                        List<AiDialogMsgBean> list1 = httpReturnBean.getList(AiDialogMsgBean.class);
                        Collections.reverse(list1);
                        new Gson().toJson(list1);
                        // Converted messages are built from the list in the order returned.
                        list.addAll(chatAdapter.convertMessages(keywordBeanList));
                    } else {
                        ToastUtils.showHttpError(httpReturnBean);
                    }
                    if (list.isEmpty()) {
                        // An empty page means there are no older messages, so pull-to-refresh is
                        // switched off.
                        refreshLayout.setEnableRefresh(false);
                    }
                    if (AiSearchUtils.hasSceneMessage(list)) {
                        setLoadingVisible(false);
                    }
                    // Prepending keeps the existing items below the newly loaded ones.
                    prependChats(list);
                    if (loadingAll) {
                        // View type 1 is what the stream handler sets for keywords from a fresh
                        // query; in that case the search is run again.
                        if (chatAdapter.getLastViewType() == 1) {
                            AiExpandKeywordBean keywordBean = chatAdapter.findLastExpandKeyword();
                            if (keywordBean == null) {
                                ToastUtils.showNullError("AiExpandKeywordBean");
                                return;
                            }
                            Map<String, Object> filterMap = searchDrawer.collectParams();
                            bean = new AiSearchChatBean(3);
                            bean.setGetDataType(1);
                            bean.setAiExpandKeywordBean(keywordBean);
                            addChat(bean, false);
                            filterMap.put("product", keywordBean.getProductText());
                            requestSearchResult(bean, keywordBean.getProducts(), filterMap, false, false);
                        }
                    }
                } else {
                    ToastUtils.showHttpError(httpReturnBean);
                }
                // Closes the dialog shown when loadingAll is true.
                dismissLoadingDialog();
            }
        }));
    }

    /**
     * 按 msgId 加载查询结果历史
     *
     * @param entity 聊天条目
     */
    public final void loadOlderResults(AiSearchChatBean entity) {
        // Repeats the item's stored search params with its msgId and page 1, then replaces that
        // item's results in place. A failure removes the loading item and shows the error toast.
        HttpGetBean bean = new HttpGetBean(ApiUrls.aiExpandSearch);
        Map<String, Object> filtrateBeanTextList = entity.getMap();
        bean.getMap().putAll(filtrateBeanTextList);
        bean.put("msgId", entity.getMsgId());
        bean.put("pageNo", 1);
        bean.setShowDialog(false).setShowMsg(false).setPost();
        logMessage("准备查询结果历史");
        HttpUtils.request(getContext(), bean.setOnFinish(httpReturnBean1 -> {
            if (httpReturnBean1.isDataOk()) {
                List<AiSearchDataBean> searchList = httpReturnBean1.getList(AiSearchDataBean.class);
                entity.setGetDataType(0);
                entity.setAiSearchDataBeanList(searchList);
                refreshChatList();
            } else {
                clearChatList();
                ToastUtils.showHttpError(httpReturnBean1);
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VipPayOkBus event) {
        // After a VIP payment, every item switches to data type 2 and the list redraws; the inline
        // comment marks this as showing all data.
        if (chatList != null) {
            for (AiSearchChatBean bean : chatList) {
                //展示全部数据
                bean.setGetDataType(2);
            }
            refreshChatList();
        }
    }

    /**
     * 点击标题栏的模型图标
     */
    private void onModelIconClick(View v) {
        // The select icon starts hidden and is hidden again on each send by refreshSourceState, so
        // this tap opens the picker only while something has made it visible.
        if (modelSelectIcon.getVisibility() == View.VISIBLE) {
            showModelPopup();
        }
    }

    private void onModelSelectClick(View v) {
        showModelPopup();
    }

    private void onBarStateChanged(boolean isVisible, int keyboardHeight) {
        scrollToBottom();
    }

    public final void showModelPopup() {
        // The picker is created once and reused. Its choice replaces currentModel and the icon but
        // leaves the tab highlight unchanged.
        if (modelPopup == null) {
            modelPopup = new AiModelPicker(getContext());
            modelPopup.callback = new Callbacks.ObjectCallback() {
                @Override
                public void accept(Object obj) {
                    if (obj instanceof MyTypeBean) {
                        currentModel = (MyTypeBean) obj;
                        ImageLoader.load(getContext(), currentModel.getImgId(), modelIcon);
                    }
                }
            };
        }
        MyTypeBean selectedBean = currentModel;
        modelPopup.show(selectedBean);
    }

    public final void scrollToBottom() {
        if (chatRecyclerView != null) {
            if (!chatList.isEmpty()) {
                // The large negative offset puts the item's top far above the viewport, and the
                // layout clamps it so the end of a tall last item stays visible.
                chatLayoutManager.scrollToPositionWithOffset(chatList.size() - 1, -100000);
            }
        }
    }

    /**
     * 选择模型
     */
    public final void selectModel(int index) {
        // currentModel becomes the modelList entry at index, and the tabs are highlighted by the
        // same index.
        currentModel = SelectOptionUtils.getOrNull(modelList, index);
        for (int i = 0; i < modelTabLayouts.length; i++) {
            RadiusLinearLayout layout = modelTabLayouts[i];
            layout.setColorId(i == index ? R.color.white : R.color.transparent);
        }
        ImageLoader.load(getContext(), currentModel.getImgId(), modelIcon);
    }

    public final void prependChats(List<AiSearchChatBean> list) {
        // Inserts the list at the head. With existing items, it notifies the inserted range and
        // redraws the first old item, now at list.size(); for example, 5 new items over 3 old ones
        // inserts positions 0 to 4 and updates 5. With an empty list, it redraws everything and
        // scrolls to the bottom 100 ms later, once the layout holds the items.
        logMessage("准备添加数据：" + list.size());
        boolean noAdd = !chatList.isEmpty();
        chatList.addAll(0, list);
        if (chatAdapter != null) {
            if (noAdd) {
                chatAdapter.notifyItemRangeInserted(0, list.size());
                chatAdapter.notifyItemRangeChanged(list.size(), 1);
            } else {
                chatAdapter.notifyDataSetChanged();
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                }, 100L);
            }
        }
    }

    private void onTabClick(View v) {
        selectModel((int) v.getTag());
    }

    private void onSearchTypeClick(View v) {
        selectSourceView((int) v.getTag());
    }

    /**
     * 资源库切换
     */
    public final void selectSourceView(int index) {
        SourcePanel selectTab;
        // Index 0 picks the firm panel and any other value the person panel.
        if (index == 0) {
            selectTab = firmSourcePanel;
        } else {
            selectTab = personSourcePanel;
        }
        logMessage("sourceView:" + selectTab.getSourceIds());
        selectTab.select(() -> selectSourceTab(index));
    }

    /**
     * 切换搜索类型
     */
    private void selectSourceTab(int index) {
        // Sets firmSource, recolors both type buttons, shows only the matching panel and passes
        // the new type to the adapter.
        firmSource = index == 0;
        for (int i = 0; i < searchTypeViews.length; i++) {
            boolean select = i == index;
            RadiusTextView view = searchTypeViews[i];
            view.setColorsAndTextColor(select ? R.color.my_theme_color : R.color.textColor_999999, R.color.white,
                    select ? R.color.my_theme_color : R.color.black);
        }
        //切换选项
        TextViewHelper.toggleViews(firmSource, firmSourcePanel.getView(), personSourcePanel.getView());
        if (chatAdapter != null) {
            chatAdapter.setFirm(firmSource);
        }
    }

    /**
     * 资源切换，展示查询筛选栏
     */
    public final void refreshSourceState() {
        // Runs on every send. It hides the setup views, shows the filter panel in the drawer,
        // reads sourceIds from the active panel, hides the model select icon so the model stays
        // fixed, and loads that panel's filter into the drawer.
        TextViewHelper.setViewsVisible(false,
                emptyHint, searchTypeLayout,
                getAddViewContainer(),
                firmSourcePanel.getView(), personSourcePanel.getView());
        TextViewHelper.setViewsVisible(true, searchDrawer.getView());
        if (firmSource) {
            sourceIds = firmSourcePanel.getSourceIds();
        } else {
            sourceIds = personSourcePanel.getSourceIds();
        }
        TextViewHelper.setViewsVisible(false, modelSelectIcon);
        applySourceFilter();
    }

    /**
     * 筛选栏点击查询后，按筛选条件搜索
     */
    private void expandKeywords(boolean search) {
        // Called back by the filter panel; false does nothing. True closes the drawer and searches
        // the last expanded products again with the collected filters. The added item has view
        // type 4 and lists the filter terms built from filterMap.
        if (search) {
            //关闭右侧栏
            toggleDrawer();
            AiExpandKeywordBean keywordBean = chatAdapter.findLastExpandKeyword();
            if (keywordBean == null) {
                ToastUtils.showNullError("AiExpandKeywordBean");
                return;
            }
            List<String> keywordList = keywordBean.getProducts();
            //查询条件
            Map<String, Object> filterMap = searchDrawer.collectParams();
            filterMap.put("product", keywordBean.getProductText());
            AiSearchChatBean eqBean = new AiSearchChatBean(4);
            eqBean.setGetDataType(1);
            List<AiKeywordBean> tempList = AiSearchUtils.buildKeywordList(filterMap, chatAdapter.getFilterBean(), keywordBean.getProductText());
            eqBean.setFiltrateTextList(tempList);
            addChat(eqBean, false);
            //按之前拓展的产品开始搜索
            requestSearchResult(eqBean, keywordList, filterMap, true, false);
        }
    }

    /**
     * 初始化右侧筛选栏
     */
    public final void initDrawer() {
        drawerLayout = findViewById(R.id.drawerLayout);
        // Locked closed, so the drawer opens only through toggleDrawer and not by swiping.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Sizes the drawer's status bar spacer to the status bar height.
        ViewUtils.setSize(findViewById(R.id.status_bar_drawer), ViewGroup.LayoutParams.MATCH_PARENT, MyApp.getStatusBarHeight());
        findViewById(R.id.ll_layout_drawer_search_ai).setOnClickListener(v -> onDrawerSearchClick(v));
        firmSourcePanel = new SourcePanel(getContext(), findViewById(R.id.ll_drawer_ai_set_data_source), true);
        personSourcePanel = new SourcePanel(getContext(), findViewById(R.id.ll_drawer_ai_set_data_source1), false);
        firmSourceList = AiSearchUtils.getAiSourceList(true);
        personSourceList = AiSearchUtils.getAiSourceList(false);
        searchDrawer = new AiSearchFilter(getContext(), findViewById(R.id.ll_drawer_ai_search));
        // A reopened record shows the filter panel; a new session shows the firm source panel, and
        // the person panel stays hidden until selectSourceTab shows it.
        TextViewHelper.toggleViews(fromRecord, searchDrawer.getView(), firmSourcePanel.getView());
        TextViewHelper.setViewsVisible(false, personSourcePanel.getView());
        findViewById(R.id.img_close_set_data_source).setOnClickListener(this::onSourceCloseClick);
        findViewById(R.id.img_close_search).setOnClickListener(this::onSearchCloseClick);
        // The filter panel's search action comes back here with its search flag.
        searchDrawer.filterPopup = search -> expandKeywords(search);
    }

    private void onSearchCloseClick(View v) {
        toggleDrawer();
    }

    public static void onDrawerSearchClick(View v) {

    }

    /**
     * 打开或关闭筛选栏
     */
    public void toggleDrawer() {
        // Closing also hides the keyboard; opening calls reset on the filter panel each time.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END, true);
            KeyboardUtils.hideKeyboard(inputEdit);
        } else {
            drawerLayout.openDrawer(Gravity.END, true);
            searchDrawer.reset();
        }
    }

    /**
     * 根据来源，应用资源筛选条件
     */
    public final void applySourceFilter() {
        // Loads the active panel's source filter into the drawer with the current type. It is
        // skipped while the drawer or that panel is missing.
        if (searchDrawer != null) {
            AiSearchFiltrateAllBean filter = null;
            if (firmSource) {
                if (firmSourcePanel != null) {
                    filter = firmSourcePanel.getAdapter().getSearchFilter();
                    searchDrawer.setFilter(filter, firmSource);
                }
            } else {
                if (personSourcePanel != null) {
                    filter = personSourcePanel.getAdapter().getSearchFilter();
                    searchDrawer.setFilter(filter, firmSource);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the filter panel only while it is visible.
        if (searchDrawer != null && searchDrawer.getView().getVisibility() == View.VISIBLE) {
            searchDrawer.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 加载历史记录列表
     */
    public final void loadRecordTypes() {
        // Requests the record list for the type list holding 2, with the page set through putPage.
        HttpGetBean bean = new HttpGetBean(ApiUrls.aiTopicList);
        List<Integer> list1 = new ArrayList<>();
        list1.add(2);
        bean.put("types", list1);
        bean.putPage(1000L);
        bean.setShowDialog(true).setShowMsg(false).setPost();
        HttpUtils.request(getContext(),
                bean.setOnFinish(httpReturnBean -> handleHistoryReply(httpReturnBean)));
    }

    /**
     * 处理历史记录返回
     */
    private void handleHistoryReply(HttpReturnBean httpReturnBean) {
        logMessage("接口返回：" + httpReturnBean.getText());
        // Cleared before the reply is checked, so a failed reply leaves the history list empty.
        historyRecords.clear();
        if (httpReturnBean.isDataOk()) {
            List<AiChatRecordBean> list = httpReturnBean.getList(AiChatRecordBean.class);
            historyRecords.addAll(list);
        } else {
            ToastUtils.showHttpError(httpReturnBean);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化标题栏
     */
    public final void initTitleBar() {
        // Puts the tool title into the center slot and replaces the title extra container with the
        // source-select view. It also runs initDrawer, so the panels exist before initView
        // continues.
        LinearLayout layout = findViewById(R.id.ll_title_center2);
        View view = CommonUtils.inflateInto(getContext(), layout, R.layout.layout_ai_tools_title);
        titleText = view.findViewById(R.id.tv_ai_title);
        titleText.setText(getStringRes(R.string.ai_get_guest));
        modelIcon = view.findViewById(R.id.img_ai_model);
        modelSelectIcon = view.findViewById(R.id.img_ai_model_select);
        // Starts hidden; onModelIconClick opens the picker only while this icon is visible.
        modelSelectIcon.setVisibility(View.GONE);
        modelIcon.setOnClickListener(this::onModelIconClick);
        modelSelectIcon.setOnClickListener(this::onModelSelectClick);
        initDrawer();
        ViewGroup extra = getAddViewContainer();
        View rightView = CommonUtils.inflateView(getContext(), R.layout.layout_ai_search_r);
        extra.removeAllViews();
        extra.addView(rightView);
        rightView.findViewById(R.id.tv_select_data_source).setOnClickListener(this::onSourceSelectClick);
        ImageLoader.load(getContext(), currentModel.getImgId(), modelIcon);
    }

    /**
     * 历史记录列表适配器
     */
    public class HistoryRecordAdapter extends BaseRecyclerAdapter<AiChatRecordBean> {
        public HistoryRecordAdapter(Context context, List<AiChatRecordBean> datas) {
            super(context, datas, R.layout.item_ai_search_history_text);
        }

        @Override
        public void convert(ViewHolder2 holder, AiChatRecordBean entity, int position) {
            holder.setText(R.id.tv_text, entity.getTitle());
            holder.setOnClickListener(R.id.ll_item_all, v -> openRecord(entity, v));
        }

        private void openRecord(AiChatRecordBean entity, View v) {
            AiSearchUtils.openChatRecord(getContext(), entity);
            // Finishes this screen right after handing the record off.
            finish();
        }
    }

    /**
     * 返回键：筛选栏打开时关闭筛选栏，否则结束页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open drawer first; otherwise it finishes the screen. Both paths return
        // false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
                toggleDrawer();
            } else {
                finish();
            }
            return false;
        }
        return false;
    }
}
