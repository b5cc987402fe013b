/*
 * Shows a scrollable table built from three RecyclerViews: a column of 50 row labels on the left,
 * a 9-column header grid on top, and a 9-column grid of 450 cells on the right. The grid holds 50
 * rows of 9, so each grid row sits beside one label. Two listeners keep the scrolling in step by
 * copying each scroll of one side list onto the other.
 */
package com.xs.cross.telsato.ui.test;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ViewHolder2;

public class HorizontalScrollTabActivity extends BaseActivity {

    public RecyclerView leftList;
    public RecyclerView topList;
    public RecyclerView rightList;
    public List<String> verticalItems = new ArrayList<>();
    public List<String> columnHeaders = new ArrayList<>();
    public List<String> gridItems = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_horizontal_scroll_tab;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        setTitleAndRefresh("滑动表格");

        setupLists();
    }

    public final void setupLists() {
        leftList = findViewById(R.id.recyclerView_l);
        rightList = findViewById(R.id.recyclerView_r);
        topList = findViewById(R.id.recyclerView_t);

        leftList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The span count of 9 must equal the number of column headers and divide the cell count:
        // 450 / 9 = 50 rows, matching the 50 left labels.
        rightList.setLayoutManager(new GridLayoutManager(getContext(), 9));
        topList.setLayoutManager(new GridLayoutManager(getContext(), 9));

        for (int i = 0; i < 50; i++) {
            verticalItems.add("竖" + (i + 1));
        }
        for (int i = 0; i < 9; i++) {
            columnHeaders.add("第" + (i + 1) + "列");
        }

        for (int i = 0; i < 450; i++) {
            gridItems.add("item" + (i + 1));
        }

        // All three adapters inflate item_hs_tab_l and set only tv_text, so rows on both sides
        // share one item layout, which lets their heights line up as they scroll together.
        leftList.setAdapter(new BaseRecyclerAdapter<String>(HorizontalScrollTabActivity.this, verticalItems, R.layout.item_hs_tab_l) {
            @Override
            public void convert(ViewHolder2 viewHolder2, String text, int position) {
                viewHolder2.setText(R.id.tv_text, text);
            }
        });

        rightList.setAdapter(new BaseRecyclerAdapter<String>(HorizontalScrollTabActivity.this, gridItems, R.layout.item_hs_tab_l) {
            @Override
            public void convert(ViewHolder2 viewHolder2, String text, int position) {
                viewHolder2.setText(R.id.tv_text, text);
            }
        });

        topList.setAdapter(new BaseRecyclerAdapter<String>(HorizontalScrollTabActivity.this, columnHeaders, R.layout.item_hs_tab_l) {
            @Override
            public void convert(ViewHolder2 viewHolder2, String text, int position) {
                viewHolder2.setText(R.id.tv_text, text);
            }
        });

        // 同步滚动
        leftList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll from a drag or fling is mirrored; the list moved by scrollBy stays
                // idle, so its own listener does not send the offset back and start a loop.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    rightList.scrollBy(dx, dy);
                }
            }
        });

        rightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    leftList.scrollBy(dx, dy);
                }
            }
        });

    }
}
