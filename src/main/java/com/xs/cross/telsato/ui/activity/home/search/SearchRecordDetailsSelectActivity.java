/*
 * Shows one saved search record in a CompanySearchFragment3, titled with the record's search name
 * or, when that is empty, its word. The record must come wrapped in lastActivityBean; without it,
 * initView stops before any view or fragment is set up. A status filter bar with the choices all,
 * not contacted and contacted is built by initTypeSelector. Its drop-down popup is created on the
 * first tap and then reused, and a choice updates the label and calls
 * resultFragment.filterByStatus.
 */
package com.xs.cross.telsato.ui.activity.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SearchHistoryKeyBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItemAdapter;
import unnamed.CommonUtils;
import unnamed.CompanySearchFragment3;
import unnamed.DropDownPopup;
import unnamed.StringUtils;
import unnamed.TypeSelectAdapter;
import unnamed.ViewUtils;

public class SearchRecordDetailsSelectActivity extends BaseAddFragmentActivity {
    /**
     * Set in initView and used by the popup callback, so a filter choice needs initView to have
     * completed with a record.
     */
    public CompanySearchFragment3 resultFragment;
    //筛选弹窗
    public DropDownPopup typePopup;
    //选择的数据
    public int selectedTypeIndex;
    /**
     * Index 0 is the default label; tapped positions index this array and typeValues together, so
     * the two must stay aligned.
     */
    public String[] typeLabels = {
            BaseActivity.getStringRes(R.string.all_2),
            BaseActivity.getStringRes(R.string.not_contacted),
            BaseActivity.getStringRes(R.string.contacted)
    };
    /**
     * Same order as typeLabels, so selectedTypeIndex equals the tapped position: 0, 1 or 2.
     */
    public int[] typeValues = {0, 1,2};
    /**
     * Shared by the filter bar and the popup adapter, and refilled from typeLabels each time it is
     * rebuilt.
     */
    public List<MyTypeBean> typeItems = new ArrayList<>();
    public ImageView screenImage;
    public TextView screenText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_record_details_select;
    }

    @Override
    public void initView() {
        SearchHistoryKeyBean keyBean = null;
        // Unlike the intent-extra path of the sibling details screen, only the lastActivityBean
        // wrapper is checked here.
        if (lastActivityBean != null&&lastActivityBean.getBean() instanceof SearchHistoryKeyBean) {
            keyBean = (SearchHistoryKeyBean) lastActivityBean.getBean();
        }
        if (keyBean == null) {
            return;
        }
        int source = keyBean.getSource();
        Bundle bundle = new Bundle();
        // The whole wrapper is passed to the fragment, not the unwrapped SearchHistoryKeyBean.
        bundle.putSerializable("keyBean", lastActivityBean);

        bundle.putBoolean("keyCloseLazy", true);
        bundle.putBoolean("isHistorySearch", true);
        bundle.putString("keyString", keyBean.getSearchId());
        super.initView();
        // Uses the search name when it is non-empty, and the search word otherwise.
        setTitleAndRefresh(StringUtils.firstNonEmptyOf(keyBean.getSearchName(),keyBean.getWord()));


        resultFragment = new CompanySearchFragment3();
        showFragment(resultFragment, bundle);
    }

    /**
     * Must run before setSelectTypePW, because the popup callback writes to screenText, which is
     * assigned only here; initView in this class does not call it.
     */
    public final void initTypeSelector() {
        typeItems.clear();
        for (int i = 0; i < typeLabels.length; i++) {
            typeItems.add(new MyTypeBean(typeLabels[i]));
        }
        LinearLayout container = getAddViewContainer();
        View view =  CommonUtils.inflateView(getContext(), R.layout.layout_type_select);
        // Clearing first keeps a single filter bar if this runs more than once.
        container.removeAllViews();
        container.addView(view);
        screenImage = view.findViewById(R.id.img_screen);
        screenText = (TextView) view.findViewById(R.id.tv_screen);
        if (!typeItems.isEmpty()) {
            screenText.setText(typeItems.get(0).getText());
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectTypePW(container);
            }
        });
    }


    /**
     * Returns the keyword as "keyString" and the index as "keyIng" with RESULT_OK, then finishes.
     */
    public void returnResult(String keyword, int index){
        Intent intent= new Intent();
        intent.putExtra("keyString", keyword);
        intent.putExtra("keyIng", index);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void setSelectTypePW(View targetView) {
        // The first call builds the list, the popup and the adapter; later calls reuse them, so
        // the adapter's selection state carries over between openings.
        if (typePopup == null) {
            typeItems.clear();
            for (int i = 0; i < typeLabels.length; i++) {
                typeItems.add(new MyTypeBean(typeLabels[i]));
            }
            // Preselects "all" to match the bar's starting label.
            typeItems.get(0).setSelect(true);
            typePopup = new DropDownPopup(R.layout.layout_pw_rv_task, getBaseActivity());
            typePopup.autoDismiss = true;
            RecyclerView rvClassify = (RecyclerView) typePopup.findView(R.id.rv);
            ViewUtils.setSize(rvClassify, ViewUtils.dpToPx(120.0F), -1);
            typePopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            typePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            typePopup.setAnimationStyle(R.style.PopupTopAnimStyle);
            BaseItemAdapter adapter = new TypeSelectAdapter(getContext(), typeItems, new Callbacks.IndexCallback() {
                @Override
                public void accept(int position) {
                    selectedTypeIndex = typeValues[position];
                    screenText.setText(typeLabels[position]);
                    typePopup.dismiss();
                    // The raw position is passed on, not the typeValues entry; the two are equal
                    // only while typeValues stays {0, 1, 2}.
                    resultFragment.filterByStatus(position);
                }
            });
            adapter.selectTextColor = R.color.my_theme_color;
            rvClassify.setLayoutManager(new LinearLayoutManager(getContext()));
            rvClassify.setAdapter(adapter);
        }
        if (typePopup == null) {
            return;
        }
        // Drops the popup under the bar, 16dp to the left.
        typePopup.showAsDropDown(targetView, -ViewUtils.dpToPx(16.0F), 0);
    }
}
