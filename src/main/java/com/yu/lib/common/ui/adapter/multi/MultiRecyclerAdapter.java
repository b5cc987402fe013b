/*
 * Drives a RecyclerView with several row layouts plus one trailing footer row that shows loading,
 * load-fail and no-more states and asks for further pages while scrolling. Delegates are
 * registered under the name from their ItemType annotation and get view types counted up from 1.
 * getItemViewType maps a position to such a type through the TypeResolver, and onCreateViewHolder
 * and onBindViewHolder look the delegate up again by that type. The FooterController is created
 * only in bindRecyclerView, so the footer row, its states and paging exist only after that call.
 * ItemViewHolder reads the adapter's click listeners, and it wires child clicks once, when it is
 * constructed.
 */
package com.yu.lib.common.ui.adapter.multi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.xs.cross.telsato.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * 多布局（多类型）
 */

@SuppressWarnings("unchecked")
public class MultiRecyclerAdapter<T> extends RecyclerView.Adapter<MultiRecyclerAdapter<T>.ItemViewHolder> {

    /**
     * Called for taps on a row's whole itemView; the holder skips it for the footer position.
     */
    public OnItemClickListener<T> itemClickListener;

    /**
     * When null, or on the footer, the holder still reports the long press as consumed.
     */
    public OnItemLongClickListener<T> itemLongClickListener;

    /**
     * One listener for all delegates; each bindChildClick call replaces it.
     */
    public OnChildClickListener<T> childClickListener; //子view点击

    /**
     * Delegate class to child view ids; read by each ItemViewHolder constructor with the
     * delegate's runtime class, so ids added after a holder exists never reach that holder.
     */
    public HashMap<Class, HashSet<Integer>> childClickIds;

    /**
     * Called by the scroll listener from bindRecyclerView; after it fires, the loading flag blocks
     * it until one of the four footer state methods clears that flag.
     */
    public OnLoadMoreListener loadMoreListener;

    /**
     * Invoked when the footer is tapped while it shows the load-fail text.
     */
    public OnRetryListener retryListener;

    /**
     * Held by reference from the constructor; replaceItems empties and refills this same list, and
     * holders index it with getLayoutPosition at click time.
     */
    public ArrayList<T> items;

    /**
     * Maps position and item to a registered type name; without it every row gets one delegate's
     * view type.
     */
    public TypeResolver<T> typeResolver;

    // 底部显示
    public FooterController footer;

    /**
     * A name keeps the first delegate registered under it; later registrations under that name are
     * dropped.
     */
    public HashMap<String, ItemDelegate<T>> itemTypesByName;

    /**
     * Keys are 1 up to typeCounter, one per registered name.
     */
    public SparseArray<ItemDelegate<T>> itemTypesByViewType;

    /**
     * Type name by view type, the reverse of itemTypesByName.
     */
    public SparseArray<String> itemTypeNames;

    /**
     * Pre-incremented by putItemType, so the first type is 1 and none collides with the -1 used
     * for unresolved rows.
     */
    public int typeCounter;

    /**
     * A null list makes getItemCount report 0 rows, footer included.
     */
    public MultiRecyclerAdapter(ArrayList<T> items) {
        this.items = items;
        this.itemTypesByName = new HashMap<>();
        this.itemTypesByViewType = new SparseArray<>();
        this.itemTypeNames = new SparseArray<>();
        this.childClickIds = new HashMap<>();
        this.typeCounter = 0;
    }


    /**
     * 先注册，再设置数据
     */
    public void registerItemType(ItemDelegate<T> delegate) {
        // Null delegates are ignored without error.
        if (delegate == null) return;
        // The annotation is read from the runtime class; a missing annotation or empty value files
        // the delegate under "default", so a second unannotated delegate is dropped by
        // putItemType.
        ItemType itemType = delegate.getClass().getAnnotation(ItemType.class);
        if (itemType != null && !TextUtils.isEmpty(itemType.value()))
            putItemType(itemType.value(), delegate);
        else putItemType("default", delegate);
    }

