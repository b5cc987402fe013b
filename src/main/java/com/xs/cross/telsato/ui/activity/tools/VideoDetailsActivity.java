/*
 * Plays a video whose URL and title arrive as intent extras, and lets the user save it to shared
 * storage. onCreate finds the player, configures it and posts the start of playback. The download
 * button first asks for storage permission, and then playOrDownload picks an action from the
 * status held in fileBean. startDownload and its progress callback move that status between
 * in-progress, present and failed. The lifecycle callbacks pause, resume and release the player
 * and the orientation helper.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.FileBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;

import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;

import unnamed.ActivityStack;
import unnamed.FileManager;
import unnamed.AppLogger;
import unnamed.PermissionUtils;
import unnamed.ToastUtils;

/**
 *
 * 已单独申请权限
 * */

public class VideoDetailsActivity extends Base0Activity {

    public boolean isPlay;
    public StandardGSYVideoPlayer player;
    /**
     * Created in setupPlayer. onBackPressed reads its screen type to decide whether back should
     * rotate first, and onDestroy releases its listener.
     */
    public OrientationUtils orientationUtils;

    /**
     * Shared download state: setupPlayer creates it, playOrDownload reads its status, and
     * startDownload and its callback write it.
     */
    public FileBean fileBean;
    public View downloadView;

    /**
     * Dispatches on the status in fileBean. Status 1 publishes the existing file, 2 starts a
     * download to its path, and 3 and 4 only show a toast. Any other value does nothing. It is
     * reached only after storage permission is granted.
     */
    public final void playOrDownload() {
        switch (fileBean.getExistSd()){
            case 1:
                removeFile(true,false);
                break;
            case 2:{
                String url = fileBean.getUrl();
                String sdPath = fileBean.getSdPath();
                startDownload(url,sdPath);
                break;
            }
            case 3:
                ToastUtils.showShort("\u5df2\u7ecf\u5728\u4e0b\u8f7d\u4e2d\u4e86");
                break;
            case 4:
                ToastUtils.showShort("\u5f02\u5e38");
                break;
        }
    }

    public final void startDownload(String url, final String sdPath) {
        // Status 3 is set before the request goes out, so a second tap lands in case 3 of
        // playOrDownload instead of starting a parallel download.
        fileBean.setExistSd(3);
        HttpGetBean httpGetBean = new HttpGetBean(url);
        httpGetBean.setFilePath(sdPath);
        ToastUtils.showShort("\u5f00\u59cb\u4e0b\u8f7d");

        httpGetBean.setShowDialog(true).setShowMsg(false);
        HttpUtils.request(getContext(), httpGetBean.setDownload(new Callbacks.ProgressCallback() {
            @Override
            public void accept(final int status, float downloadProgress, String msgParam) {
                // The status change and the toast are posted to the UI thread rather than run in
                // the callback's own context.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only final statuses act. Status 1 marks the file present, and -1 resets
                        // it to 2 so the button can retry; every other status passed to this
                        // callback leaves fileBean unchanged.
                        switch (status){
                            case 1:
                                fileBean.setExistSd(1);
                                ToastUtils.showShort("\u4e0b\u8f7d\u5b8c\u6210\uff1a"+sdPath);
                                break;
                            case -1:
                                fileBean.setExistSd(2);
                                ToastUtils.showShort("\u4e0b\u8f7d\u5931\u8d25");
                                break;
                        }
                    }
                });
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug("lgiAct", "(" + getClass().getSimpleName() + ".java:1)");
        ActivityStack.getInstance().push(this);
        setContentView(getLayoutId());
        initView();
        // setupPlayer uses the player that initView looks up, so initView must run first.
        setupPlayer();

        downloadView = findViewById(R.id.view_download);
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadClick(VideoDetailsActivity.this);
            }
        });
    }

    public int getLayoutId() {
        return R.layout.activity_video_details;
    }

    public void initView(){
        player = findViewById(R.id.video_player);
        //方向跟随用户设置
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    }

    public void setupPlayer() {
        String url = getIntent().getStringExtra("url");
        getIntent().getStringExtra("img");
        String title = getIntent().getStringExtra("title");

        // A new FileBean is made on each launch, typed 2, with a unique file name built from the
        // URL and the bean's default suffix.
        fileBean = new FileBean();
        fileBean.setType(2);
        fileBean.setUrl(url);
        String sdName = FileManager.buildUniqueFileName(url, "", fileBean.getDefaultSuffixText());
        fileBean.setSdName(sdName);

        player.setUp(url, true, title);
        //增加title
        player.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回键
        player.getBackButton().setVisibility(View.VISIBLE);
        //设置旋转
        orientationUtils = new OrientationUtils(this, player);
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        player.getFullscreenButton().setOnClickListener(v -> onFullscreenClick(v));
        //是否可以滑动调整
        player.setIsTouchWiget(true);
        //设置返回按键功能
        player.getBackButton().setOnClickListener(v -> onBackClick(v));
        // Playback start is posted to the main looper, so it runs after onCreate has returned and
        // the player is fully configured.
        new Handler().post(() -> startPlay());
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            player.getFullscreenButton().performClick();
            return;
        }
        //释放所有
        if (player != null) player.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) player.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) player.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared manager, not just this player.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) orientationUtils.releaseListener();
    }

    public final void requestSavePermission(){
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c,
                this::onPermissionResult, PermissionUtils.getStoragePermissions());
    }

    /**
     * Only result 1 (granted) continues to playOrDownload; any other result is dropped without a
     * message.
     */
    private void onPermissionResult(int result) {
        switch (result){
            case 1:
                //权限已允许
                playOrDownload();
                break;
        }
    }

    /**
     * Publishes the downloaded file: it can show the path, registers the file with the media
     * store, and can open it through a chooser. Each step catches its own exception, so a failed
     * registration still lets the open step run.
     */
    public final void removeFile(boolean isShowPath,boolean needOpen) {
        String sdPath = fileBean.getSdPath();
        AppLogger.debug("videoEntity.getSdPath():"+sdPath);
        if (isShowPath){
            ToastUtils.showShort("\u6587\u4ef6\u8def\u5f84:"+sdPath);
        }
        try {
            FileManager.addVideoToMediaStore(getContext(),sdPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (needOpen){
            try {
                FileManager.openFileWithChooser(getContext(),sdPath);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void onDownloadClick(VideoDetailsActivity activity){
        // The download button always goes through the permission request before any download or
        // publish step.
        activity.requestSavePermission();
    }

    private void onFullscreenClick(View v) {
        orientationUtils.resolveByClick();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void startPlay() {
        player.startPlayLogic();
    }

}
