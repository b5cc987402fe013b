/*
 * Builds the table from plain LinearLayouts. build creates the views once, fillTable lays out the
 * header row and every row, and addData appends rows to what is shown. The lists can be set before
 * build, because setData and addData touch views only once rootView exists. Column widths are
 * measured only in fillTable, so rows appended later reuse those widths. Load-more needs style 0,
 * a listener and staticMode off, and the caller ends each load with finishLoadMore or
 * finishLoadMoreWithNoMoreData.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.customs2.HorizontalScrollTabBean;
import com.xs.cross.telsato.bean.other.lmy.LastActivityBean;
import com.xs.cross.telsato.ui.activity.home.search.customs.customs2.TradeCompanyActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Table that scrolls sideways: a first column of row names, a header row of column titles and the
 * cells, all given as HorizontalScrollTabBean. Cells are row after row: with 5 headers, cells 0-4
 * are row 0, 5-9 row 1. A tapped cell calls its own callback with its row index; a buyer or
 * supplier count cell with a filter map opens the buyers or suppliers it counts. In style 0 the
 * table sits in a SmartRefreshLayout and can load more rows (unless static).
 */
public class HorizontalScrollTabView {
    public Context context;
    /** 0: in a refresh layout that can load more rows; 1: a plain table. */
    public int style;
    public HorizontalScrollTabBean firstHeader;
    public List<HorizontalScrollTabBean> leftList = new ArrayList<>();
    public List<HorizontalScrollTabBean> headerList = new ArrayList<>();
    public List<HorizontalScrollTabBean> cellList = new ArrayList<>();
    /** All rows are shown at once: no load-more; drill-downs open the customs 3 lists. */
    public boolean staticMode;
    /** Columns as wide as their longest text instead of their header's width. */
    public boolean autoWidth;
    /** The first column stays fixed while the others scroll (else the whole table scrolls). */
    public boolean syncScroll = true;
    public OnLoadMoreListener onLoadMoreListener;

    public View rootView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout leftColumn, rowsLayout;
    public int cellHeight;
    public int[] columnWidths;
    public int leftWidth;

    public HorizontalScrollTabView(Context context) {
        this(context, 0);
    }

    public HorizontalScrollTabView(Context context, int style) {
        this.context = context;
        this.style = style;
        // Every cell, header included, is 44dp high. The row names sit in a separate column, so
        // this common height is what keeps each name level with its cells.
        cellHeight = ViewUtils.dpToPx(44f);
    }

    /** A header cell: grey text on a grey band. */
    public static HorizontalScrollTabBean createHeader(String text) {
        // fillTable also uses this, with empty text, for the corner cell when no first header was
        // set.
        return new HorizontalScrollTabBean().setText(text).setTextSize(12)
                .setTextColorId(R.color.textColor_999999).setBackColorId(R.color.color_f1f1f1);
    }

    /** The cell above the first column. */
    public void setFirstHeader(HorizontalScrollTabBean firstHeader) {
        this.firstHeader = firstHeader;
    }

    public void setData(List<HorizontalScrollTabBean> left, List<HorizontalScrollTabBean> headers, List<HorizontalScrollTabBean> cells) {
        // The lists are copied, so later changes to the caller's lists are not seen. The table is
        // rebuilt here only if the views exist; otherwise build fills it later.
        leftList.clear();
        headerList.clear();
        cellList.clear();
        leftList.addAll(left);
        headerList.addAll(headers);
        cellList.addAll(cells);
        if (rootView != null) {
            fillTable();
        }
    }

    /** Appends rows (their names and cells) below the shown ones. */
    public void addData(List<HorizontalScrollTabBean> left, List<HorizontalScrollTabBean> cells) {
        // Example: with 10 rows shown and 5 headers, two names and 10 cells add rows 10 and 11
        // from cells 50 to 59.
        int firstRow = leftList.size();
        leftList.addAll(left);
        cellList.addAll(cells);
        if (rootView != null) {
            // Rows added here skip measureColumns, so they keep the widths measured earlier even
            // with autoWidth on.
            for (int row = firstRow; row < leftList.size(); row++) {
                addRow(row);
            }
        }
    }

