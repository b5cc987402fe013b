/*
 * Runs a paged list screen. initView wires the recycler, the adapter and the optional
 * pull-to-refresh layout, and loadData calls initRequest and then refresh. Each page then passes
 * through requestPage, prepareParams, onBeforeRequest, the HTTP call, onResponse, onDataLoaded and
 * appendData. pageNo and refreshGeneration are the shared state: pageNo is the next page to ask
 * for and advances only when a page brings rows, while each refresh bumps the generation so that
 * late answers from an earlier pass are dropped. dataList is cleared when page 1 answers and
 * appended to afterwards.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.bean.other.lmy.NoDataViewBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment showing one paged list loaded from the app's API. Subclasses set url (and dataType
 * or T), add their parameters in prepareParams and bind rows in convertItem; refresh() loads page
 * 1, pulling up loads the next page. The layout (base_list by default) provides recycler_view and
 * optionally refreshLayout (SmartRefreshLayout), lv_no_data (empty view), ll_no_data_add and
 * ll_list_all.
 */
public abstract class ListFragment<T> extends BaseFragment {
    /**
     * Cleared when page 1 answers and appended to by later pages. updateBottomDivider reads its
     * size to find the last row.
     */
    public List<T> dataList = new ArrayList<>();
    public BaseRecyclerAdapter<T> adapter;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public View emptyView;

    public String url;
    /** Type of the page's list, e.g. List&lt;Foo&gt;; when null it is taken from T. */
    public Type dataType;
    /** Key of the list inside the response data. */
    public String listKey = "list";
    /**
     * Nothing in this class clears the map, so a key put for one search stays in later requests
     * until it is overwritten.
     */
    public Map<String, Object> params = new HashMap<>();
    /** The parameters of the last request, kept for screens that reuse them (export). */
    public Map<String, Object> savedParams = new HashMap<>();
    public final int firstPage = 1;
    /**
     * The next page to request. It starts at 1, refresh sets it back to 1, and appendData raises
     * it only when a page brought rows.
     */
    public int pageNo = firstPage;
    /** Counts the refreshes, so a page asked for before the latest one is known to be stale. */
    private int refreshGeneration;
    /**
     * Also the threshold in checkPrefetch: a page with fewer rows than this is treated as the
     * last.
     */
    public long pageSize = 20;
    /**
     * Reset to 0 by refresh and set from the page 1 response.
     */
    public long total;

    public boolean refreshAllowed = true;
    public boolean enableLoadMore = true;
    public boolean logJson = true;
    /** Shows the loading dialog while a page loads. */
    public boolean showDialogLoading;
    /**
     * Set just before a request goes out, and cleared by onResponse or finishLoading.
     */
    public boolean isLoading;
    /**
     * True only for refreshes started by the pull gesture; onResponse clears it.
     */
    public boolean isRefreshing;
    /** The list needs a logged-in user; the request then asks for login when there is none. */
    public boolean requiresLogin;
    public int noDataIcon = R.mipmap.ic_hint_list_no_firm;
    public int noDataText = R.string.hint_list_no_data;
    /** A failed page is not toasted (the list just stays as it is). */
    public boolean ignoreError;
    /** The adapter shows the empty view (lv_no_data) while the list has no rows. */
    public boolean showNoDataView;
    /** Layout manager of recycler_view; a vertical list when none is set before initView. */
    public RecyclerView.LayoutManager layoutManager;
    /** The back-to-top button (img_roll_back, when the layout has one) and whether it may show. */
    public View rollBackView;
    public boolean showRollBack = true;
    /**
     * The running sum of dy in pixels since the last jump to the top. refresh does not reset it.
     */
    public int scrollOffset;
    public Callbacks.IntPairCallback scrollCallback;

    @Override
    public int getLayoutId() {
        return R.layout.base_list;
    }

    /** Layout of one row. */
    public int getItemLayoutId() {
        return R.layout.item_base_list_text;
    }

    /** Binds one row. */
    public void convertItem(ViewHolder2 holder, T item, int position) {
        holder.setText(R.id.tv_text, String.valueOf(item));
    }

