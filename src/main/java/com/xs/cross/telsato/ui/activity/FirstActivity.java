/*
 * First-run guide that shows a swipeable strip of guide images with a dot indicator kept in step
 * by the dot adapter. Skip is visible until the last page, where it is replaced by OK. Either
 * button calls finishGuide, which writes "isFirst" true so WelcomeActivity skips this guide on
 * later launches, then opens main and finishes.
 */
package com.xs.cross.telsato.ui.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.BaseDotAdapter;
import unnamed.GuideAdapter;
import unnamed.GuideDotAdapter;
import unnamed.LoginUtils;
import unnamed.PrefsUtils;

/**
 * 第一次引导界面
 */
public class FirstActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The flag is written before navigating, so the guide is not shown again even if the page is
     * closed during the transition.
     */
    public final void finishGuide() {
        PrefsUtils.put("isFirst", true);
        Base0Activity.logMessage("开始跳转到Main-3");
        ActivityNavigator.openMain(getContext());
        finish();
    }


    public RecyclerView headRecycler, dotRecycler;
    public GuideAdapter headAdapter;
    public GuideDotAdapter dotAdapter;

    public TextView skipView, okView;

    public List<MyTypeBean> guideItems = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_first;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setLightStatusBar(false);
        skipView = findViewById(R.id.tv_skip);
        okView = findViewById(R.id.tv_ok);
        skipView.setOnClickListener(this::onClick);
        okView.setOnClickListener(this::onClick);
        // Both image sets have five entries and share the final image; the no-SMS set is used when
        // SMS is hidden or unsupported.
        int[] ids = {R.mipmap.ic_guide1, R.mipmap.ic_guide2, R.mipmap.ic_guide3, R.mipmap.ic_guide4,
                R.mipmap.ic_guide6};
        if (LoginUtils.isSmsHidden() || LoginUtils.isSmsUnsupported()) {
            ids = new int[]{R.mipmap.ic_guide_nosms1, R.mipmap.ic_guide_nosms2, R.mipmap.ic_guide_nosms3,
                    R.mipmap.ic_guide_nosms4, R.mipmap.ic_guide6,};
        }
        for (int i = 0; i < ids.length; i++) {
            guideItems.add(new MyTypeBean(ids[i]));
        }
        headAdapter = new GuideAdapter(getContext(), guideItems);
        headRecycler = findViewById(R.id.rv_head);
        dotRecycler = findViewById(R.id.rv_dot);
        headRecycler.setAdapter(headAdapter);
        dotAdapter = new GuideDotAdapter(getContext(), guideItems, R.layout.item_dot_guidelines_circle);
        dotAdapter.attachTo(headRecycler, dotRecycler, new BaseDotAdapter.OnSelectListener() {

            @Override
            public void onSelect(int recentPosition) {
                // With five items, position 4 is last, which hides skip and shows OK; positions 0
                // to 3 show skip.
                boolean isLast = recentPosition == guideItems.size() - 1;
                skipView.setVisibility(isLast ? View.GONE : View.VISIBLE);
                okView.setVisibility(isLast ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Skip and OK end the guide in the same way.
        if (id == R.id.tv_ok || id == R.id.tv_skip) {
            finishGuide();
        }
    }
}