    public void setStaticMode(boolean staticMode) {
        this.staticMode = staticMode;
        // This applies to the refresh layout right away if it exists; otherwise build applies it.
        updateLoadMore();
    }

    public void setAutoWidth(boolean autoWidth) {
        // This is read only when fillTable runs, so it must be set before setData or build.
        this.autoWidth = autoWidth;
    }

    public void setSyncScroll(boolean syncScroll) {
        // This is read only in build, so it has no effect once the views exist.
        this.syncScroll = syncScroll;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        // Before build there is no refresh layout; build passes the stored listener to it then.
        if (refreshLayout != null) {
            refreshLayout.setOnLoadMoreListener(listener);
        }
        updateLoadMore();
    }

    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    public View getView() {
        return build();
    }

    /** Builds the table views on the first call; returns the table's root view. */
    public View build() {
        // Later calls return the same views, so style and syncScroll are fixed from here on.
        if (rootView != null) {
            return rootView;
        }
        LinearLayout table = new LinearLayout(context);
        table.setOrientation(LinearLayout.HORIZONTAL);
        leftColumn = new LinearLayout(context);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        rowsLayout = new LinearLayout(context);
        rowsLayout.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // With syncScroll the names column sits outside the HorizontalScrollView and stays put,
        // while the cells take the remaining width and scroll. Otherwise names and cells share one
        // row that scrolls sideways as a whole.
        if (syncScroll) {
            table.addView(leftColumn);
            scrollView.addView(rowsLayout);
            table.addView(scrollView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        } else {
            LinearLayout whole = new LinearLayout(context);
            whole.setOrientation(LinearLayout.HORIZONTAL);
            whole.addView(leftColumn);
            whole.addView(rowsLayout);
            scrollView.addView(whole);
            table.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (style == 0) {
            refreshLayout = new SmartRefreshLayout(context);
            // Pull-to-refresh is off; the layout serves only to load more rows at the bottom.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
            refreshLayout.addView(table, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView = refreshLayout;
            updateLoadMore();
        } else {
            table.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView = table;
        }
        fillTable();
        return rootView;
    }

    public void updateLoadMore() {
        if (refreshLayout != null) {
            // Example: style 0 with a listener and staticMode false enables load-more. Setting
            // staticMode true, or having no listener, turns it off.
            refreshLayout.setEnableLoadMore(onLoadMoreListener != null && !staticMode);
        }
    }

    public void fillTable() {
        // Both columns are emptied first, so fillTable can run again on new data without stacking
        // rows.
        leftColumn.removeAllViews();
        rowsLayout.removeAllViews();
        measureColumns();
        // Header cells get row -1, so a header with its own callback reports -1, while data rows
        // report 0 and up.
        leftColumn.addView(createCell(firstHeader != null ? firstHeader : createHeader(""), leftWidth, -1));
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        for (int col = 0; col < headerList.size(); col++) {
            headerRow.addView(createCell(headerList.get(col), columnWidths[col], -1));
        }
        rowsLayout.addView(headerRow);
        for (int row = 0; row < leftList.size(); row++) {
            addRow(row);
        }
    }

    public void addRow(int row) {
        leftColumn.addView(createCell(leftList.get(row), leftWidth, row));
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        int columns = headerList.size();
        for (int col = 0; col < columns; col++) {
            // Example: with 5 columns, row 2 takes cells 10 to 14. A short cell list leaves the
            // end of the row empty instead of failing.
            int index = row * columns + col;
            if (index < cellList.size()) {
                rowLayout.addView(createCell(cellList.get(index), columnWidths[col], row));
            }
        }
        rowsLayout.addView(rowLayout);
    }

    /** Column widths: each header's width, or with autoWidth the widest text of the column. */
    public void measureColumns() {
        int columns = headerList.size();
        columnWidths = new int[columns];
        // The names column is as wide as the widest of the first header and every row name. These
        // widths come from the beans' widths, not from their text, even with autoWidth.
        leftWidth = firstHeader != null ? firstHeader.getWidth() : 0;
        for (HorizontalScrollTabBean bean : leftList) {
            leftWidth = Math.max(leftWidth, bean.getWidth());
        }
        for (int col = 0; col < columns; col++) {
            HorizontalScrollTabBean header = headerList.get(col);
            if (!autoWidth) {
                columnWidths[col] = header.getWidth();
                continue;
            }
            int width = textWidth(header);
            // The column is read by stepping columns at a time: with 5 columns, column 1 reads
            // cells 1, 6, 11 and so on.
            for (int index = col; index < cellList.size(); index += columns) {
                width = Math.max(width, textWidth(cellList.get(index)));
            }
            columnWidths[col] = width;
        }
    }

    public int textWidth(HorizontalScrollTabBean bean) {
        Paint paint = new Paint();
        // The size is converted from sp to pixels as the TextView in createCell uses it. The added
        // 24dp covers createCell's 8dp padding on both sides with 8dp to spare.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, bean.getTextSize(), context.getResources().getDisplayMetrics()));
        String text = bean.getText() == null ? "" : bean.getText();
        return (int) paint.measureText(text) + ViewUtils.dpToPx(24f);
    }

    public View createCell(HorizontalScrollTabBean bean, int width, int row) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.HORIZONTAL);
        cell.setGravity(Gravity.CENTER_VERTICAL | (bean.isGravityCenter() ? Gravity.CENTER_HORIZONTAL : Gravity.START));
        int padding = ViewUtils.dpToPx(8f);
        cell.setPadding(padding, 0, padding, 0);
        cell.setLayoutParams(new LinearLayout.LayoutParams(width, cellHeight));
        cell.setBackgroundColor(CommonUtils.getColor2(bean.getBackColorId()));
        // A non-empty text2 is loaded as an image URL into a 16dp icon placed before the text.
        if (!TextUtils.isEmpty(bean.getText2())) {
            ImageView icon = new ImageView(context);
            int size = ViewUtils.dpToPx(16f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(ViewUtils.dpToPx(4f));
            cell.addView(icon, params);
            ImageLoader.load(context, bean.getText2(), icon);
        }
        TextView text = new TextView(context);
        text.setText(bean.getText());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, bean.getTextSize());
        text.setTextColor(CommonUtils.getColor2(bean.getTextColorId()));
        // Long text wraps to at most two lines and ends in an ellipsis, because the cell height
        // stays fixed.
        text.setMaxLines(2);
        text.setEllipsize(TextUtils.TruncateAt.END);
        // getImg_r is a drawable resource drawn after the text, and 0 means none.
        if (bean.getImg_r() != 0) {
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, bean.getImg_r(), 0);
            text.setCompoundDrawablePadding(ViewUtils.dpToPx(2f));
        }
        cell.addView(text);
        // A cell's own callback takes precedence: a count cell with both a callback and a map
        // reports to the callback and never opens the list.
        if (bean.getSelectPosition() != null) {
            cell.setOnClickListener(v -> bean.getSelectPosition().accept(bean, row));
        } else if ((bean.isBuyerCount() || bean.isSellerCount()) && bean.getMap() != null) {
            cell.setOnClickListener(v -> openFirmList(bean));
        }
        return cell;
    }

    /** Opens the buyers (or suppliers) that a count cell counts, filtered by its map. */
    public void openFirmList(HorizontalScrollTabBean bean) {
        // The map is copied, so the opened list gets its own map and the cell's map is left
        // untouched. Type 0 opens buyers and 1 opens suppliers.
        LastActivityBean activityBean = new LastActivityBean().setMap(new HashMap<>(bean.getMap()))
                .setType(bean.isBuyerCount() ? 0 : 1);
        if (staticMode) {
            activityBean.putB("isCustoms3");
        }
        ActivityNavigator.startActivityWithBean(context, TradeCompanyActivity.class, activityBean);
    }
}
