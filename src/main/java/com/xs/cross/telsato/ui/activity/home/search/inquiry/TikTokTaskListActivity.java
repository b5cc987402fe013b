/*
 * Shows the task list as three swipeable pages (all, running, completed), each a
 * TikTokTaskListFragment given 0, 1 or 3 as its long argument, with a tab row that moves the
 * pager. A drop-down in the title area filters by collection type, and its choice is pushed to
 * every page through setTaskType. initView sets the title, builds the filter header and then the
 * pages. The popup is built the first time it opens and reused after that.
 */
package com.xs.cross.telsato.ui.activity.home.search.inquiry;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telsato.tools.Callbacks.IndexCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.BaseItemAdapter;
import unnamed.CommonUtils;
import unnamed.DropDownPopup;
import unnamed.FragmentTabPagerAdapter;
import unnamed.SelectOptionUtils;
import unnamed.TabGridAdapter;
import unnamed.TikTokTaskListFragment;
import unnamed.TypeSelectAdapter;
import unnamed.ViewUtils;

public class TikTokTaskListActivity extends BaseActivity {

    public ViewPager viewPager;
    public List<Fragment> fragments = new ArrayList<>();

    public ImageView screenIcon;
    public TextView screenText;
    public DropDownPopup typePopup;
    public int selectedType = 0;
    public List<MyTypeBean> typeItems = new ArrayList<>();
    /**
     * Filter labels and the type values sent for them, paired by index: all is 0, keyword 3,
     * orienteering 1, expert 2.
     */
    public String[] typeNames = new String[]{
            getStringRes(R.string.all_2),
            getStringRes(R.string.keyword),
            getStringRes(R.string.orienteering),
            getStringRes(R.string.expert),
    };
    public int[] typeValues = new int[]{
            0, 3, 1, 2
    };
    public List<MyTypeBean> typeList;
    /**
     * Read once, when the activity object is constructed.
     */
    public String cachedText = AppSettings.getPlatName();
    public boolean isTikTokMode = AppSettings.isTiktok();
    public boolean isOrienteeringMode = AppSettings.isFacebook();
    public boolean isYouTubeMode = AppSettings.isYoutube();
    public TikTokTaskListFragment taskFragment;
    public int accentColor = AppSettings.getThemeColor();

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tik_tok_task_list;
    }

    @Override
    public void initView() {
        setTitleRes(R.string.task_list);
        initScreenFilter();
        initPages();
    }

    public void initScreenFilter() {
        typeList = SelectOptionUtils.buildContactFilterOptions();

        LinearLayout addView = getAddViewContainer();
        View view = CommonUtils.inflateView(getContext(), R.layout.layout_type_select);
        // The container is cleared first, so the type-select view is its only child.
        addView.removeAllViews();
        addView.addView(view);

        screenIcon = view.findViewById(R.id.img_screen);
        screenText = view.findViewById(R.id.tv_screen);

        screenText.setText("采集方式");
        // A tap anywhere in the container opens the filter popup below it.
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectTypePW(addView);
            }
        });
    }

    public final void initPages() {
        viewPager = findViewById(R.id.view_page);
        int[] titleIds = new int[]{
                R.string.all_2,
                R.string.run_int,
                R.string.already_complete,
        };

        // A local array that shadows the typeValues field. It holds the per-page long arguments:
        // all is 0, running 1, completed 3.
        int[] typeValues = new int[]{
                0, 1, 3
        };
        List<MyTypeBean> dataList = new ArrayList<>();
        for (int id : titleIds) {
            dataList.add(new MyTypeBean(getStringRes(id)));
        }
        // The first tab starts selected, matching the pager's initial page 0.
        dataList.get(0).setSelect(true);

        TabGridAdapter tabAdapter = new TabGridAdapter(getContext(), dataList, new IndexCallback() {
            @Override
            public void accept(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        tabAdapter.selectedTextColor = R.color.textColor_e0000000;
        tabAdapter.textColor = R.color.textColor_66000000;
        tabAdapter.indicatorColor = accentColor;

        GridView gvTab = findViewById(R.id.gv_tab);
        gvTab.setNumColumns(3);
        gvTab.setAdapter(tabAdapter);

        fragments.clear();
        // Tab position i, page i and typeValues[i] line up, so tapping tab 2 shows the page built
        // with argument 3.
        for (int i = 0; i < 3; i++) {
            fragments.add(new TikTokTaskListFragment());
            CommonUtils.setLongArgument(fragments.get(i), typeValues[i]);
        }

        FragmentTabPagerAdapter pagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 10 keeps every page attached after creation instead of
        // recreating it when it scrolls out of view.
        viewPager.setOffscreenPageLimit(10);
    }

    /**
     * Builds the popup only on the first call; later calls just show the existing one.
     */
    public void setSelectTypePW(View v) {
        if (typePopup == null) {
            typeItems.clear();

            // YouTube mode removes orienteering, leaving three labels with values 0, 3 and 2.
            if (isYouTubeMode) {
                typeNames = new String[]{
                        getStringRes(R.string.all_2),
                        getStringRes(R.string.keyword),
                        getStringRes(R.string.expert),
                };
                typeValues = new int[]{
                        0, 3, 2
                };
            }

            for (int i = 0; i < typeNames.length; i++) {
                typeItems.add(new MyTypeBean(typeNames[i]));
            }
            // Row 0 ("all") starts highlighted, matching the initial selectedType of 0.
            typeItems.get(0).setSelect(true);

            typePopup = new DropDownPopup(R.layout.layout_pw_rv_task, getBaseActivity());
            typePopup.autoDismiss = true;

            RecyclerView rv = (RecyclerView) typePopup.findView(R.id.rv);
            ViewUtils.setSize(rv, ViewUtils.dpToPx(120), -1);
            typePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            typePopup.setAnimationStyle(R.style.PopupTopAnimStyle);

            BaseItemAdapter adapter = new TypeSelectAdapter(getContext(), typeItems, new IndexCallback() {
                @Override
                public void accept(int clickPosition) {
                    // Worked case: in default mode, tapping row 2 sets selectedType to 1 and shows
                    // the orienteering label; in YouTube mode, row 2 gives 2 and the expert label.
                    selectedType = typeValues[clickPosition];
                    screenText.setText(typeNames[clickPosition]);
                    typePopup.dismiss();

                    // Every page gets the same type filter, so switching tabs keeps the chosen
                    // filter.
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) instanceof TikTokTaskListFragment) {
                            ((TikTokTaskListFragment) fragments.get(i)).setTaskType(selectedType);
                        }
                    }
                }
            });
            adapter.colorId = accentColor;
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(adapter);
        }

        if (typePopup == null) {
            return;
        }

        // Drops the popup below the filter view, shifted 16 dp to the left.
        typePopup.showAsDropDown(v, -ViewUtils.dpToPx(16), 0);
    }
}