    @Override
    public void initView() {
        recyclerView = findView(R.id.recycler_view);
        emptyView = findView(R.id.lv_no_data);
        // An adapter set by a subclass before initView is kept. The anonymous one forwards binding
        // to convertItem.
        if (adapter == null) {
            adapter = new BaseRecyclerAdapter<T>(getContext(), dataList, getItemLayoutId()) {
                @Override
                public void convert(ViewHolder2 holder, T item, int position) {
                    convertItem(holder, item, position);
                }
            };
        }
        // The empty icon and text are pushed every time initView runs, so changes to noDataIcon or
        // noDataText made before then take effect.
        adapter.emptyIconRes = noDataIcon;
        adapter.emptyTextRes = noDataText;
        // The empty view is attached only when showNoDataView is set and the layout has
        // lv_no_data.
        if (showNoDataView && emptyView != null) {
            adapter.setEmptyView(emptyView);
        }
        if (recyclerView != null) {
            // With no item animator, notifying the adapter redraws rows in place instead of
            // animating the changes.
            recyclerView.setItemAnimator(null);
            // An explicit layoutManager wins. Otherwise one set in the XML is left alone, and only
            // a list without any gets a vertical LinearLayoutManager.
            if (layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            } else if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            recyclerView.setAdapter(adapter);
            // Scroll tracking is wired only when the layout has recycler_view, because the
            // listener is added to it.
            initScrollTracking();
        }
        View refresh = findView(R.id.refreshLayout);
        // refreshLayout is optional. Without it, finishLoading only dismisses the dialog, and
        // pages load only through calls made in code.
        if (refresh instanceof RefreshLayout) {
            refreshLayout = (RefreshLayout) refresh;
            refreshLayout.setEnableRefresh(refreshAllowed);
            refreshLayout.setEnableLoadMore(enableLoadMore);
            // A pull sets isRefreshing before reloading, and onResponse clears it.
            refreshLayout.setOnRefreshListener(layout -> {
                isRefreshing = true;
                refresh();
            });
            // Load-more asks for the current pageNo, which appendData has already moved past the
            // last page shown.
            refreshLayout.setOnLoadMoreListener(layout -> loadMore());
        }
    }

    /**
     * Adds up the list's scroll offset for the scroll callback, and shows the back-to-top button
     * once the list is scrolled more than a screen and a half.
     */
    public void initScrollTracking() {
        rollBackView = findView(R.id.img_roll_back);
        if (rollBackView != null) {
            // The button stays hidden until the list has been scrolled far enough.
            rollBackView.setVisibility(View.GONE);
            rollBackView.setOnClickListener(v -> {
                recyclerView.scrollToPosition(0);
                // scrollToPosition does not report the distance jumped as dy, so the offset is
                // reset by hand.
                scrollOffset = 0;
                rollBackView.setVisibility(View.GONE);
            });
        }
        // The root view is reused when the fragment's view is rebuilt, so the listener is added once.
        recyclerView.removeOnScrollListener(scrollTracker);
        recyclerView.addOnScrollListener(scrollTracker);
    }

