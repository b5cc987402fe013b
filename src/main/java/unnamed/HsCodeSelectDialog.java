/*
 * A bottom dialog for picking an HS code by drilling through three levels, with a breadcrumb row,
 * a search box that filters the visible level, and a callback that receives the chosen item. The
 * constructor requests the code data, and repeat requests within 30 seconds are ignored. The JSON
 * reply is parsed on a new thread into three flat lists, which are then linked into a tree by code
 * prefix. showDialog only opens once level 1 data is present; otherwise it asks for the data again
 * and returns. The current level is recorded only by which indicator view is visible, which
 * updateVisibility sets.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.ApiRequests;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs3.HsCodeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * HS Code 选择对话框
 * 支持3级联动选择，带搜索和动画效果
 */
public class HsCodeSelectDialog extends BaseDialog2{

    // 面包屑区域
    public View llIndex1;
    public View llIndex2;
    public View llIndex3;
    public TextView titleText1;
    public TextView titleText2;
    public TextView titleText3;
    
    // 指示条
    public View indicator1;
    public View indicator2;
    public View indicator3;
    
    // 搜索
    public EditText searchInput;
    
    // 三级RecyclerView
    public RecyclerView level1RecyclerView;
    public RecyclerView level2RecyclerView;
    public RecyclerView level3RecyclerView;
    
    // 当前展示的数据列表（用于搜索过滤）
    public List<HsCodeBean> shownLevel1Items = new ArrayList<>();
    /**
     * The adapters are built on these same list objects, so clearing and refilling them in place
     * changes what each list shows; parseHsCodes fills the level 1 list before any adapter exists.
     */
    public List<HsCodeBean> shownLevel2Items = new ArrayList<>();
    public List<HsCodeBean> shownLevel3Items = new ArrayList<>();
    
    // 完整数据列表
    public List<HsCodeBean> level1Codes;
    /**
     * level2Codes and level3Codes are replaced with the children of whichever item was last
     * expanded, and they are the unfiltered source that search uses at that level.
     */
    public List<HsCodeBean> level2Codes;
    public List<HsCodeBean> level3Codes;
    
    // 适配器
    public HsCodeAdapter level1Adapter;
    public HsCodeAdapter level2Adapter;
    public HsCodeAdapter level3Adapter;
    
    /**
     * Starts at zero, so the first fetchData call always sends a request.
     */
    public long lastFetchTime;

    public int themeColorRes = R.color.my_theme_color_customs;

    public HsCodeSelectDialog(Context c) {
        super(c);
        fetchData();
    }

    public void fetchData() {
        // For example, a call 10 seconds after the last request returns at once. The time is
        // stored before any reply arrives, so a request that never delivers data still blocks new
        // requests for 30 seconds.
        if (System.currentTimeMillis() - lastFetchTime < 30000L) {
            return;
        }
        lastFetchTime = System.currentTimeMillis();
        ApiRequests.loadHsCodeHint(this::parseHsCodesAsync);
    }
    
    /**
     * 异步解析HS Code数据
     */
    private void parseHsCodesAsync(String json) {
        // Each reply is parsed on its own new thread, away from the caller's thread.
        Thread thread = new Thread(() -> parseHsCodes(json));
        thread.start();
    }
    
    private void parseHsCodes(String data) {
        try {
            // 解析JSON数据
            JSONObject jsonObject = new JSONObject(data);
            String level1String = jsonObject.getString("hs_code_1_list");
            List<HsCodeBean> level1List = JsonUtils2.parseListOfClass(level1String, HsCodeBean.class);
            String level2String = jsonObject.getString("hs_code_2_list");
            List<HsCodeBean> level2List = JsonUtils2.parseListOfClass(level2String, HsCodeBean.class);
            String level3String = jsonObject.getString("hs_code_3_list");
            List<HsCodeBean> level3List = JsonUtils2.parseListOfClass(level3String, HsCodeBean.class);
            
            // Puts level 3 items under their level 2 parents and level 2 items under level 1
            // parents, so all lower levels are reached from level1List.
            bindChildren(level2List, level3List);
            bindChildren(level1List, level2List);
            level1Codes = level1List;
            // The list is refilled in place rather than replaced, so an adapter already holding it
            // shows the new data on its next refresh.
            shownLevel1Items.clear();
            shownLevel1Items.addAll(level1List);
            
        } catch (Exception e) {
            // Any failure, including a missing key, only shows a toast; the lists from any earlier
            // parse stay as they were.
            showToast("err:" + e);
        }
    }

