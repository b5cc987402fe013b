/*
 * Base activity that shows a list of T in a RecyclerView and leaves only the item layout id and
 * the binding of each row to subclasses, through the inner ItemAdapter. initRecyclerView must run
 * after the content view holds lv_no_data and recycler_view. A subclass may assign adapter or
 * layoutManager before that call to replace the defaults. The divider methods decorate
 * recyclerView, so they belong after initRecyclerView. refreshAdapter does nothing until an
 * adapter exists.
 */
package com.xs.cross.telsato.ui.activity.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.CommonUtils;
import unnamed.RecyclerUtil;
import unnamed.ViewHolder2;
import unnamed.ViewUtils;

public abstract class BaseSListActivity<T> extends BaseActivity {

    /**
     * This list object is handed to the default adapter when initRecyclerView creates one.
     */
    public List<T> items = new ArrayList<>();

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public BaseRecyclerAdapter adapter;
    public boolean animateChanges = false;
    public abstract int getItemLayoutId();
    public abstract void bindItem(ViewHolder2 holder, T item, int position);

    public void initRecyclerView(){
        if(adapter == null){
            // A default adapter is built only when a subclass has not already assigned one.
            adapter = new ItemAdapter(getBaseActivity(), items);
        }

        // 设置无数据布局
        View no_data_view = findViewById(R.id.lv_no_data);
        adapter.setEmptyView(no_data_view);

        // 获取RecyclerView
        recyclerView = findViewById(R.id.recycler_view);

        // 添加自定义布局管理器
        if(layoutManager == null){
            layoutManager = new LinearLayoutManager(getBaseActivity());
        }
        recyclerView.setLayoutManager(layoutManager);

        // When the flag is set, the cast needs the current item animator to be a
        // SimpleItemAnimator, which the default RecyclerView animator is.
        if (animateChanges){
            // 关闭RecyclerView条目变化动画
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // 添加条目适配器
        recyclerView.setAdapter(adapter);
    }

    public void refreshAdapter(){
        if(adapter != null){
            adapter.refresh();
        }
    }

    /**
     * 只在竖向的列表中有效
     */
    public void addColoredDivider(int lineHeight, int resId){
        // Zero margins make the line span the full row width.
        addDividerLine(lineHeight, resId, 0, 0);
    }

    /**
     * 占位用
     */
    public void addTransparentDivider(int lineHeight){
        // Draws nothing visible, so it only adds lineHeight dp of spacing between rows.
        addColoredDivider(lineHeight, R.color.transparent);
    }

    public void addDividerDrawable(int resId){
        // Vertical orientation places the drawable between stacked rows.
        DividerItemDecoration divider = new DividerItemDecoration(getBaseActivity(), DividerItemDecoration.VERTICAL);

        Drawable drawable = ContextCompat.getDrawable(getBaseActivity(), resId);
        divider.setDrawable(drawable);

        // 添加线
        RecyclerUtil.addDecoration(recyclerView, divider);
    }

    public void addDividerLine(int lineHeight, int resId, int leftMargin, int rightMargin){
        // lineHeight and both margins are given in dp and converted to pixels, and resId is a
        // color resource resolved through getColor2.
        RecyclerUtil recyclerUtil = new RecyclerUtil(RecyclerView.VERTICAL, CommonUtils.getColor2(resId), ViewUtils.dpToPx(lineHeight));
        recyclerUtil.leftMargin = ViewUtils.dpToPx(leftMargin);
        recyclerUtil.rightMargin = ViewUtils.dpToPx(rightMargin);

        // 添加线
        RecyclerUtil.addDecoration(recyclerView, recyclerUtil);
    }

    public class ItemAdapter extends BaseRecyclerAdapter<T>{

        public ItemAdapter(Context context, List<T> datas) {
            // The layout id comes from the outer activity's getItemLayoutId while this adapter is
            // being constructed.
            super(context, datas, getItemLayoutId());
        }

        @Override
        public void convert(ViewHolder2 holder, T item, int position) {
            // Each row binding is forwarded to the outer activity's bindItem.
            bindItem(holder, item, position);
        }
    }

}