    public final RecyclerView.OnScrollListener scrollTracker = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            // dy is negative when scrolling up, so the sum falls back toward 0.
            scrollOffset += dy;
            if (scrollCallback != null) {
                scrollCallback.accept(0, scrollOffset);
            }
            if (rollBackView != null) {
                // The threshold is 1.5 times the screen width. On a screen 1080 px wide, the
                // button appears once the sum reaches 1620 px and hides again below that.
                rollBackView.setVisibility(showRollBack && scrollOffset >= MyApp.getScreenWidth() * 1.5f ? View.VISIBLE : View.GONE);
            }
        }
    };

    /** Receives (0, total scroll offset) on every scroll of the list. */
    public void setScrollCallback(Callbacks.IntPairCallback callback) {
        this.scrollCallback = callback;
    }

    public void setRollBackEnabled(boolean enabled) {
        showRollBack = enabled;
        // Disabling hides the button at once, while enabling waits for the next scroll to show it.
        if (!enabled && rollBackView != null) {
            rollBackView.setVisibility(View.GONE);
        }
    }

    /** Lets the next page load by itself when the list is scrolled to its end. */
    public void setLoadMoreOnRefresh(boolean enabled) {
        if (refreshLayout != null) {
            // Does nothing before initView has found a refreshLayout.
            refreshLayout.setEnableAutoLoadMore(enabled);
        }
    }

    /** Loads page 1: initRequest sets url and the like, then the first page is asked for. */
    @Override
    public void loadData() {
        initRequest();
        refresh();
    }

    /** Hook: sets url, dataType, listKey before the first request. */
    public void initRequest() {
    }

    /** Hook: called after each page has been shown, to update load-more related views. */
    public void updateLoadMoreState() {
    }

    /** Loads the list again from page 1. */
    public void refresh() {
        // Bumping the generation first marks any page still in flight as stale; requestPage
        // compares it when the answer arrives.
        refreshGeneration++;
        pageNo = firstPage;
        // total stays 0 until page 1 answers.
        total = 0;
        if (refreshLayout != null) {
            // Clears the no-more-data state a previous pass may have set, so load-more works
            // again.
            refreshLayout.resetNoMoreData();
        }
        requestPage();
    }

    /** Loads page 1 with items of the given list type. */
    public void fetchData(Type dataType) {
        // The given type replaces any type resolved earlier.
        this.dataType = dataType;
        refresh();
    }

    /** Asks for the same first page again, e.g. after a failed attempt. */
    public void reload() {
        refresh();
    }

    public void loadMore() {
        // There is no page reset here: it asks for pageNo, the page after the last one that
        // brought rows.
        requestPage();
    }

    public boolean isFirstPage() {
        return pageNo == firstPage;
    }

    /** Puts the paging parameters; subclasses add theirs after calling super. */
    public void prepareParams() {
        // Written on every request, overwriting the previous values in the shared map.
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
    }

    /** Keeps a copy of the parameters just prepared. */
    public void saveParams() {
        // A new map, so later changes to params leave the saved copy alone, although the values
        // themselves are the same objects.
        savedParams = new HashMap<>(params);
    }

    /** Null values are skipped, so the key keeps what it had. */
    public void putParam(String key, Object value) {
        if (value != null) {
            // For example, putParam("country", null) leaves a country from an earlier search in
            // place.
            params.put(key, value);
        }
    }

    public void putParamIfNotNull(String key, Object value) {
        putParam(key, value);
    }

    /** Puts an int filter unless it is -1, the "no filter" value. */
    public void putIntParamIfNotDefault(String key, int value) {
        // For example, a value of -1 leaves the map as it was, while 0 is put.
        if (value != -1) {
            putParam(key, value);
        }
    }

    /** Last chance to change the request, its body built from params already (or set isBreak to skip it). */
    public void onBeforeRequest(HttpGetBean request) {
    }

    public void requestPage() {
        // With no url, the spinners and dialog are stopped and nothing is requested.
        if (url == null) {
            finishLoading();
            return;
        }
        prepareParams();
        HttpGetBean request = new HttpGetBean(url);
        request.isLogJson = logJson;
        request.listKey = listKey;
        request.setType(2);
        request.setShowDialog(showDialogLoading);
        if (requiresLogin) {
            request.setLoginRequired();
        }
        request.setMap(params).setPost();
        onBeforeRequest(request);
        // If onBeforeRequest sets isBreak, the page is cancelled, but finishLoading still stops
        // the spinners.
        if (request.isBreak) {
            finishLoading();
            return;
        }
        isLoading = true;
        // The page and the generation are captured now and compared when the answer comes back.
        int requestedPage = pageNo;
        int requestedGeneration = refreshGeneration;
        // Example: a load-more for page 3 is out when the user pulls to refresh. The generation
        // goes from 4 to 5 and pageNo back to 1, so page 3's answer is dropped. Likewise, with two
        // load-mores for page 3, the first answer moves pageNo to 4 and the second is dropped.
        HttpUtils.request(getContext(), request.setOnFinish(returnBean -> {
            // A refresh started since this request makes its page stale.
            if (requestedPage != pageNo || requestedGeneration != refreshGeneration) {
                return;
            }
            onResponse(returnBean);
        }));
    }

    public void onResponse(HttpReturnBean returnBean) {
        isLoading = false;
        isRefreshing = false;
        // Page 1 clears the old rows before the response is checked, whatever the response turns
        // out to be.
        if (isFirstPage()) {
            dataList.clear();
        }
        if (adapter != null) {
            // Set on every answer, so a later page that reaches the server clears the flag.
            adapter.noNetwork = returnBean.getHttpCode() == HttpReturnBean.code_noNetwork;
        }
        onDataLoaded(returnBean);
        // Spinners stop before notifyAdapter redraws, and updateLoadMoreState runs last so it sees
        // the new pageNo and rows.
        finishLoading();
        notifyAdapter();
        updateLoadMoreState();
    }

    /**
     * Adds the page's items (parsed from the list under listKey as dataType) and takes the total;
     * a failed request adds nothing and keeps pageNo, so the same page is asked again.
     */
    public void onDataLoaded(HttpReturnBean returnBean) {
        if (!returnBean.isDataOk()) {
            if (!ignoreError) {
                ToastUtils.showHttpError(returnBean);
            }
            return;
        }
        if (isFirstPage()) {
            // The total is read only from page 1 and handed to setResultCount.
            setResultCount(syncTotal(returnBean));
        }
        // resolveDataType is called for every page, but it stores its result in dataType the first
        // time.
        List<T> list = JsonUtils2.parseList(returnBean.getJsonList(), resolveDataType());
        // A null parse counts as an empty page, which ends load-more.
        appendData(list == null ? new ArrayList<>() : list);
        // Checked after appending, so it fires only when no page so far has brought rows.
        if (dataList.isEmpty()) {
            onEmptyResult();
        }
    }

    /** Takes the total of a response, keeping the known one when a later page reports none. */
    public long syncTotal(HttpReturnBean returnBean) {
        // Example: page 1 reports 57, so total becomes 57; a later page reporting 0 keeps 57.
        long t = HttpUtils.getTotal(returnBean);
        if (isFirstPage() || t != 0) {
            total = t;
        }
        return total;
    }

    /** Hook: the total count of the current search. */
    public void setResultCount(long total) {
    }

    /** Appends a page; an empty one means there are no more pages. */
    public void appendData(Collection<? extends T> items) {
        // An empty page keeps pageNo where it is, and load-more is switched off.
        if (items.isEmpty()) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            pageNo++;
            dataList.addAll(items);
        }
        // Runs for empty pages too: 0 rows is below pageSize, so no-more-data is set as well.
        checkPrefetch(items.size());
    }

    /** A page shorter than pageSize is the last one. */
    public void checkPrefetch(int loadedCount) {
        // Example: with pageSize 20, a page of 7 rows stops further load-more. A pageSize of 0 or
        // less turns the check off.
        if (refreshLayout != null && pageSize > 0 && loadedCount < pageSize) {
            refreshLayout.setNoMoreData(true);
        }
    }

    /** Shows the empty view. */
    public void onEmptyResult() {
        if (adapter != null) {
            adapter.updateEmptyView();
        }
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void finishLoading() {
        isLoading = false;
        // Called at the end of every request that is not dropped as stale, including skipped ones,
        // so the dialog and both spinners stop.
        dismissDialog();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public void showLoading() {
        showDialog();
    }

    public void setShowDialogLoading(boolean showDialogLoading) {
        this.showDialogLoading = showDialogLoading;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The list type for items of clazz. */
    public <C> Type typeOf(Class<C> clazz) {
        return JsonUtils2.classListType(clazz);
    }

    public Type resolveDataType() {
        if (dataType == null) {
            // This reads the generic superclass of the concrete class. class FooList extends
            // ListFragment<Foo> gives List<Foo>, but a class extending FooList sees a
            // non-parameterized superclass, and dataType stays null unless it was set.
            Type superclass = getClass().getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                dataType = JsonUtils2.typeListType(((ParameterizedType) superclass).getActualTypeArguments()[0]);
            }
        }
        return dataType;
    }

    /** Inflates a no-data layout into ll_no_data_add and returns it. */
    public View inflateNoData(int layoutId) {
        LinearLayout container = findView(R.id.ll_no_data_add);
        // Returns null when there is no adapter. A missing ll_no_data_add is passed on as null.
        return adapter == null ? null : adapter.inflateNoDataView(container, layoutId);
    }

    /** Shows bean's no-data layout (lId) in ll_no_data_add with its image and two texts. */
    public NoDataViewBean initBaseNoData(NoDataViewBean bean) {
        View view = inflateNoData(bean.lId);
        // The bean fills the layout only when a view was actually inflated.
        if (view != null) {
            bean.initNoDataView(view);
            bean.setView();
        }
        return bean;
    }

    /** Background of the list area. */
    public void setContainerColor(int colorRes) {
        View container = findView(R.id.ll_list_all);
        // Falls back to recycler_view when the layout has no ll_list_all.
        if (container == null) {
            container = recyclerView;
        }
        if (container != null) {
            container.setBackgroundColor(CommonUtils.getColor2(colorRes));
        }
    }

    /** A transparent gap of sizeDp between rows. */
    public void setDividerColor(int sizeDp) {
        setDividerColorRes(sizeDp, R.color.transparent);
    }

    /** A line of sizeDp in colorRes between rows. */
    public void setDividerColorRes(int sizeDp, int colorRes) {
        if (recyclerView != null) {
            // Each call adds another decoration, so calling twice stacks two gaps.
            recyclerView.addItemDecoration(new LineDivider(ViewUtils.dpToPx(sizeDp), CommonUtils.getColor2(colorRes)));
        }
    }

    /** Shows a row's top divider (view_divider_top) only on the first row. */
    public void updateTopDivider(ViewHolder2 holder, int position) {
        View divider = holder.getView(R.id.view_divider_top);
        if (divider != null) {
            divider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /** Hides a row's bottom divider (view_divider) on the last row. */
    public void updateBottomDivider(ViewHolder2 holder, int position) {
        View divider = holder.getView(R.id.view_divider);
        if (divider != null) {
            // Example: with 5 rows, position 4 hides the divider and positions 0 to 3 show it.
            divider.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    /** Draws a line of a fixed height and colour under every row but the last. */
    public static class LineDivider extends RecyclerView.ItemDecoration {
        public final int height;
        public final Paint paint = new Paint();

        public LineDivider(int height, int color) {
            this.height = height;
            paint.setColor(color);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // A view being removed has position -1 (NO_POSITION) and gets no gap, and neither does
            // the last row.
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter<?> a = parent.getAdapter();
            if (a != null && position >= 0 && position < a.getItemCount() - 1) {
                outRect.set(0, 0, 0, height);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Uses each attached child's current bounds, so the strip moves with its row while
            // scrolling.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            }
        }
    }
}
