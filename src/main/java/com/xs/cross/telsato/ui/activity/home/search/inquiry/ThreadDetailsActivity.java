/*
 * Hosts a CommentListFragment built with the launching intent's extras and adds a status filter
 * above it in the activity's add-view container. Tapping the container opens a drop-down list;
 * choosing a row updates the filter label and passes the value at the same index in typeValues to
 * the fragment's setStatusFilter. The popup and its list are built on the first tap and reused
 * afterwards.
 */
package com.xs.cross.telsato.ui.activity.home.search.inquiry;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.BaseItemAdapter;
import unnamed.CommentListFragment;
import unnamed.CommonUtils;
import unnamed.DropDownPopup;
import unnamed.SelectOptionUtils;
import unnamed.TypeSelectAdapter;
import unnamed.ViewUtils;

public class ThreadDetailsActivity extends BaseAddFragmentActivity{

    /**
     * typeBeans backs the popup's adapter; screenTypes is filled in setupTypeFilter.
     */
    public List<MyTypeBean> screenTypes, typeBeans = new ArrayList<>();
    public String[] typeNames = new String[]{
            BaseActivity.getStringRes(R.string.all_2),
            BaseActivity.getStringRes(R.string.task_look0),
            BaseActivity.getStringRes(R.string.task_look1)
    };
    /**
     * Matched to typeNames by index; the selection callback reads both arrays at the tapped
     * position, so they must stay the same length, e.g. tapping row 1 sends 0.
     */
    public int[] typeValues = new int[]{
            -1,
            0,
            1,
    };

    public TextView screenText;
    public DropDownPopup typePopup;
    public CommentListFragment contentFragment;

    public String platName = AppSettings.getPlatName();
    public  boolean isTiktok = AppSettings.isTiktok(),
            isFacebook = AppSettings.isFacebook(),
            isHideTime = AppSettings.isYoutube();
    public  int themeType = AppSettings.getThemeColor();

    @Override
    public void initView() {
        super.initView();

        setTitleRes(R.string.clues_details);
        setupTypeFilter();
        contentFragment = new CommentListFragment();
        // The launching activity's extras, such as the CommentQueryBean sent by
        // CommentQueryActivity, reach the fragment through showFragment.
        showFragment(contentFragment, getIntent().getExtras());
    }

    @Override
    public void loadData() {}

    //设置筛选框
    public void setupTypeFilter() {
        screenTypes = SelectOptionUtils.buildContactFilterOptions();
        LinearLayout container = getAddViewContainer();
        View view = CommonUtils.inflateView(getContext(), R.layout.layout_type_select);
        // Clearing the container first means repeated calls leave a single filter view.
        container.removeAllViews();
        container.addView(view);
        screenText =  view.findViewById(R.id.tv_screen);
        // The label starts on the first name, matching the row marked selected when the popup is
        // built.
        screenText.setText(typeNames[0]);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { setSelectTypePW(container); }
        });
    }

    /**设置类型*/
    public void setSelectTypePW(View view) {
        if (typePopup == null) {
            typeBeans.clear();

            // On TikTok the names are swapped for direct-message labels before the rows are built;
            // typeValues is left as is, so the three rows still send -1, 0 and 1.
            if(isTiktok){
                typeNames = new String[]{
                        BaseActivity.getStringRes(R.string.all_2),
                        BaseActivity.getStringRes(R.string.have_direct_messages0),
                        BaseActivity.getStringRes(R.string.have_direct_messages1)
                };
            }
            int maxLength = 0;
            for (int i = 0; i < typeNames.length; i++) {
                if (typeNames[i].length() > maxLength) {
                    maxLength = typeNames[i].length();
                }
                typeBeans.add(new MyTypeBean(typeNames[i]));
            }
            // Marks the first row as selected to match the initial label; this needs typeNames to
            // be non-empty.
            typeBeans.get(0).setSelect(true);
            typePopup = new DropDownPopup(R.layout.layout_pw_rv_task, getBaseActivity());
            typePopup.autoDismiss = true;
            RecyclerView rv = (RecyclerView) typePopup.findView(R.id.rv);
            ViewUtils.dpToPx(60.0F);
            if (maxLength > 6) ViewUtils.dpToPx(120.0F);
            ViewUtils.setSize(rv, ViewUtils.dpToPx(120.0F), -1);
            // -2 is WRAP_CONTENT, so the popup sizes itself to its list.
            typePopup.setWidth(-2);
            typePopup.setHeight(-2);
            typePopup.setAnimationStyle(R.style.PopupTopAnimStyle);

            BaseItemAdapter adapter = new TypeSelectAdapter(getContext(), typeBeans, new Callbacks.IndexCallback() {
                @Override
                public void accept(int index) {
                    // Reads the names through the static accessor at tap time, so it uses the
                    // array as replaced for TikTok.
                    screenText.setText(getTypeNames(ThreadDetailsActivity.this)[index]);
                    typePopup.dismiss();
                    if (contentFragment != null) {
                        contentFragment.setStatusFilter((getTypeValues(ThreadDetailsActivity.this)[index]));
                    }
                }
            });
            adapter.colorId = themeType;
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(adapter);
        }
        if (typePopup == null) return;
        // Shown below the container and shifted 16dp to the left.
        typePopup.showAsDropDown(view, -ViewUtils.dpToPx(16.0F), 0);
    }

    public static String[] getTypeNames(ThreadDetailsActivity activity) {
        return activity.typeNames;
    }

    public static int[] getTypeValues(ThreadDetailsActivity activity) {
        return activity.typeValues;
    }
}