    /**
     * 显示对话框
     */
    public void showDialog(final Callbacks.ObjectCallback listener) {
        // An empty list means no data has been parsed yet, so the dialog stays closed and a new
        // fetch is tried, subject to the 30 second limit.
        if (shownLevel1Items.isEmpty()) {
            ToastUtils.showResId(R.string.get_data_ing);
            fetchData();
            return;
        }
        // Stored on every call, so the callback passed most recently receives the next confirmed
        // item.
        this.listener = listener;
        // Views, adapters and listeners are created only on the first successful call; later calls
        // just clear the selection marks and show the same dialog again.
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_select_hs_code);
            DialogHelper.bindCloseById(dialog,R.id.view_other);
            DialogHelper.bindCloseById(dialog,R.id.img_dialog_close);
            searchInput = (EditText) findViewById(R.id.et_search_data);
            // 初始化面包屑组件
            llIndex1 = findViewById(R.id.ll_index1);
            llIndex2 = findViewById(R.id.ll_index2);
            llIndex3 = findViewById(R.id.ll_index3);
            titleText1 = (TextView) findViewById(R.id.tv_title_text1);
            titleText2 = (TextView) findViewById(R.id.tv_title_text2);
            titleText3 = (TextView) findViewById(R.id.tv_title_text3);
            
            // 初始化指示条
            indicator1 = findViewById(R.id.view_index1);
            indicator2 = findViewById(R.id.view_index2);
            indicator3 = findViewById(R.id.view_index3);
            
            // 初始化RecyclerView - 3级列表
            level1RecyclerView = (RecyclerView) findViewById(R.id.rv1);
            level2RecyclerView = (RecyclerView) findViewById(R.id.rv2);
            level3RecyclerView = (RecyclerView) findViewById(R.id.rv3);
            
            // 创建各级适配器
            level1Adapter = new HsCodeAdapter(getContext(), shownLevel1Items, 1);
            level2Adapter = new HsCodeAdapter(getContext(), shownLevel2Items, 2);
            level3Adapter = new HsCodeAdapter(getContext(), shownLevel3Items, 3);
            
            setupRecycler(level1RecyclerView, level1Adapter);
            setupRecycler(level2RecyclerView, level2Adapter);
            setupRecycler(level3RecyclerView, level3Adapter);
            
            // 面包屑点击事件 - 点击不同级别返回到对应级别
            llIndex1.setOnClickListener(this::onLevel1Click);
            llIndex2.setOnClickListener(this::onLevel2Click);
            
            // 搜索功能
            TextViewHelper.bindImeSearchHide(searchInput, findViewById(R.id.img_delete_data), this::onSearchChanged, null);
            