    /**
     * Example: the first name gets viewType 1, the second 2; putting a third delegate under an
     * existing name leaves typeCounter at 2 and the new delegate with no viewType.
     */
    public final void putItemType(String name, ItemDelegate<T> delegate) {
        ItemDelegate<T> itemDelegate = itemTypesByName.get(name);
        if (itemDelegate == null) {
            delegate.setTypeName(name);
            delegate.viewType = ++typeCounter;
            itemTypesByName.put(name, delegate);
            itemTypesByViewType.put(typeCounter, delegate);
            itemTypeNames.put(typeCounter, name);
        }
    }

    //-----------------------------------------Footer View------------------------------------------------

    /**
     * 自控，加载到底摆了
     */
    public void setNoMore(boolean noMore) {
        // Only stores the flag; it changes the footer text the next time showNoMore runs (empty
        // text when true). Before bindRecyclerView it does nothing.
        if (footer != null) {
            FooterController.setNoMore(footer, noMore);
        }
    }

    /**
     * 加载到底部时加载
     */
    public void setLoadAtBottom(boolean loadAtBottom) {
        // True, the default, loads only when the list cannot scroll further down; false loads once
        // the last visible position is within seven of the total count.
        if (footer != null) FooterController.setLoadAtBottom(footer, loadAtBottom);
    }

    /**
     * The class must equal the delegate's runtime class, since holders look up ids with
     * delegate.getClass(); ids accumulate per class while the listener is shared.
     */
    public <B extends ItemDelegate> void bindChildClick(Class<B> delegate, int id, OnChildClickListener<T> listener) {
        this.childClickListener = listener;
        HashSet<Integer> ids = childClickIds.get(delegate);
        if (ids == null) ids = new HashSet<>();
        ids.add(id);
        this.childClickIds.put(delegate, ids);
    }

    /**
     * The footer content switches between VISIBLE and INVISIBLE, so the footer row keeps its
     * height when hidden.
     */
    public void setFooterVisible(boolean visible) {
        if (footer == null) return;
        FooterView.setFooterVisible(FooterController.getFooterView(footer), visible);
    }

    /**
     * This and the three methods below do nothing until bindRecyclerView has created the footer.
     */
    public void showLoadFail() {
        if (footer == null) return;
        footer.showLoadFail();
    }

    public void hideFooter() {
        if (footer == null) return;
        footer.hideFooter();
    }

    public void showNoMore() {
        if (footer == null) return;
        footer.showNoMore();
    }

    public void showLoading() {
        if (footer == null) return;
        footer.showLoading();
    }

    //---------------------------------------------------------------------

