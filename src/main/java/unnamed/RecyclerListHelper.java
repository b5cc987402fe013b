/*
 * Runs a paged list screen: it finds the list, refresh and empty-state views under a root view,
 * fills a RecyclerView from items, and loads pages over HTTP. Subclasses supply bindItem and may
 * override initExtra or onBeforeRequest; both constructors call initExtra and then initViews. A
 * page flows through requestPage, which posts requestParams with pageNo and pageSize, then
 * onResponse, which replaces items on page 1 and otherwise appends. The parsed list type comes
 * from the subclass's generic argument. reloadFirstPage resets paging and stamps lastResetTime so
 * that callbacks from requests sent before the reset are dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.ui.activity.home.whats.WhatsAppMainActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.annotation.NonNull;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class RecyclerListHelper<T> {
    public final Context context;
    public final View rootView;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public View noDataLayout;
    public View rollBackView;
    /**
     * Sum of every dy since the last reset, not a position read from the RecyclerView; scrollToTop
     * and reloadFirstPage set it back to 0.
     */
    public int scrollOffset;
    public String url;
    public RecyclerView.LayoutManager layoutManager;
    public BaseRecyclerAdapter<T> adapter;
    public int itemLayoutRes;
    /**
     * This same list object is handed to ItemAdapter, so clearItems and appendItems change the
     * list the adapter was built with.
     */
    public List<T> items=new ArrayList<>();
    /**
     * Kept across requests: putParam skips null values, so a key stays until it is overwritten,
     * while pageNo and pageSize are rewritten before each request.
     */
    public Map<String,Object> requestParams=new HashMap<>();
    public Type itemType;
    public HttpReturnBean lastResponse;
    public boolean isLoading;
    /**
     * Set by the pull-to-refresh listener and cleared when requestPage sends the request.
     */
    public boolean isRefreshing;
    public boolean isNoNetwork;
    public long lastRefreshTime;
    public long lastLoadTime;
    public boolean needsReload;
    public String listKey = "list";
    public boolean isLogJson = true;
    public final int firstPageNo =1;
    /**
     * Advances only when a non-empty page arrives; isFirstPage compares it with the literal 1.
     */
    public int pageNo = firstPageNo;
    public int pageSize = 20;
    public boolean isRefreshEnabled = true;
    public boolean isLoadMoreEnabled = true;
    public boolean isResetting = false;
    public boolean isRefreshPending = false;
    public int firstPageIndex = 1;
    /**
     * 0 means it is computed on the first scroll as 1.5 times the screen width, so a 1080 px width
     * gives 1620; a negative value stops the roll-back button from being toggled.
     */
    public int scrollThreshold;
    public boolean showRollBack = true;
    public Callbacks.IntPairCallback scrollListener;
    public long totalCount;
    /**
     * Wall-clock milliseconds of the last reloadFirstPage; each request captures it to detect
     * whether a newer reset happened before its response arrived.
     */
    public long lastResetTime;

    public int noDataIconRes = R.mipmap.ic_hint_list_no_firm;
    public int noDataTextRes = R.string.hint_list_no_data;

    public int noDataColorRes=R.color.my_theme_color;
    public int mapThemeColor = R.color.my_theme_color_map;
    public int themeColor = R.color.my_theme_color;
    public int accentColor = R.color.my_theme_color;

    public View listContainer;
    public ImageView selectIcon;
    public TextView selectCountText;
    public int noSelectIconRes=R.mipmap.ic_select_no;
    public int partialIconRes=R.mipmap.ic_select0;
    public int selectedIconRes=R.mipmap.ic_select1_orange;
    public long selectedCount;
    public long selectableCount;
    public boolean selectMode;
    public List<MyTypeBean> selectionList = new ArrayList<>();
    public boolean isWhatsAppMode;

    public RecyclerListHelper(Activity activity, int itemLayoutRes) {
        this.context = activity;
        this.rootView = activity.getWindow().getDecorView();
        this.itemLayoutRes = itemLayoutRes;
        // initExtra runs before initViews, so an override can preset adapter, layoutManager or the
        // no-data resources. It runs inside this constructor, though, so a subclass's own field
        // initializers have not run yet.
        initExtra();
        initViews();
    }
    public RecyclerListHelper(View view, int itemLayoutRes) {
        this.context = view.getContext();
        this.rootView = view;
        this.itemLayoutRes = itemLayoutRes;
        initExtra();
        initViews();
    }

    public abstract void bindItem(ViewHolder2 holder, T item, int position);
    public void initExtra(){
    }
    public void initWhatsAppMode(){
        isWhatsAppMode=WhatsAppMainActivity.enabled;
    }
    public void onBeforeRequest(HttpGetBean request) {
    }

    public void initViews() {
        listContainer=findView(R.id.ll_list_all);
        noDataLayout=findView(R.id.ll_no_data);
        recyclerView = findView(R.id.recycler_view);
        // Without a recycler_view nothing else is wired: adapter, layout manager, refresh
        // listeners and the roll-back button all stay unset.
        if(recyclerView==null){
            return;
        }
        recyclerView.setItemAnimator(null);
        if (adapter == null) {
            adapter = new ItemAdapter(getContext(), items);
        }
        // These ints are copied into the adapter now, so changing the helper's no-data fields
        // after construction does not reach it.
        adapter.emptyIconRes=noDataIconRes;
        adapter.emptyTextRes=noDataTextRes;
        adapter.emptyColorRes=noDataColorRes;
        adapter.setEmptyView(findView(R.id.lv_no_data), 0);
        if(layoutManager==null){
            layoutManager=new LinearLayoutManager(getContext());
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout = (RefreshLayout) findView(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    isRefreshing = true;
                    reloadFirstPage();
                }
            });
            refreshLayout.setOnLoadMoreListener(this::onLoadMore);
            // isRefreshPending allows pulls even when isRefreshEnabled is false; onResponse turns
            // refresh off again after the first page arrives.
            refreshLayout.setEnableRefresh(isRefreshEnabled||isRefreshPending);
            refreshLayout.setEnableLoadMore(isLoadMoreEnabled);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        }
        initRollBackButton();
    }
    public void setRefreshPadding(int paddingDp) {
        View mRefreshFrame = findView(R.id.refreshLayout);
        float paddingDpFloat = paddingDp;
        ViewUtils.setMargins(mRefreshFrame,
                ViewUtils.dpToPx(paddingDpFloat), 0,
                ViewUtils.dpToPx(paddingDpFloat), 0);
    }
    public void setUseCustomType(boolean useCustomType) {
        this.useCustomType = useCustomType;
    }
    public void setRollBackEnabled(boolean enabled) {
        showRollBack = enabled;
        if (!enabled) {
            TextViewHelper.hideView(rollBackView);
        }
    }

    public void setScrollListener(Callbacks.IntPairCallback listener) {
        scrollListener = listener;
    }
    public final void initRollBackButton() {
        rollBackView = findView(R.id.img_roll_back);
        if (rollBackView == null) {
            return;
        }
        // The scroll listener is only installed when img_roll_back exists. initViews calls this
        // only after its recyclerView null check.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy; // 累计滚动量
                if(scrollListener!=null){
                    // The listener gets 0 as its first value and the accumulated offset as its
                    // second.
                    scrollListener.accept(0, scrollOffset);
                }
                if(scrollThreshold==0){
                    scrollThreshold=(int) (MyApp.getScreenWidth() * 1.5f);
                }
                if(scrollThreshold>0 && showRollBack){
                    rollBackView.setVisibility((scrollOffset >= scrollThreshold) ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        rollBackView.setOnClickListener(this::onRollBackClicked);
    }
    private void onRollBackClicked(View v) {
        scrollToTop();
    }
    public void scrollToTop() {
        // An ACTION_CANCEL is dispatched first so a drag in progress does not keep scrolling after
        // the jump.
        cancelRecyclerTouch();
        scrollOffset = 0;
        TextViewHelper.hideView(rollBackView);
        recyclerView.scrollToPosition(0);
    }

    /**
     * Runs only in selectMode and then needs selectCountText and selectIcon to be set. Only items
     * that can be selected are counted. The full icon shows only when every selectable item is
     * selected and there is at least one: 3/3 gives selectedIconRes, 2/3 and 0/0 give
     * partialIconRes.
     */
    public void updateSelectCount(List<MyTypeBean> items){
        if(selectMode){
            selectedCount =0;
            selectableCount =0;
            for(MyTypeBean item : items){
                if(item.isCanSelect()){
                    selectableCount++;
                    if(item.isSelect()){
                        selectedCount++;
                    }
                }
            }
            selectCountText.setText(selectedCount +"/"+ selectableCount);
            ImageLoader.loadImageRes(getSelectContext(),selectedCount ==selectableCount&&selectedCount>0?
                    selectedIconRes:partialIconRes,selectIcon);
        }
    }
    public Context getSelectContext(){
        return context;
    }
    public void toggleAllSelection(List<MyTypeBean> items) {
        // Uses the counts from the last updateSelectCount. Equal counts, including 0/0, clear
        // every item; otherwise every item is selected, with no isCanSelect check. The counts are
        // not recomputed here.
        if(selectedCount== selectableCount){
            for(int i=0;i<items.size();i++){
                items.get(i).setSelect(false);
            }
        }else{
            for(int i=0;i<items.size();i++){
                items.get(i).setSelect(true);
            }
        }
        updateNoNetworkState();
    }
    public void setListBackgroundColor(int color) {
        listContainer.setBackgroundColor(CommonUtils.getColor2(color));
    }

    public void addDrawableDivider(int res) {
        DividerItemDecoration lineDecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable shape = ContextCompat.getDrawable(getContext(), res);
        lineDecor.setDrawable(shape);
        RecyclerUtil.addItemDecoration(recyclerView, lineDecor);
    }
    public void addSizedDivider(int sizeDp) {
        addColoredDivider(sizeDp, R.color.transparent);
    }
    public void addColoredDivider(int sizeDp, int colorRes) {
        addPaddedDivider(sizeDp, colorRes, 0, 0);
    }
    /**
     * All sizes are given in dp and converted to px before the decoration is built.
     */
    public void addPaddedDivider(int sizeDp, int colorRes, int paddingStartDp, int paddingEndDp) {
        RecyclerUtil decoration = new RecyclerUtil(
                LinearLayoutManager.VERTICAL,
                CommonUtils.getColor2(colorRes), ViewUtils.dpToPx(sizeDp));

        decoration.paddingStart = ViewUtils.dpToPx(paddingStartDp);
        decoration.paddingEnd = ViewUtils.dpToPx(paddingEndDp);
        RecyclerUtil.addItemDecoration(recyclerView, decoration);
    }
    public <T extends View> T findView(int id) {
        return rootView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public View getNoDataView(int noDataLayout) {
        // The no-data layout is inflated by the adapter into the ll_no_data_add container.
        return adapter.inflateNoDataView((LinearLayout)findView(R.id.ll_no_data_add), noDataLayout);
    }
    public NoDataViewBean setupNoDataView(NoDataViewBean holder) {
        bindNoDataView(holder, R.layout.lv_no_data_base);
        // Only this base variant calls setView; setupNoDataGoView just binds.
        holder.setView();
        return holder;
    }
    public NoDataViewBean setupNoDataGoView(NoDataViewBean holder) {
        bindNoDataView(holder, R.layout.lv_no_data_base_go);
        return holder;
    }
    public final void bindNoDataView(NoDataViewBean holder, int noDataLayout) {
        View view = getNoDataView(noDataLayout);
        holder.initNoDataView(view);
    }

    public void updateNoNetworkState() {
        // needsReload is set on every call, not only when the network state changes.
        needsReload = true;
        if (adapter != null) {
            adapter.setNoNetwork(isNoNetwork);
        }
    }
    public boolean hasResponded;
    /**
     * The total is read before items are cleared, and only on page 1. Page 1 therefore replaces
     * the list while later pages append: after a reset a 20-item response replaces items and moves
     * pageNo to 2, and the next load-more appends to them.
     */
    public void onResponse(HttpReturnBean response) {
        hasResponded = true;
        if (isFirstPage()) {
            setTotalCount(HttpUtils.getTotal( response));
            // A pending refresh is single-use: once the first page responds, pull-to-refresh is
            // disabled.
            if (isRefreshPending && refreshLayout != null) {
                isRefreshPending = false;
                refreshLayout.setEnableRefresh( false);
            }
        }
        lastResponse = response;
        if (isFirstPage()) {
            clearItems();
        }
        loadItemsFromResponse(lastResponse);
        // An HTTP code of -10 is treated as no network, and that state is pushed to the adapter.
        isNoNetwork = lastResponse.getHttpCode() == -10;
        updateNoNetworkState();
        finishLoading();
    }
    public void finishLoading(){
        isResetting = false;
        if(refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
    public void markNoMoreData(){
        if(refreshLayout != null){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public long resolveTotal(HttpReturnBean data) {
        // On page 1 data.total is taken even when it is 0. On later pages only a non-zero total
        // replaces the stored one, so page 1 with 45 then page 2 with 0 keeps 45.
        if (isFirstPage() || (data != null && data.total != 0)) {
            totalCount = data.total;
        }
        setTotalCount(totalCount);
        return totalCount;
    }

    public long resolveTotalOrCount(HttpReturnBean data) {
        totalCount = resolveTotal(data);
        // Falls back to the loaded count: a total of 0 with 12 items loaded gives 12.
        if (totalCount == 0) {
            setTotalCount(items.size());
        }
        return totalCount;
    }
    public void setTotalCount(long total) {
        totalCount = total;
    }
    public long decrementTotalCount() {
        totalCount--;
        if (totalCount < 0) {
            totalCount = 0;
        }
        return totalCount;
    }
    public void loadItemsFromResponse(HttpReturnBean data) {
        // When the data is not OK nothing is appended, pageNo stays the same and no-more-data is
        // not marked.
        if (data.isDataOk()) {
            appendItems(JsonUtils2.parseList(data.getJsonList(), resolveItemType()));
        }
    }

    public void appendItems(List<T> newItems) {
        // An empty page marks no more data and keeps pageNo. Any non-empty page advances pageNo by
        // one, even 7 items when pageSize is 20.
        if (newItems.isEmpty()) {
            markNoMoreData();
        } else {
            pageNo++;
        }
        items.addAll(newItems);
    }
    public void clearItems() {
        items.clear();
    }

    public boolean useCustomType;

    public void putParam(String key, Object value) {
        if (value != null) {
            requestParams.put(key, value);
        }
    }

    /** Resolves the list type from the subclass's generic argument when no item class was set. */
    public Type resolveItemType() {
        // Only the direct generic superclass is checked, and the result is cached. For a class
        // declared as extending RecyclerListHelper<Foo> it yields a list-of-Foo type; when that
        // superclass is not parameterized, itemType stays null.
        if (itemType == null) {
            Type superclass = getClass().getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type t = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                itemType = JsonUtils2.typeListType(t);
            }
        }
        return itemType;
    }

    public <C> void setItemClass(Class<C> clazz) {
        // Sets itemType up front, so resolveItemType returns it without looking at generics.
        useCustomType = true;
        this.itemType = JsonUtils2.classListType(clazz);
    }

    public void preparePagingParams() {
        putPagingParams();
    }
    public void requestPage() {
        // Paging params are written before onBeforeRequest, and setMap runs after it, so the hook
        // can still change requestParams or the request itself.
        preparePagingParams();
        HttpGetBean request = new HttpGetBean(url);
        request.isLogJson = isLogJson;
        request.listKey = listKey;
        request.setType(2);
        if (isFirstPage()) {
            setTotalCount(0);
        }
        onBeforeRequest(request);
        request.setMap(requestParams).setPost();
        // A request marked isBreak is never sent. The list and the adapter data are cleared and
        // loading is finished, which also releases isResetting.
        if (request.isBreak) {
            showToast("中断："+request.getUrl());
            clearItems();
            adapter.clearData();
            finishLoading();
            return;
        }
        isLoading = true;
        // Captured before sending; the callback compares it with lastResetTime to drop responses
        // that predate a newer reset.
        long resetTime = lastResetTime;
        if (isRefreshing) {
            isRefreshing = false;
        }
        HttpUtils.request(getContext(), request.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean data) {
                // a reset happened after this request was sent, so its result is stale
                if (resetTime < lastResetTime) {
                    showToast("过时数据，不要了");
                    return;
                }
                onResponse(data);
            }
        }));
    }

    /**
     * Requests the current pageNo, which appendItems has already moved past the last page loaded.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        requestPage();
    }
    public boolean isFirstPage() {
        return pageNo == 1;
    }
    /**
     * Does nothing without a refresh layout. With refresh enabled, autoRefresh drives the listener
     * set in initViews, which calls reloadFirstPage; otherwise the reload is called directly.
     */
    public void triggerRefresh() {
        if (refreshLayout != null) {
            if (isRefreshEnabled) {
                scrollToTop();
                refreshLayout.autoRefresh();
            } else {
                reloadFirstPage();
            }
        }
    }

    public void reloadFirstPage() {
        // isResetting blocks overlapping resets until finishLoading clears it, either from
        // onResponse or from a request marked isBreak.
        if (isResetting) {
            return;
        }
        isResetting = true;
        if (rollBackView != null) {
            if (recyclerView != null) {
                cancelRecyclerTouch();
            }
            scrollOffset = 0;
            rollBackView.setVisibility(View.GONE);
        }
        pageNo = 1;
        lastResetTime = System.currentTimeMillis();
        setTotalCount(0);
        requestPage();
    }

    public void cancelRecyclerTouch(){
        long now = SystemClock.uptimeMillis();
        MotionEvent cancelEvent = MotionEvent.obtain(
                now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        recyclerView.dispatchTouchEvent(cancelEvent);
    }

    /**
     * Puts pageNo and pageSize into requestParams, replacing the previous values.
     */
    public void putPagingParams() {
        requestParams.put("pageNo", pageNo);
        requestParams.put("pageSize", pageSize);
    }

    public void showToast(String text) {
        // Only writes a debug log; nothing is shown on screen.
        AppLogger.debug(text);
    }
    /**
     * Inner class, so it takes the helper's itemLayoutRes and hands each convert call to bindItem.
     */
    public class ItemAdapter extends BaseRecyclerAdapter<T> {
        public ItemAdapter(Context context, List<T> items) {
            super(context, items, RecyclerListHelper.this.itemLayoutRes);
        }

        @Override
        public void convert(ViewHolder2 holder, T data, int position) {
            bindItem(holder, data, position);
        }

    }
}
