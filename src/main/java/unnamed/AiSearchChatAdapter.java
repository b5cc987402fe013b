/*
 * Drives the AI search chat list: each AiSearchChatBean carries a view type that selects one of
 * eight layouts and one bind method, and several binders reuse bindWordList or bindDataList for
 * their shared parts. Items arrive through addChatBean, which also appends or strips the loading
 * row, or through convertMessages, which turns stored dialog messages into chat items. refresh
 * recomputes lastDataListPosition before redrawing, and bindDataList reads that value so only the
 * last result block shows the filter footer. User actions and data fetches go out through listener
 * as numeric action codes 1 to 4.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.ralrevex.view.lgi.RadiusTextView;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.ai.AiChatRecordBean;
import com.xs.cross.telsato.bean.home.ai.AiDialogMsgBean;
import com.xs.cross.telsato.bean.home.ai.AiExpandKeywordBean;
import com.xs.cross.telsato.bean.home.ai.AiFilterBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchChatBean;
import com.xs.cross.telsato.bean.home.ai.AiSearchDataBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.sundry.ai.AiSearchListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AiSearchChatAdapter extends MultiTypeAdapter<AiSearchChatBean> {

    /**
     * TYPE_NONE has no entry in typeLayouts, and convertMessages drops any item still at this
     * type.
     */
    public static final int TYPE_NONE = 0; //未识别类型
    public static final int TYPE_TEXT_RIGHT = -1; //右文字类型
    public static final int TYPE_LOADING = -2; //加载类型
    public static final int TYPE_TEXT_LEFT = -3; //左文字类型
    public static final int TYPE_WORD_ONE = 1; //首个关键词类型
    public static final int TYPE_WORD = 2; //关键词类型
    public static final int TYPE_DATA_LIST = 3; //数据列表类型
    public static final int TYPE_FILTRATE_LIST = 4; //筛选和列表类型
    public static final int TYPE_WORD_SELECT = 5; //产品词选择类型

    /**
     * Filled by getFilterBean on first use; assigning it directly skips that lookup.
     */
    public AiFilterBean filterBean;
    /**
     * Passed to every AiSearchDataAdapter and to AiSearchListActivity as isFirm; change it through
     * setFirm so visible rows rebind.
     */
    public boolean firm;

    /**
     * Set only by refresh; -1 when no item has one of these three types.
     */
    public int lastDataListPosition; //最后一个DataList、FiltrateList、WordSelect位置
    /**
     * Must be set before items bind: bindDataList and the click handlers call it with no null
     * check.
     */
    public ItemActionListener listener;
    public AiChatRecordBean chatRecord;
    /**
     * Sent to AiSearchListActivity as isHistory.
     */
    public boolean history; //true：历史记录

    public AiSearchChatAdapter(Context context, List<AiSearchChatBean> bean) {
        super(context, bean);
        //视图类型与布局的对应关系
        typeLayouts = new int[][]{{TYPE_TEXT_RIGHT, R.layout.item_ai_search_chat_type_text_r}, {TYPE_LOADING, R.layout.item_ai_search_chat_type_load}, {TYPE_TEXT_LEFT, R.layout.item_ai_search_chat_type_text_l}, {TYPE_WORD_ONE, R.layout.item_ai_search_chat_type_word_one}, {TYPE_WORD, R.layout.item_ai_search_chat_type_word}, {TYPE_DATA_LIST, R.layout.item_ai_search_chat_type_data_list}, {TYPE_FILTRATE_LIST, R.layout.item_ai_search_chat_type_filtrate_and_list}, {TYPE_WORD_SELECT, R.layout.item_ai_search_chat_type_word_select},};
    }

    //获取产品词选择
    public void fillProducts(List<AiSearchChatBean> chatList) {
        // Works in place on the given list, so it must run before the list is shown or before
        // refresh.
        for (int i = 0; i < chatList.size(); i++) {
            AiSearchChatBean chatBean = chatList.get(i);
            AiExpandKeywordBean aiExpandKeywordBean = chatBean.getAiExpandKeywordBean();
            int viewType = chatBean.getViewType();
            // Only first-keyword, keyword, filtrate and word-select items get a products list;
            // text, loading and plain data-list items are skipped.
            if (CommonUtils.containsInt(viewType, TYPE_WORD_ONE, TYPE_WORD, TYPE_FILTRATE_LIST, TYPE_WORD_SELECT)) {
                if (aiExpandKeywordBean != null) {
                    // Only the first-keyword item resets its product collection, and it does so
                    // before getProducts reads the same item below.
                    if (viewType == TYPE_WORD_ONE) {
                        aiExpandKeywordBean.initProducts();//首次创建产品词选择集合
                    }
                    aiExpandKeywordBean.setHistoryKey(true);
                }

                // Runs even with no keyword bean, which is the case for filtrate and word-select
                // items built by convertMessages.
                chatBean.setProducts(AiSearchUtils.getProducts(chatBean));
            }
        }
    }

    //最后一条的类型，无数据时返回-1
    public int getLastViewType() {
        if (!getItems().isEmpty()) {
            return getItems().get(getItems().size() - 1).getViewType();
        }
        return -1;
    }

    /** The last message, or null when there is none. */
    public AiSearchChatBean getLastItem() {
        return getItems().isEmpty() ? null : getItems().get(getItems().size() - 1);
    }

    public AiFilterBean getFilterBean() {
        // Fetched once from AiSearchUtils and then reused for every filtrate item.
        if (filterBean == null) {
            filterBean = AiSearchUtils.getAiFilterBean();
        }
        return filterBean;
    }

    public void addChatBean(AiSearchChatBean item, boolean isRequest) {
        List<AiSearchChatBean> list = getItems();
        // The item goes in before the loading row, so the spinner stays at the bottom.
        list.add(item);
        if (isRequest) {
            addLoading();
        } else {
            // Removes every loading row in the list, not only the last one.
            removeLoading();
        }

        // refresh also recomputes lastDataListPosition, which the footer logic needs after the
        // list grows.
        refresh();
    }

    @Override//遍历渲染
    public void bindItem(ViewHolder2 holder, AiSearchChatBean item, int type, int position) {
        // Types with no case here, including TYPE_NONE, bind nothing.
        switch (type) {
            case TYPE_LOADING://加载类型
                bindLoading(holder, item, position);
                break;
            case TYPE_TEXT_RIGHT://文字说明类型
                bindRightText(holder, item, position);
                break;
            case TYPE_TEXT_LEFT://文字说明类型
                bindLeftText(holder, item, position);
                break;
            case TYPE_WORD_ONE://关键词列表类型(第一个)
                bindWordIntro(holder, item, position);
                break;
            case TYPE_WORD://关键词列表类型
                bindWordList(holder, item, position);
                break;
            case TYPE_DATA_LIST://客户列表类型
                bindDataList(holder, item, position);
                break;
            case TYPE_FILTRATE_LIST://筛选和列表类型
                bindFiltrateList(holder, item, position);
                break;
            case TYPE_WORD_SELECT://产品词选择类型
                bindWordSelect(holder, item, position);
                break;
        }
    }

    public final void bindLoading(ViewHolder2 holder, AiSearchChatBean item, int position) {
        //Loading
        ImageView imgAiLoad = holder.getView(R.id.img_ai_load);
        ImageLoader.loadResource(getContext(), R.mipmap.ic_ai_load_gif, imgAiLoad);
    }

    public final void bindRightText(ViewHolder2 holder, AiSearchChatBean item, int position) {
        //显示文本
        holder.setText(R.id.rtv_text, item.getText());
        View viewDivider = holder.getView(R.id.view_divider);
        // The divider is hidden when the next row is a keyword list and shown when this row is the
        // last one.
        TextViewHelper.setViewsVisible(!isNextViewType(position, TYPE_WORD), viewDivider);
    }

    public final void bindLeftText(ViewHolder2 holder, AiSearchChatBean item, int position) {
        //显示文本
        holder.setText(R.id.rtv_text, item.getText());
    }

    public final void bindWordIntro(ViewHolder2 holder, AiSearchChatBean item, int position) {
        // The keyword bean must be non-null here; it is dereferenced right away.
        AiExpandKeywordBean aiExpandKeywordBean = item.getAiExpandKeywordBean();
        RadiusTextView rtvText = holder.getView(R.id.rtv_text);
        String productText = aiExpandKeywordBean.getProductText();
        if (!TextUtils.isEmpty(productText)) {
            rtvText.setVisibility(View.VISIBLE);
            String str = "好的，根据您要找的“" + productText + "”已为您生成更多相近产品词，帮助您搜索到更多结果，以下是为您找到的相关客户";
            holder.setText(rtvText, str);
        } else {
            rtvText.setVisibility(View.GONE);
        }

        // The intro text sits above the same keyword list that plain keyword items show.
        bindWordList(holder, item, position);
    }

    //是否下一个ViewType
    public boolean isNextViewType(int position, int viewType) {
        // A position at or past the end has no next row, so the result is false.
        if (getItems().size() > position + 1) {
            return getItems().get(position + 1).getViewType() == viewType;
        }

        return false;
    }

    /**
     * Action codes: 1 query the keywords, 2 open the filter, 3 continue extending, 4 fetch this
     * item's data.
     */
    public interface ItemActionListener {
        void onItemAction(int action, AiSearchChatBean item, int position);
    }

    public final void bindFiltrateFooter(ViewHolder2 holder, AiSearchChatBean item, int position) {
        //底部
        RadiusTextView rtvFiltrate = holder.getView(R.id.rtv_filtrate);
        RadiusTextView rtvContinueExtend = holder.getView(R.id.rtv_continue_extend);
        //之后已有新的提问时不可继续提取
        boolean enabled = true;
        // Scans to the end without stopping, so any right-text row after this item disables
        // Continue; for rows [FILTRATE_LIST, TEXT_RIGHT] binding the first gives enabled = false.
        for (int i = position; i < getItems().size(); i++) {
            AiSearchChatBean itemNext = getItems().get(i);
            if (itemNext.getViewType() == TYPE_TEXT_RIGHT) {
                enabled = false;
            }
        }
        final boolean finalEnabled = enabled;
        holder.setOnClickListener(rtvFiltrate, v -> onFiltrateClick(item, position, v));
        holder.setOnClickListener(rtvContinueExtend, v -> onContinueClick(item, position, v));
        rtvContinueExtend.setEnabled(finalEnabled);
        // Only Continue is dimmed to half alpha; the filter button stays clickable either way.
        rtvContinueExtend.setAlpha(finalEnabled ? 1.0f : 0.5f);
    }

    private void onFiltrateClick(AiSearchChatBean item, int position, View v) {
        listener.onItemAction(2, item, position);
    }

    private void onContinueClick(AiSearchChatBean item, int position, View v) {
        listener.onItemAction(3, item, position);
    }

    public final void bindWordSelect(ViewHolder2 holder, AiSearchChatBean item, int position) {
        View rllWorkSelect = holder.getView(R.id.rll_work_select);
        // With no products the selector is hidden, but the result list below is still bound.
        if (item.getProducts() != null) {
            rllWorkSelect.setVisibility(View.VISIBLE);
            //产品词展示
            AiProductSelectAdapter adapter = new AiProductSelectAdapter(getContext(), item.getProducts());
            RecyclerView rvWordItem = holder.getView(R.id.rv_word_item_select);
            // The flexbox layout wraps the product chips into rows.
            rvWordItem.setLayoutManager(new FlexboxLayoutManager(getContext()));
            rvWordItem.setAdapter(adapter);
        } else {
            rllWorkSelect.setVisibility(View.GONE);
        }

        bindDataList(holder, item, position);
    }

    public final void bindWordList(ViewHolder2 holder, AiSearchChatBean item, int position) {
        AiExpandKeywordBean expandBean = item.getAiExpandKeywordBean();
        // Keywords can be edited only while getDataType is 0.
        boolean canCurrent = item.getGetDataType() == 0;
        // The query button needs both the editable state and the bean's own isCanQuery.
        boolean canQuery = canCurrent && expandBean.isCanQuery();
        boolean isWordOne = item.getViewType() == TYPE_WORD_ONE;
        final int keyTextResId = isWordOne ? R.string.ai_text4 : R.string.ai_text5;
        ((TextView) holder.getView(R.id.tv_word_ok)).setText(keyTextResId);
        RadiusTextView rtvQuery = holder.getView(R.id.rtv_query);
        RecyclerView rvWordItem = holder.getView(R.id.rv_word_item);
        // A new adapter is built on each bind; an edit clears historyKey and redraws the whole
        // chat through refresh.
        AiKeywordAdapter adapter = new AiKeywordAdapter(getContext(), expandBean.getKeywordBeanList(), () -> {
            expandBean.setHistoryKey(false);
            refresh();//通知全局
        });
        adapter.editable = canCurrent;
        rvWordItem.setLayoutManager(new LinearLayoutManager(getContext()));
        rvWordItem.setAdapter(adapter);
        rtvQuery.setOnClickListener(v -> onWordOkClick(item, position, v));
        TextViewHelper.setViewsVisible(canQuery, rtvQuery);
    }

    //点击查询
    private void onWordOkClick(AiSearchChatBean item, int position, View v) {
        listener.onItemAction(1, item, position);
    }

    public void addLoading() {
        List<AiSearchChatBean> list = getItems();
        // Does not redraw; the caller must refresh, as addChatBean does.
        list.add(new AiSearchChatBean(TYPE_LOADING));
    }

    public void removeLoading() {
        removeViewType(TYPE_LOADING);
    }

    //删除指定类型
    public void removeViewType(int viewType) {
        for (int i = 0; i < getItems().size(); i++) {
            AiSearchChatBean itemSel = getItems().get(i);
            if (itemSel.getViewType() == viewType) {
                getItems().remove(i);
                // Steps back so the item shifted into slot i is checked too; [LOADING, LOADING,
                // TEXT] loses both loading rows.
                i--;
            }
        }
    }

    /**
     * Used as the listener for view_baffle_result in bindDataList.
     */
    public static void ignoreClick(View v) {

    }

    //获取最后一个关键词
    public AiExpandKeywordBean findLastExpandKeyword() {
        AiExpandKeywordBean expandKeywordBean = null;
        List<AiSearchChatBean> list = getItems();
        // Scans from the newest item backward.
        for (int i = list.size() - 1; i >= 0; i--) {
            AiSearchChatBean chatBean = list.get(i);
            AiExpandKeywordBean expandBeanItem = chatBean.getAiExpandKeywordBean();
            if (expandBeanItem != null) {
                // initProducts runs on the found bean before it is returned.
                expandBeanItem.initProducts();
                return expandBeanItem;
            }
        }

        // Still null here when no item carries a keyword bean.
        return expandKeywordBean;
    }

    @Override
    public void refresh() {
        // Reset first so a list with none of the three types ends at -1.
        lastDataListPosition = -1;
        List<AiSearchChatBean> list = getItems();
        for (int i = list.size() - 1; i >= 0; i--) {
            AiSearchChatBean chatBean = list.get(i);
            int viewType = chatBean.getViewType();
            // For types [TEXT_RIGHT, WORD_ONE, DATA_LIST, TEXT_RIGHT, FILTRATE_LIST, LOADING] the
            // backward scan stops at index 4.
            if (viewType == TYPE_DATA_LIST || viewType == TYPE_FILTRATE_LIST || viewType == TYPE_WORD_SELECT) {
                lastDataListPosition = i;
                break;
            }
        }

        // The parent redraw runs after the position is set, so binders read the new value.
        super.refresh();
    }

    public final void bindDataList(ViewHolder2 holder, AiSearchChatBean item, int position) {
        ImageView imgAiLoading2 = holder.getView(R.id.img_ai_loading2);
        RecyclerView rvResult = holder.getView(R.id.rv_result);
        RadiusTextView rtvLookResult = holder.getView(R.id.rtv_look_result);
        View llNoDataItem = holder.getView(R.id.ll_no_data_item_result);
        // Only the last data-list, filtrate or word-select row can show the footer.
        boolean isLast = lastDataListPosition == position;
        //加载
        final List<AiSearchDataBean> attachList = item.getAiSearchDataBeanList();
        // attachListIsNull is true when the list exists; attachListIsEmpty is true when it has at
        // least one entry.
        boolean attachListIsNull = attachList != null;
        boolean attachListIsEmpty = attachListIsNull && !attachList.isEmpty();
        ImageLoader.loadResource(getContext(), R.mipmap.ic_ai_load_gif2, imgAiLoading2);
        // The loading gif shows only while the list has not been set.
        TextViewHelper.setViewsVisible(!attachListIsNull, imgAiLoading2);

        //有数据
        TextViewHelper.setViewsVisible(attachListIsEmpty, rtvLookResult, rvResult);

        //无数据
        TextViewHelper.setViewsVisible(attachListIsNull && !attachListIsEmpty, llNoDataItem);

        // Registering a listener makes view_baffle_result clickable, so it consumes the taps that
        // land on it.
        holder.setOnClickListener(R.id.view_baffle_result, v -> ignoreClick(v));//忽略点击事件

        //自动获取数据
        int getDataType = item.getGetDataType();

        boolean isFooter = false;
        // getDataType 0 shows whatever data is present, 2 forces a fetch, and any other value,
        // such as the 1 set below, does nothing.
        if (getDataType == 0) {
            // The footer is allowed only once data has arrived, whether empty or not.
            isFooter = attachListIsNull;
            if (attachListIsNull) {
                //已经初始化
                if (attachListIsEmpty) {
                    //有数据
                    holder.setText(R.id.tv_date_size, ResUtils.getString(R.string.find_batch_data));
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    layoutManager.setStackFromEnd(false);
                    rvResult.setLayoutManager(layoutManager);
                    rvResult.setEnabled(false);
                    AiSearchDataAdapter adapter = new AiSearchDataAdapter(getContext(), attachList, firm);
                    rvResult.setAdapter(adapter);

                    rtvLookResult.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the full result list for this item with the history and firm
                            // flags.
                            openActivity(AiSearchListActivity.class, new LastActivityBean().setBean(item).put("isHistory", history).put("isFirm", firm));
                        }
                    });
                } else {
                    //没有数据
                    holder.setText(R.id.tv_date_size, "");
                }
            } else {
                // The state changes before the callback, so a rebind during the fetch does not
                // send action 4 again.
                item.setGetDataType(1);
                listener.onItemAction(4, item, position);
            }
        } else if (getDataType == 2) {
            //自动获取
            item.setGetDataType(1);
            listener.onItemAction(4, item, position);
        }

        TextViewHelper.setViewsVisible(isLast && isFooter, holder.getView(R.id.ll_ai_filtrate_footer));
        if (isLast && isFooter) {
            bindFiltrateFooter(holder, item, position);
        }
    }


    public final void bindFiltrateList(ViewHolder2 holder, AiSearchChatBean item, int position) {
        //筛选列表
        RadiusLinearLayout rllFiltrate = holder.getView(R.id.rll_filtrate);
        RecyclerView rvFiltrate = holder.getView(R.id.rv_filtrate);

        // Built once and cached on the item, so later binds reuse the same list.
        if (item.getFiltrateTextList() == null) {
            String word = item.getProduct();
            item.setFiltrateTextList(AiSearchUtils.buildKeywordList(item.getMap(), getFilterBean(), word));
        }

        // An empty list hides the chip box, but the result part still binds below.
        TextViewHelper.setViewsVisible(!item.getFiltrateTextList().isEmpty(), rllFiltrate);
        AiFiltrateTextAdapter adapter = new AiFiltrateTextAdapter(getContext(), item.getFiltrateTextList());
        rvFiltrate.setLayoutManager(new FlexboxLayoutManager(getContext()));
        rvFiltrate.setAdapter(adapter);
        bindDataList(holder, item, position);
    }

    public void setFirm(boolean firm) {
        // Same value or an empty list means no refresh.
        if (firm != this.firm) {
            this.firm = firm;
            if (!getItems().isEmpty()) {
                refresh();
            }
        }
    }

    public void setChatRecord(AiChatRecordBean chatRecord) {
        this.chatRecord = chatRecord;
        // history stays true from here on; nothing in this class sets it back to false.
        this.history = true;
    }

    //把对话消息转换为聊天数据(倒序插入)
    public List<AiSearchChatBean> convertMessages(final List<AiDialogMsgBean> msgBeans) {
        List<AiSearchChatBean> items = new ArrayList();
        if (msgBeans != null && !msgBeans.isEmpty()) {
            for (int i = 0; i < msgBeans.size(); i++) {
                AiDialogMsgBean msgBean = msgBeans.get(i);
                // Starts at TYPE_NONE, and only a recognised scene replaces it.
                AiSearchChatBean chatBeanItem = new AiSearchChatBean(TYPE_NONE);
                chatBeanItem.setAiDialogMsgBean(msgBean);
                // Message type 0 is shown on the right and any other type on the left.
                final boolean isRight = msgBean.getType() == 0;
                final int scene = msgBean.getScene();
                boolean addItem = true;//是否添加历史数据
                switch (scene) {
                    case 0://文本
                        chatBeanItem.setViewType(isRight ? TYPE_TEXT_RIGHT : TYPE_TEXT_LEFT);
                        if (isRight) {
                            //右（我的数据）
                            String text = msgBean.getContent();
                            chatBeanItem.setText(text);
                        } else {
                            //左（AI数据）
                            String message = JsonUtils2.getString(msgBean.getContent(), "message");
                            if (!TextUtils.isEmpty(message)) {
                                chatBeanItem.setText(message);
                            }
                        }
                        break;
                    case 1: //首个关键词
                    case 2: { //关键词

                        AiExpandKeywordBean expandBean = JsonUtils2.parseJson(msgBean.getContent(), AiExpandKeywordBean.class);
                        // If parsing fails, the type stays TYPE_NONE and the message is dropped
                        // below.
                        if (expandBean != null) {
                            final int viewType = scene == 1 ? TYPE_WORD_ONE : TYPE_WORD;
                            chatBeanItem.setViewType(viewType);
                            chatBeanItem.setAiExpandKeywordBean(expandBean);
                        }

                        break;
                    }
                    case 3: //数据列表
                    case 4: //筛选和列表
                    case 5: //产品词选择
                        final Map<String, Object> map = JsonUtils2.parseMap(msgBean.getContent());
                        // A null map still leaves the item in the list with its type set.
                        if (map != null) {
                            chatBeanItem.setMap(map);
                        }

                        if (scene == 3) {
                            chatBeanItem.setViewType(TYPE_DATA_LIST);
                        } else if (scene == 4) {
                            chatBeanItem.setViewType(TYPE_FILTRATE_LIST);
                        } else if (scene == 5) {
                            chatBeanItem.setViewType(TYPE_WORD_SELECT);
                        }
                        break;
                    default:
                        // Unknown scenes are dropped.
                        addItem = false;
                }

                //添加
                if (addItem && chatBeanItem.getViewType() != AiSearchChatAdapter.TYPE_NONE) {
                    // Inserting at index 0 reverses the order: messages A, B, C come out as C, B,
                    // A.
                    items.add(0, chatBeanItem);
                }
            }
        }

        // Products are filled on the finished list, so the first-keyword reset in fillProducts
        // applies before return.
        fillProducts(items);
        return items;
    }
}
