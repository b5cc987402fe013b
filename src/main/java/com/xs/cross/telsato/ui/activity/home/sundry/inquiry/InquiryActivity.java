/*
 * Shows a menu of social-media platforms and sends each tap to its destination. Each entry first
 * stores a platform name through AppSettings, then either opens TikTokActivity or shows a short
 * toast. The YouTube entry also opens TikTokActivity, so that screen can only tell the platforms
 * apart by the stored name.
 */
package com.xs.cross.telsato.ui.activity.home.sundry.inquiry;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.xs.cross.telsato.ui.activity.base.view.BaseSVTitleActivity;
import com.xs.cross.telsato.ui.activity.home.search.inquiry.TikTokActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.AppSettings;
import unnamed.BaseRecyclerAdapter;
import unnamed.ToastUtils;

/**
 *    社媒询盘
 */
public class InquiryActivity extends BaseSVTitleActivity implements View.OnClickListener {

    public List<MyTypeBean> types = new ArrayList<>();

    public BaseRecyclerAdapter<MyTypeBean> typeAdapter;
    public RecyclerView recyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_inquiry;
    }

    @Override
    public void initView() {
        setTitleAndRefresh("社媒询盘");
        initScrollListener(null);

        findViewById(R.id.view_goTikTokActivity).setOnClickListener(this);
        findViewById(R.id.view_goSearchFacebookActivity).setOnClickListener(this);
        findViewById(R.id.view_goYouTubeActivity).setOnClickListener(this);
    }

    /**
     * The title bar's own height is returned as the scroll distance used for the fade.
     */
    @Override
    public int getFadeDistance() {
        return getTitleBarHeight();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // One listener serves all three entries registered in initView, so the tapped view's id
        // picks the branch.
        int id = v.getId();
        if (id == R.id.view_goSearchFacebookActivity) {
            AppSettings.setPlatName("tiktok");
            ToastUtils.showShort("即将上线");
        } else if (id == R.id.view_goTikTokActivity) {
            // The platform name is stored before navigation, so it is already saved when
            // TikTokActivity starts.
            AppSettings.setPlatName("tiktok");
            ActivityNavigator.startActivitySimple(getContext(), TikTokActivity.class);
        } else if (id == R.id.view_goYouTubeActivity) {
            AppSettings.setPlatName("youtube");
            ActivityNavigator.startActivitySimple(getContext(), TikTokActivity.class);
        }
    }

}