            // 设置底部动画和显示
            DialogHelper.setBottomAnimation(dialog);
            dialog.show();
            // Makes the window as wide as its parent and as tall as its content.
            dialog.getWindow().setLayout(DialogHelper.getMatchParent(), LinearLayout.LayoutParams.WRAP_CONTENT);
            // Passing null is fine here because the level 1 branch of expandLevel never reads the
            // item.
            expandLevel(null, 1);
        } else {
            // 重置选择状态
            deselectAll(level1Adapter);
            deselectAll(level2Adapter);
            deselectAll(level3Adapter);
            
            dialog.show();
        }
        // Each time the dialog opens it returns to level 1, with empty breadcrumb titles and an
        // empty search box.
        resetTitlesFrom(1);
    }
    
    /**
     * Requires the dialog views to exist. updateVisibility leaves exactly one indicator visible
     * for level 1, 2 or 3, and that indicator is the level returned.
     */
    public final int getCurrentLevel() {
        if (indicator3.getVisibility() == View.VISIBLE) {
            return 3;
        } else if (indicator2.getVisibility() == View.VISIBLE) {
            return 2;
        } else {
            return 1;
        }
    }
    
    /**
     * A null list becomes an empty one, so expanding an item with no children shows an empty list.
     */
    public final void replaceAdapterData(List<HsCodeBean> data, HsCodeAdapter adapter) {
        if (data == null) {
            data = new ArrayList<>();
        }
        adapter.getItems().clear();
        adapter.getItems().addAll(data);
        adapter.refresh();
    }
    
    /**
     * 从指定级别开始重置标题
     */
    public final void resetTitlesFrom(int level) {
        // Switches the visible level without reloading adapter data, so the list shows whatever
        // its adapter last held.
        updateVisibility(level);
        
        // For example, going back to level 2 keeps titleText1, so the chosen level 1 parent stays
        // in the breadcrumb.
        if (level == 1) {
            titleText1.setText("");
            titleText2.setText("");
            titleText3.setText("");
        } else if (level == 2) {
            titleText2.setText("");
            titleText3.setText("");
        } else if (level == 3) {
            titleText3.setText("");
        }
    }
    
    /**
     * 取消选中状态
     */
    public final void deselectAll(HsCodeAdapter hsCodeAdapter) {
        // Only the items the adapter holds right now are cleared; items removed by a search filter
        // keep their flag.
        if (hsCodeAdapter != null) {
            for (int i = 0; i < hsCodeAdapter.getItems().size(); i++) {
                hsCodeAdapter.getItems().get(i).setSelect(false);
            }
            hsCodeAdapter.refresh();
        }
    }
    
    /**
     * 搜索监听
     */
    public final void onSearchChanged(String s) {
        // Only the list currently on screen is filtered; the other levels keep their contents.
        int currentLevel = getCurrentLevel();
        if (currentLevel == 1) {
            filterAdapter(s, level1Codes, level1Adapter);
        } else if (currentLevel == 2) {
            filterAdapter(s, level2Codes, level2Adapter);
        } else if (currentLevel == 3) {
            filterAdapter(s, level3Codes, level3Adapter);
        }
    }
    
    /**
     * 过滤适配器数据
     */
    public final void filterAdapter(String keyword, List<HsCodeBean> originalList, HsCodeAdapter adapter) {
        
        // The source list is null when that level has never been expanded, or when the expanded
        // item had no child list.
        if (originalList == null) {
            return;
        }
        
        // An empty keyword restores the full list. Otherwise the kept items are those whose show
        // text contains the keyword, as StringUtils.containsIgnoreCase decides.
        if (TextUtils.isEmpty(keyword)) {
            // 恢复原始数据
            adapter.getItems().clear();
            adapter.getItems().addAll(originalList);
            adapter.refresh();
        } else {
            List<HsCodeBean> filteredList = new ArrayList<>();
            for (HsCodeBean hsCode : originalList) {
                if (StringUtils.containsIgnoreCase(hsCode.getShowText(), keyword)) {
                    filteredList.add(hsCode);
                }
            }
            adapter.getItems().clear();
            adapter.getItems().addAll(filteredList);
            adapter.refresh();
        }
    }
    
    /**
     * 选中项目（互斥选中）
     */
    public final void selectItem(HsCodeAdapter adapter, HsCodeBean hsCode) {
        
        // 如果已经选中，不做任何操作
        if (hsCode.isSelect()) {
            // Returns before the refresh, so tapping an item that is already selected does no list
            // work.
            return;
        }
        
        // Selection is exclusive only within this adapter's current items, so each level keeps its
        // own selected item.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            adapter.getItems().get(i).setSelect(false);
        }
        // 选中当前项
        hsCode.setSelect(true);
        adapter.refresh();
    }
    
    /**
     * 展开指定级别
     */
    public final void expandLevel(HsCodeBean hsCode, int level) {
        // 根据级别设置Index和标题
        updateVisibility(level);
        
        // 加载子项数据（level是子项的级别）
        if (level == 1) {
            replaceAdapterData(level1Codes, level1Adapter);
            titleText1.setText("");
        } else if (level == 2) {
            level2Codes = hsCode.getList();
            replaceAdapterData(hsCode.getList(), level2Adapter);
            // The breadcrumb slot of the parent's own level shows the parent's text, and the new
            // level's slot starts empty.
            titleText1.setText(hsCode.getShowText());
            titleText2.setText("");
        } else if (level == 3) {
            level3Codes = hsCode.getList();
            replaceAdapterData(hsCode.getList(), level3Adapter);
            titleText2.setText(hsCode.getShowText());
            titleText3.setText("");
        }
    }
    
    /**
     * 确认选择
     */
    public final void confirmSelection(HsCodeBean hsCode) {
        // 回调选中结果
        listener.accept(hsCode);
    }
    
    /**
     * 设置RecyclerView
     */
    public final void setupRecycler(RecyclerView recyclerView, HsCodeAdapter adapter) {
        // Each level is a vertical list with a 1 px divider between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 添加分隔线
        RecyclerUtil.addDivider(recyclerView, 1, R.color.color_0A000000);
        recyclerView.setAdapter(adapter);
    }
    
    /**
     * 更新UI显示
     */
    public final void updateVisibility(int level) {
        // Index显示
        TextViewHelper.setVisibleOrGone(llIndex1, level >= 1);
        TextViewHelper.setVisibleOrGone(llIndex2, level >= 2);
        TextViewHelper.setVisibleOrGone(llIndex3, level >= 3);
        
        // 指示条显示
        TextViewHelper.setVisibleOrGone(indicator1, level == 1);
        TextViewHelper.setVisibleOrGone(indicator2, level == 2);
        TextViewHelper.setVisibleOrGone(indicator3, level == 3);
        
        // 列表显示
        TextViewHelper.setVisibleOrGone(level1RecyclerView, level == 1);
        TextViewHelper.setVisibleOrGone(level2RecyclerView, level == 2);
        TextViewHelper.setVisibleOrGone(level3RecyclerView, level == 3);
        
        // 重置搜索输入
        TextViewHelper.setTextAndSelectEnd(searchInput,"");
    }


    public void bindChildren(List<HsCodeBean> parentList, List<HsCodeBean> childrenList) {
        // A child belongs to a parent when the child's code starts with the parent's code, ignoring
        // case. For example, parent "01" takes child "0101". A child can land under several
        // parents if its code starts with each of their codes.
        for (HsCodeBean parent : parentList) {
            String hs_code1 = parent.getHs_code();
            if (TextUtils.isEmpty(hs_code1)) {
                continue;
            }
            // Every parent with a non-empty code gets a list even if no child matches, so its
            // forward arrow still shows. Parents with an empty code keep a null list.
            if (parent.getList() == null) {
                parent.setList(new ArrayList<>());
            }
            for (HsCodeBean two : childrenList) {
                String hs_code2 = two.getHs_code();
                // Case-insensitive prefix test over the parent code's length; a child code shorter
                // than the parent code never matches.
                if (hs_code2 != null && hs_code2.regionMatches(true, 0, hs_code1, 0, hs_code1.length())) {
                    parent.getList().add(two);
                }
            }
        }
    }

    /**
     * Renders one level's items; level decides whether the forward arrow can appear and which
     * level the arrow opens.
     */
    public class HsCodeAdapter extends BaseRecyclerAdapter<HsCodeBean> {
        public int level;//列表的级别，列表里面所有项都是同一级别
        public HsCodeAdapter(Context context, List<HsCodeBean> list, int level) {
            super(context, list, R.layout.item_hs_code);
            this.level = level;
        }

        @Override
        public void convert(ViewHolder2 viewHolder, HsCodeBean item, int position) {
            // Any child list, even an empty one, shows the arrow, but never at level 3.
            boolean hasNext = item.getList() != null;
            hasNext &= level != 3;//如果是第3级，即使有数据，也不需要显示向右图标
            final View viewGo = viewHolder.getView(R.id.view_go);
            TextViewHelper.setViewsVisible(hasNext,viewGo);
            //显示项
            final TextView tvText1 = (TextView) viewHolder.getView(R.id.tv_text1);
            viewHolder.setText(tvText1,item.getShowText());
            //文本颜色
            tvText1.setTextColor(CommonUtils.getColor2(item.isSelect() ? R.color.my_theme_color_customs :R.color.textColor_323232));
            // The listeners are set again on each bind, so a recycled row always acts on the item
            // it shows now.
            tvText1.setOnClickListener(v -> onLabelClick(item, v));
            viewGo.setOnClickListener(v -> onGoClick(item, v));
        }
        /**
         * 点击文本，选中并确定
         */
        private void onLabelClick(HsCodeBean hsCode, View v) {
            // Tapping the text at any level marks the item and at once passes it to the callback.
            callSelectItem(HsCodeSelectDialog.this, this, hsCode);
            callConfirmSelection(HsCodeSelectDialog.this, hsCode);
        }
        /**
         * 点击向右按钮，选中并进入下一级
         */
        private void onGoClick(HsCodeBean hsCode, View v) {
            callSelectItem(HsCodeSelectDialog.this, this, hsCode);
            // Marks the item and opens its children one level down. Level 3 rows never show the
            // arrow, so this never asks for level 4.
            callExpandLevel(HsCodeSelectDialog.this, hsCode, level + 1);
        }
    }
    /**
     * 返回第1级
     */
    private void onLevel1Click(View v) {
        // Shows level 1 again and clears all breadcrumb titles; no click handler is set on
        // llIndex3.
        resetTitlesFrom(1);
    }
    /**
     * 返回第2级
     */
    private void onLevel2Click(View v) {
        resetTitlesFrom(2);
    }

    /**
     * Static forwarders that the inner adapter calls with the outer dialog instance.
     */
    public static void callSelectItem(HsCodeSelectDialog dialog, HsCodeAdapter adapter, HsCodeBean hsCode) {
        dialog.selectItem(adapter, hsCode);
    }

    public static void callExpandLevel(HsCodeSelectDialog dialog, HsCodeBean hsCode, int level) {
        dialog.expandLevel(hsCode, level);
    }

    public static void callConfirmSelection(HsCodeSelectDialog dialog, HsCodeBean hsCode) {
        dialog.confirmSelection(hsCode);
    }
}
