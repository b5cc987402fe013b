/*
 * Shows the results of one saved search record in a CompanySearchFragment, under a status filter
 * bar with the choices all, not contacted and contacted. initView takes the SearchHistoryKeyBean
 * from lastActivityBean or, when that is null, from the intent bean extra, and packs it into the
 * fragment's arguments. It then sizes the header, picks the title from the record's source and
 * builds the filter bar through initTypeSelector. Tapping the bar opens a drop-down list, built
 * once and then reused, whose choice updates the bar label and calls resultFragment.filterItems.
 * The bar label, the popup and the fragment share the typeLabels order, so position 0 is always
 * "all".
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
import com.ralrevex.view.lgi.RadiusLinearLayout;
import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.search.SearchHistoryKeyBean;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseItemAdapter;
import unnamed.CommonUtils;
import unnamed.CompanySearchFragment;
import unnamed.DropDownPopup;
import unnamed.TypeSelectAdapter;
import unnamed.ViewUtils;

public class SearchRecordDetailsActivity extends BaseAddFragmentActivity {
    /**
     * Created in initView; the filter popup's callback calls filterItems on it, so a choice made
     * before initView finishes would have nothing to filter.
     */
    public CompanySearchFragment resultFragment;
    //筛选弹窗
    public DropDownPopup typePopup;
    //选择的数据
    public int selectedTypeIndex;
    /**
     * Position order matters: index 0 is shown as the default label, and the popup's callback maps
     * a tapped position straight into these labels and into typeValues.
     */
    public String[] typeLabels = {
           BaseActivity.getStringRes(R.string.all_2),
           BaseActivity.getStringRes(R.string.not_contacted),
           BaseActivity.getStringRes(R.string.contacted)
    };
    /**
     * Mirrors the label positions one to one, so selectedTypeIndex ends up equal to the tapped
     * position, e.g. tapping "contacted" at position 2 stores 2.
     */
    public int[] typeValues = {0, 1,2};
    /**
     * One list shared by the filter bar and the popup adapter; both initTypeSelector and
     * setSelectTypePW clear and refill it from typeLabels rather than adding to it.
     */
    public List<MyTypeBean> typeItems = new ArrayList<>();
    public ImageView screenImage;
    public TextView screenText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_record_details;
    }

    @Override
    public void initView() {
        SearchHistoryKeyBean keyBean = null;
        // When lastActivityBean exists, the intent extra is never checked, even if the wrapped
        // bean has another type; keyBean then stays null.
        if (lastActivityBean != null) {
            if (lastActivityBean.getBean() instanceof SearchHistoryKeyBean) {
                keyBean = (SearchHistoryKeyBean) lastActivityBean.getBean();
            }
        }else if (getBeanExtra() instanceof  SearchHistoryKeyBean){
            keyBean = (SearchHistoryKeyBean) getBeanExtra();
        }
        // Without a record this returns before super.initView, so no fragment, title or filter bar
        // is set up.
        if (keyBean == null) {
            return;
        }
        int source = keyBean.getSource();
        Bundle bundle = new Bundle();
        // The fragment receives either the whole lastActivityBean wrapper or the bare
        // SearchHistoryKeyBean under the same key, depending on where the record came from.
        if (lastActivityBean != null) {
            bundle.putSerializable("keyBean", lastActivityBean);
        } else {
            bundle.putSerializable("keyBean", keyBean);
        }
        bundle.putBoolean("keyCloseLazy", true);
        bundle.putBoolean("isHistorySearch", true);
        bundle.putString("keyString", keyBean.getSearchId());
        super.initView();
        setContainerBackground(R.color.color_f6);
        RadiusLinearLayout rllBack = findViewById(R.id.rll_back);
        // Header height is the status bar height plus 94dp, so the header also covers the status
        // bar area.
        int height = MyApp.getStatusBarHeight() + ViewUtils.dpToPx(94.0F);
        ViewUtils.setSize(rllBack, -1, height);
        int titleRes;
        // Source 1 gives the firm title; source 3 gives the nearby-map title when type is 1 and
        // the area-map title otherwise, plus a gradient header; any other source, e.g. 2, falls to
        // the default firm-type title.
        switch (source){
            case 1:
                titleRes = R.string.search_firm;
                break;
            case 3:
                if(keyBean.getType() == 1){
                    titleRes = R.string.search_type_map_nearby;
                }else{
                    titleRes = R.string.search_type_map_area;
                }
                rllBack.setGradientColors(R.color.color_1FFD9D45,R.color.white);
                break;
            default:
                titleRes = R.string.search_type_firm;
                break;
        }
        setTitleRes(titleRes);
        resultFragment = new CompanySearchFragment();
        showFragment(resultFragment, bundle);
        // Runs last because it fills the container that super.initView provides and sets the
        // screenText label that the popup later writes to.
        initTypeSelector();
    }

    /**
     * Replaces whatever is in the add-view container with the filter bar, so calling it again
     * leaves one bar, not two.
     */
    public final void initTypeSelector() {
        typeItems.clear();
        for (int i = 0; i < typeLabels.length; i++) {
            typeItems.add(new MyTypeBean(typeLabels[i]));
        }
        LinearLayout container = getAddViewContainer();
        View view =  CommonUtils.inflateView(getContext(), R.layout.layout_type_select);
        container.removeAllViews();
        container.addView(view);
        screenImage = view.findViewById(R.id.img_screen);
        screenText = (TextView) view.findViewById(R.id.tv_screen);
        // Always true after the refill above, so the bar starts on the first label.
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
     * Sends the keyword under "keyString" and the index under "keyIng" back to the caller with
     * RESULT_OK, then closes this screen.
     */
    public void returnResult(String keyword, int index){
        Intent intent= new Intent();
        intent.putExtra("keyString", keyword);
        intent.putExtra("keyIng", index);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The popup and its adapter are built only on the first call; later calls only show the
     * existing popup again, so the chosen item stays marked.
     */
    public void setSelectTypePW(View targetView) {
        if (typePopup == null) {
            typeItems.clear();
            for (int i = 0; i < typeLabels.length; i++) {
                typeItems.add(new MyTypeBean(typeLabels[i]));
            }
            // Marks "all" as selected when the list first opens, matching the default label set in
            // initTypeSelector.
            typeItems.get(0).setSelect(true);
            typePopup = new DropDownPopup(R.layout.layout_pw_rv_task, getBaseActivity());
            typePopup.autoDismiss = true;
            RecyclerView rvClassify = (RecyclerView) typePopup.findView(R.id.rv);
            // The list is fixed at 120dp wide, and the popup wraps its content around it.
            ViewUtils.setSize(rvClassify, ViewUtils.dpToPx(120.0F), -1);
            typePopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            typePopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            typePopup.setAnimationStyle(R.style.PopupTopAnimStyle);
            BaseItemAdapter adapter = new TypeSelectAdapter(getContext(), typeItems, new Callbacks.IndexCallback() {
                @Override
                public void accept(int position) {
                    // The tapped position indexes both typeValues and typeLabels, so all three
                    // arrays must keep the same length and order.
                    selectedTypeIndex = typeValues[position];
                    screenText.setText(typeLabels[position]);
                    typePopup.dismiss();
                    resultFragment.filterItems(position);
                }
            });
            adapter.selectTextColor = R.color.my_theme_color;
            rvClassify.setLayoutManager(new LinearLayoutManager(getContext()));
            rvClassify.setAdapter(adapter);
        }
        if (typePopup == null) {
            return;
        }
        // Opens below the filter bar, shifted 16dp to the left of its left edge.
        typePopup.showAsDropDown(targetView, -ViewUtils.dpToPx(16.0F), 0);
    }
}