    /**
     * 设置数据时
     */
    public void replaceItems(List<T> items) {
        // Refills the list in place and redraws every row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the registries and restarts numbering, but leaves items and each delegate's stored
     * viewType untouched; delegates must be registered again before rows resolve.
     */
    public void clear() {
        typeCounter = 0;
        itemTypesByName.clear();
        itemTypesByViewType.clear();
        itemTypeNames.clear();
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer check comes first: once the footer exists, any position at or past
        // items.size() is FOOTER_TYPE, so items is never indexed there.
        int footerType = footer == null ? -1 : FooterController.getViewTypeOf(footer, position);
        if (footerType != -1) return footerType;

        // 通过positon，拼接 AND　itemdelegate
        if (typeResolver != null) {
            String viewTypeName = typeResolver.resolve(position, items.get(position));
            ItemDelegate<T> itemdelegate = itemTypesByName.get(viewTypeName);
            // An unregistered name yields -1, for which onCreateViewHolder builds a blank
            // placeholder row.
            if (itemdelegate == null) return -1;
            return itemdelegate.viewType;
        } else if (itemTypesByViewType.size() > 0) {
            // Without a resolver, every row gets the view type of whichever name HashMap iteration
            // yields first; with one registered delegate that is that delegate.
            for (String keyName : itemTypesByName.keySet()) {
                return itemTypesByName.get(keyName).viewType;
            }
        }
        return -1;
    }

    /**
     * 加载的事件，分析之后再说
     *
     */
    public void bindRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        // The footer is created here, so a second call replaces it and adds a second scroll
        // listener.
        footer = new FooterController(recyclerView.getContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Callback method to be invoked when the RecyclerView has been scrolled. This will be
             * called after the scroll has completed.
             * <p>
             * This callback will also be called if visible item range changes after a layout
             * calculation. In that case, dx and dy will be 0.
             *
             * @param recyclerView The RecyclerView which scrolled.
             * @param dx           The amount of horizontal scroll.
             * @param dy           The amount of vertical scroll.
             */
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Positions come from the layoutManager argument, not from
                // recyclerView.getLayoutManager().
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
                    // The array is sized by getSpanCount() and filled by findLastVisibleItemPositions(). The largest entry is
                    // taken as the last visible position. lastPositions[0] is read
                    // unconditionally, so at least one entry is assumed.
                    int[] lastPositions = new int[sglm.getSpanCount()];
                    sglm.findLastVisibleItemPositions(lastPositions);
                    int maxInt = lastPositions[0];
                    for (int value : lastPositions) if (value > maxInt) maxInt = value;
                    FooterController.setLastVisiblePosition(footer, maxInt);
                } else if (layoutManager instanceof GridLayoutManager) {
                    FooterController.setLastVisiblePosition(footer, ((GridLayoutManager) layoutManager).findLastVisibleItemPosition());
                } else if (layoutManager instanceof LinearLayoutManager) {
                    FooterController.setLastVisiblePosition(footer, ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition());
                } else return;
                // This count includes the footer row: 20 items give 21, and position 20 is the
                // footer.
                FooterController.setTotalCount(footer, layoutManager.getItemCount());
                // Bottom mode needs canScrollVertically(1) false (end reached) and
                // canScrollVertically(-1) true, so a list too short to scroll never triggers it.
                if (FooterController.isLoadAtBottom(footer)) {
                    //判断能下拉  &&上拉
                    if (!recyclerView.canScrollVertically(1) && recyclerView.canScrollVertically(-1)) {
                        // Example: with 20 items plus the footer, totalCount is 21, so the load
                        // fires when position 20, the footer, is the last visible one and neither
                        // loading nor noMoreShown is set.
                        if (FooterController.getLastVisiblePosition(footer) == FooterController.getTotalCount(footer) - 1
                                && !FooterController.isLoading(footer)
                                && !FooterController.isNoMoreShown(footer)) {
                            // Set before the call so later scroll events skip until a footer state
                            // method clears it.
                            FooterController.setLoading(footer, true);// 再加载时，不再触发,,, 展现情况还是要重置
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore();
                            }
                        }
                    }
                } else {
                    /**
                     * 据底部还有7个的时候，去触发加载
                     */
                    if (FooterController.getLastVisiblePosition(footer) >= (FooterController.getTotalCount(footer) - 7)
                            && !FooterController.isLoading(footer)
                            && !FooterController.isNoMoreShown(footer)) {
                        // Reached when the last visible position is within seven of totalCount:
                        // with 20 items plus the footer (21) that is from position 14 on. No
                        // scroll check applies here, so a list that fits on screen can trigger it
                        // on the layout pass.
                        FooterController.setLoading(footer, true); //避免多此加载
                        if (loadMoreListener != null) {
                            loadMoreListener.onLoadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * 拿出所有的delegate
     */
    public HashSet<ItemDelegate<T>> getDelegates() {
        // A new set each call, so changing it leaves the registry alone; null values are skipped.
        HashSet<ItemDelegate<T>> hashSet = new HashSet<>();
        Set<Map.Entry<String, ItemDelegate<T>>> entries = itemTypesByName.entrySet();
        for (Map.Entry<String, ItemDelegate<T>> entry : entries) {
            if (entry.getValue() != null) hashSet.add(entry.getValue());
        }
        return hashSet;
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup originalLookup = gridManager.getSpanSizeLookup();

            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes the span size from gridManager.getSpanCount(). Other positions defer
                    // to the lookup installed before attachment, or get 1 if none was installed.
                    // The layout manager is read at attach time, so it must be set before the
                    // adapter.
                    if (getItemViewType(position) == FooterController.FOOTER_TYPE)
                        return gridManager.getSpanCount();
                    else if (originalLookup != null)
                        return originalLookup.getSpanSize(position);
                    else return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Each bind sets full span explicitly for staggered layouts: on for the footer position,
        // off for every other row.
        boolean spanFooter = isFooterPosition(position);
        // 瀑布流
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (spanFooter)
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            else ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(false);
            holder.itemView.setLayoutParams(params);
        }

        //第一次（）， 自己内部显示
        int viewType = getItemViewType(position);
        // The footer's FOOTER_TYPE has no delegate here, so footer binds skip both delegate calls
        // below.
        ItemDelegate<T> delegate = itemTypesByViewType.get(viewType);


        // onBindItem runs only when the holder's bound position differs from position; onItemBound
        // runs on every bind, even when onBindItem was skipped.
        if (delegate != null) {
            //重置，避免复用引起的bound
            // viewHoder 第一次时，bound不为 这个问题背后的原因即不明白
            if (ItemViewHolder.getBoundPosition(holder) == -1 || ItemViewHolder.getBoundPosition(holder) != position) {
                ItemViewHolder.setBoundPosition(holder, position);
                delegate.onBindItem(holder, position, items.get(position));
            }
        }

        // 不是 holder  应该处理，自己自己的
        if (delegate != null) delegate.onItemBound(holder, position, items.get(position));

    }

    @NotNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The footer answers only for FOOTER_TYPE, wrapping the single FooterView the controller
        // owns; every other type returns null and falls through.
        FooterController.FooterViewHolder footerViewHolder = footer == null ? null : footer.createViewHolder(viewType);
        if (footerViewHolder != null) return footerViewHolder;
        ItemViewHolder holder;
        ItemDelegate<T> delegate = itemTypesByViewType.get(viewType);
        if (delegate != null) {
            // Every delegate row sits inside the FrameLayout from common_adapter_root_item:
            // itemView is that wrapper and contentView is the delegate's own view.
            FrameLayout rootView = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.common_adapter_root_item, parent, false);
            // 这个比较尴尬。
            View view = delegate.createView(parent.getContext(), viewType);
            // createView takes priority; the resource is inflated only when it returns null and
            // getLayoutRes() is non-zero. With a null parent, the layout root's own layout params
            // are not applied.
            if (view == null && delegate.getLayoutRes() != 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(delegate.getLayoutRes(), null); //没有加rootView 哟
            }
            if (view != null) rootView.addView(view);
            // delegate.getClass() is the key the constructor uses to wire child clicks from
            // childClickIds.
            holder = new ItemViewHolder(rootView, view, delegate.getClass()).setDelegate(delegate);
            ItemViewHolder.setAdapter(holder, this);
            // Runs after the delegate and adapter are set on the holder, so the delegate sees a
            // complete holder.
            delegate.onViewCreated(holder); // 间接充值了
        } else {
            //TODO 暂时的点子
            View emptyView = new View(parent.getContext());
            // Unresolved types get a 1-pixel-high blank view with no delegate, so lifecycle
            // callbacks skip it, and View.class as its child-click key.
            emptyView.setMinimumHeight(1);
            holder = new ItemViewHolder(emptyView, emptyView, View.class);
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NotNull ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Footer and placeholder holders carry no delegate, hence the null checks here and below.
        if(ItemViewHolder.delegateOf(holder) != null) ItemViewHolder.delegateOf(holder).onViewAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(ItemViewHolder.delegateOf(holder) != null) ItemViewHolder.delegateOf(holder).onViewDetached(holder);
    }

    @Override
    public void onViewRecycled(@NotNull ItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Resetting to -1 makes the next bind of this holder call onBindItem again.
        ItemViewHolder.setBoundPosition(holder, -1);
        if(ItemViewHolder.delegateOf(holder) != null) ItemViewHolder.delegateOf(holder).onViewRecycled(holder);
    }

    public void resetLoading() {
        // Clears only noMoreShown, so scrolling can request pages again; the footer view and
        // loading flag are unchanged, and footer must exist, since it is dereferenced without a
        // null check.
        FooterController.setNoMoreShown(footer, false);
    }

    public void setRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<T> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public final int getItemCount() {
        // After bindRecyclerView, 10 items give 11 rows (one footer); before it, 10.
        return items != null ? (footer == null ? 0 : FooterController.getFooterCount(footer)) + items.size() : 0;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    /**
     * The argument is a view type, not an adapter position; this applies to getDelegate too.
     */
    public String getItemTypeName(int i) {
        return itemTypeNames.get(i);
    }

    public ItemDelegate getDelegate(int i) {
        return itemTypesByViewType.get(i);
    }

    public ItemDelegate getDelegateByName(String typeName) {
        return itemTypesByName.get(typeName);
    }

    /**
     * Returns the live registry, not a copy.
     */
    public HashMap<String, ItemDelegate<T>> getDelegatesByName() {
        return itemTypesByName;
    }

    public void setTypeResolver(TypeResolver<T> typeResolver) {
        this.typeResolver = typeResolver;
    }

    /**
     * False until the footer exists; afterwards true for every position at or past items.size().
     */
    public final boolean isFooterPosition(int position) {
        return footer != null && FooterController.isFooterPositionOf(footer, position);
    }

    /**
     * Holds the footer's paging flags and its single FooterView; the adapter and scroll listener
     * read and write them through the static helpers, and loading and noMoreShown gate load
     * requests.
     */
    public class FooterController implements FooterState {

        /**
         * Used by getItemViewType, createViewHolder and the grid span lookup to recognise the
         * footer.
         */
        public final static int FOOTER_TYPE = 200000;

        public FooterView footerView;
        /**
         * Set true when a load is requested; each of the four footer state methods sets it back to
         * false.
         */
        public boolean loading;
        public boolean loadAtBottom = true;
        /**
         * Set by showNoMore and cleared only by resetLoading; while true, no load is requested.
         */
        public boolean noMoreShown;
        /**
         * Only chooses showNoMore's text: empty when true.
         */
        public boolean noMore;
        /**
         * Rewritten, together with totalCount, on every scroll event.
         */
        public int lastVisiblePosition;
        public int totalCount;

        public FooterController(Context context) {
            footerView = new FooterView(context);
            noMoreShown = false;
        }

        @Override
        public void showNoMore() {
            // noMoreShown stops the scroll listener from requesting pages until resetLoading.
            footerView.showNoMore();
            this.loading = false;
            this.noMoreShown = true;
        }

        @Override
        public void showLoadFail() {
            // Clearing loading lets the next qualifying scroll request again, besides the
            // tap-to-retry the view installs.
            footerView.showLoadFail();
            this.loading = false;
        }

        @Override
        public void hideFooter() {
            footerView.hideFooter();
            this.loading = false;
        }

        @Override
        public void showLoading() {
            // It also clears loading, so it does not by itself block further scroll-triggered
            // requests.
            footerView.showLoading();
            this.loading = false;
        }

        public FooterViewHolder createViewHolder(int viewType) {
            if (viewType == FOOTER_TYPE) {
                // Staggered params with full span are
                // used for every manager; they extend RecyclerView.LayoutParams, so linear and
                // grid managers accept them too.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                footerView.setLayoutParams(layoutParams);
                return new FooterViewHolder(footerView, footerView, FooterViewHolder.class);
            } else return null;
        }

        public static void setLoadAtBottom(MultiRecyclerAdapter.FooterController controller, boolean loadAtBottom) {
            controller.updateLoadAtBottom(loadAtBottom);
        }

        public static void setNoMore(MultiRecyclerAdapter.FooterController controller, boolean noMore) {
            controller.updateNoMore(noMore);
        }

        public final int getDataSize() {
            return items == null ? 0 : items.size();
        }

        public final boolean isFooterPosition(int position) {
            // With 5 items, position 5 and beyond count as footer.
            return position >= getDataSize();
        }

        public static boolean isLoadAtBottom(MultiRecyclerAdapter.FooterController controller) {
            return controller.loadAtBottom;
        }

        public final void updateLoadAtBottom(boolean loadAtBottom) {
            this.loadAtBottom = loadAtBottom;
        }

        public static boolean isLoading(MultiRecyclerAdapter.FooterController controller) {
            return controller.loading;
        }

        public static boolean setLoading(MultiRecyclerAdapter.FooterController controller, boolean loading) {
            controller.loading = loading;
            return loading;
        }

        public static boolean isNoMoreShown(MultiRecyclerAdapter.FooterController controller) {
            return controller.noMoreShown;
        }

        public static boolean setNoMoreShown(MultiRecyclerAdapter.FooterController controller, boolean noMoreShown) {
            controller.noMoreShown = noMoreShown;
            return noMoreShown;
        }

        public static boolean isNoMore(MultiRecyclerAdapter.FooterController controller) {
            return controller.noMore;
        }

        public final int getViewType(int position) {
            // -1 tells getItemViewType to fall through to the delegate lookup.
            if (isFooterPosition(position)) return FOOTER_TYPE;
            return -1;
        }

        public static boolean isFooterPositionOf(MultiRecyclerAdapter.FooterController footer, int i) {
            return footer.isFooterPosition(i);
        }

        public static int getViewTypeOf(MultiRecyclerAdapter.FooterController footer, int position) {
            return footer.getViewType(position);
        }

        public static MultiRecyclerAdapter.FooterView getFooterView(MultiRecyclerAdapter.FooterController footerView) {
            return footerView.footerView;
        }

        public final void updateNoMore(boolean noMore) {
            this.noMore = noMore;
        }

        /**
         * Always one footer row.
         */
        public final int footerCount() {
            return 1;
        }

        public static int getFooterCount(MultiRecyclerAdapter.FooterController controller) {
            return controller.footerCount();
        }

        public static int getLastVisiblePosition(MultiRecyclerAdapter.FooterController controller) {
            return controller.lastVisiblePosition;
        }

        public static int setLastVisiblePosition(MultiRecyclerAdapter.FooterController controller, int lastVisiblePosition) {
            controller.lastVisiblePosition = lastVisiblePosition;
            return lastVisiblePosition;
        }

        public static int getTotalCount(MultiRecyclerAdapter.FooterController controller) {
            return controller.totalCount;
        }

        public static int setTotalCount(MultiRecyclerAdapter.FooterController controller, int totalCount) {
            controller.totalCount = totalCount;
            return totalCount;
        }

        /**
         * 如果得到该层的holder
         */
        public class FooterViewHolder extends ItemViewHolder {
            public FooterViewHolder(@NonNull View itemView, View contentView, Class viewClass) {
                super(itemView, contentView, viewClass);
            }
        }

    }

    /**
     * FrameLayout hosting common_adapter_view_footer that switches between a progress bar and a
     * text line for the four footer states.
     */
    public class FooterView extends FrameLayout implements FooterState {


        public FooterView(@NonNull Context context) {
            super(context);
            initViews();
        }

        public FooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initViews();
        }

        public View rootView;
        public ProgressBar progressBar;
        public TextView textView;


        @Override
        public void showNoMore() {
            // With noMore set the text is empty, otherwise the no-more string; the click listener
            // is removed so a former retry tap does nothing.
            progressBar.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            // 只是展示而已
            textView.setText(FooterController.isNoMore(footer) ? "" : textView.getContext().getResources().getString(R.string.view_type_lib_str_no_more));
            setOnClickListener(null);
        }

        @Override
        public void showLoadFail() {
            progressBar.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.setText(R.string.view_type_lib_str_load_more_fail);
            // Tapping anywhere on the footer then calls the adapter's retryListener.
            setOnClickListener(retryClickListener);
        }

        @Override
        public void hideFooter() {
            // Both children are hidden but the footer row stays in the list.
            progressBar.setVisibility(GONE);
            textView.setVisibility(GONE);
        }

        @Override
        public void showLoading() {
            // Leaves any retry click listener set by showLoadFail in place.
            progressBar.setVisibility(VISIBLE);
            textView.setVisibility(GONE);
        }

        @SuppressLint("InflateParams")
        public final void initViews() {
            // Inflated with a null parent and added with explicit full-width, wrap-height params;
            // the progress and text ids must exist in that layout, since progressBar is used right
            // after lookup.
            rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.common_adapter_view_footer, null);
            addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            progressBar = findViewById(R.id.progress);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(0x4C000000));
            progressBar.setVisibility(VISIBLE);
            textView = findViewById(R.id.text);
        }

