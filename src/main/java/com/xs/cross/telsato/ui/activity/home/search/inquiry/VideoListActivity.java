/*
 * Sets the video source title and shows a new VideoListFragment in the activity, passing the
 * launching intent's extras to that fragment.
 */
package com.xs.cross.telsato.ui.activity.home.search.inquiry;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseAddFragmentActivity;

import unnamed.VideoListFragment;

/**
 * 视频列表
 */
public class VideoListActivity extends BaseAddFragmentActivity {

    public VideoListFragment contentFragment;

    @Override
    public void initView() {
        super.initView();
        setTitleRes(R.string.video_source);
        showFragment((contentFragment = new VideoListFragment()), getIntent().getExtras());
    }
}