        public static void setFooterVisible(MultiRecyclerAdapter.FooterView footerView, boolean visible) {
            footerView.setRootVisible(visible);
        }

        public final void setRootVisible(boolean visible) {
            // INVISIBLE rather than GONE keeps the footer's space.
            rootView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }

        public View.OnClickListener retryClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // retryListener is read at click time, so setting it after the footer exists still
                // works.
                if (retryListener != null) retryListener.onRetry();
            }
        };
    }

    /**
     * Static accessors hand out adapter state to callers holding a raw MultiRecyclerAdapter.
     */
    public static OnLoadMoreListener getLoadMoreListener(MultiRecyclerAdapter adapter) {
        return adapter.loadMoreListener;
    }

    public static OnRetryListener getRetryListener(MultiRecyclerAdapter adapter) {
        return adapter.retryListener;
    }

    public static HashMap getChildClickIds(MultiRecyclerAdapter adapter) {
        return adapter.childClickIds;
    }

    public static OnChildClickListener getChildClickListener(MultiRecyclerAdapter adapter) {
        return adapter.childClickListener;
    }

    public static OnItemClickListener getItemClickListener(MultiRecyclerAdapter adapter) {
        return adapter.itemClickListener;
    }

    public static OnItemLongClickListener getItemLongClickListener(MultiRecyclerAdapter adapter) {
        return adapter.itemLongClickListener;
    }

    public static ArrayList getItemsOf(MultiRecyclerAdapter adapter) {
        return adapter.items;
    }

    public static MultiRecyclerAdapter.FooterController getFooter(MultiRecyclerAdapter adapter) {
        return adapter.footer;
    }

    public interface OnItemClickListener<T> {

        /**
         * pos is the holder's layout position at click time.
         */
        void onItemClick(View view, T t, int pos);
    }

    public interface OnItemLongClickListener<T> {

        /**
         * The return value is passed back as the holder's onLongClick result.
         */
        boolean onItemLongClick(View view, T t, int pos);
    }

    public interface OnChildClickListener<T> {
        /**
         * delegate is the class given to bindChildClick.
         */
        void onChildClick(Class<ItemDelegate> delegate, View childView, T t, int pos);
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }

    public interface OnRetryListener {

        void onRetry();
    }

    public interface FooterState {

        void showNoMore();

        void showLoadFail();

        void hideFooter();

        void showLoading();
    }

    /**
     * Holder for every row, footer included; its itemView forwards taps and long presses together
     * with the item at getLayoutPosition().
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        /**
         * -1 means nothing bound yet or recycled since.
         */
        public int boundPosition; // delegate.bindView 绑定的，避免复用问题
        public MultiRecyclerAdapter adapter; // 关联的Adapter
        public HashMap<String, Object> extras;
        public ItemDelegate delegate;
        public Object tag;
        public View contentView;
        /**
         * Lookups cached by findView for the holder's lifetime.
         */
        public SparseArray<View> viewCache = new SparseArray<>();

        public ItemViewHolder(@NonNull View itemView, View contentView, Class viewClass) {
            super(itemView);
            boundPosition = -1;
            this.contentView = contentView;
            // The footer's itemView gets these listeners too; onClick and onLongClick skip the
            // footer position.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            //子view点击
            HashSet<Integer> ids = childClickIds.get(viewClass);
            // Runs once per holder: ids registered for this class later are not wired, and ids
            // absent from the layout are skipped.
            if (ids != null) {
                for (int id : ids) {
                    // 现在找到。
                    View view = itemView.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item is read at click time through getLayoutPosition, so it
                                // follows moves without a rebind.
                                if (childClickListener != null)
                                    childClickListener.onChildClick(viewClass, v, items.get(getLayoutPosition()), getLayoutPosition());
                            }
                        });
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The footer check keeps items.get from running past the list.
            if (itemClickListener != null && !isFooterPosition(getLayoutPosition())) {
                itemClickListener.onItemClick(v, items.get(getLayoutPosition()), getLayoutPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null && !isFooterPosition(getLayoutPosition())) {
                return itemLongClickListener.onItemLongClick(v, items.get(getLayoutPosition()), getLayoutPosition());
            }
            // Without a listener, or on the footer, the long press is still reported as consumed.
            return true;
        }

        public View getContentView() {
            return contentView;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public MultiRecyclerAdapter getAdapter() {
            return adapter;
        }

        public static MultiRecyclerAdapter setAdapter(MultiRecyclerAdapter.ItemViewHolder holder, MultiRecyclerAdapter adapter) {
            holder.adapter = adapter;
            return adapter;
        }

        public static int getBoundPosition(MultiRecyclerAdapter.ItemViewHolder defaultViewHolder) {
            return defaultViewHolder.boundPosition;
        }

        public static int setBoundPosition(MultiRecyclerAdapter.ItemViewHolder holder, int pos) {
            holder.boundPosition = pos;
            return pos;
        }

        /**
         * Includes the footer row once it exists.
         */
        public int getItemCount2() {
            return MultiRecyclerAdapter.this.getItemCount();
        }

        /**
         * 自定义一些附属信息，以便使用过程中取出
         */
        public <T> T getExtra(String key) {
            // The unchecked cast means a wrong target type fails only where the caller assigns the
            // result.
            return extras == null ? null : (T) extras.get(key);
        }

        public void putExtra(String key, Object value) {
            if (extras == null) extras = new HashMap<>();
            extras.put(key, value);
        }

        public ItemDelegate getDelegateOf() {
            return delegate;
        }

        public ItemViewHolder setDelegate(ItemDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public static ItemDelegate delegateOf(MultiRecyclerAdapter.ItemViewHolder defaultViewHolder) {
            return defaultViewHolder.delegate;
        }

        /**
         * 按 id 查找子 View，并缓存结果，避免重复 findViewById
         */
        public <V extends View> V findView(int viewId) {
            // A cached view keeps being returned even if replaced in the hierarchy; a null result
            // is looked up again next time, since get cannot tell a stored null from a missing
            // key.
            V sv = (V) viewCache.get(viewId);
            if (sv == null) {
                sv = (V) itemView.findViewById(viewId);
                viewCache.put(viewId, sv);
            }
            return sv;
        }
    }
}
