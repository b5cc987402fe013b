/*
 * Shows the file attached to a WhatsApp message. initView builds a FileBean from the message text
 * and URL. It then either previews the file here or, for videos and other types, opens another
 * screen and finishes. The download button first asks for storage permission, and a granted result
 * runs handleFileStatus, which branches on the bean's existSd state. downloadFile sets that state
 * to 3 before the request, and its progress callback moves it to 1 on success or back to 2 on
 * failure, so later taps read the new state.
 */
package com.xs.cross.telsato.ui.activity.home.whats;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.home.whats.msg.MsgBean;
import com.xs.cross.telsato.bean.other.lmy.FileBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BasePermissionActivity;

import unnamed.ActivityNavigator;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.FileManager;
import unnamed.ImageLoader;
import unnamed.PermissionUtils;
import unnamed.ToastUtils;
import com.bumptech.glide.request.transition.Transition;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class WhatsAppFileDetailsActivity extends BasePermissionActivity implements View.OnClickListener {
    public MsgBean msgBean;
    public FileBean fileBean;

    public ImageView imageView;
    public ImageView playImageView;

    public Bitmap bitmap;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_whats_app_file_details;
    }

    /**
     * Binds both image views and hides the play icon by default. Type 1 shows the image. Type 2
     * shows the cover with the play icon on top.
     */
    public final void loadPreview() {
        imageView = findViewById(R.id.img);
        playImageView = findViewById(R.id.img_play);
        imageView.setVisibility(View.VISIBLE);
        playImageView.setVisibility(View.GONE);

        if (fileBean.getType() == 1) {
            ImageLoader.load(getContext(), fileBean.getUrl(), imageView);
            // A second, bitmap-typed Glide load of the same URL keeps the decoded Bitmap in the
            // bitmap field and sets it on the view once ready, replacing what ImageLoader drew.
            Glide.with(getContext())
                    .asBitmap()
                    .load(fileBean.getUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            WhatsAppFileDetailsActivity.this.bitmap = resource;
                            imageView.setImageBitmap(resource);
                        }
                    });
        } else if (fileBean.getType() == 2) {
            ImageLoader.load(getContext(), fileBean.getCover(), imageView);
            playImageView.setVisibility(View.VISIBLE);
        }

        imageView.setOnClickListener(this);
        findViewById(R.id.view_download).setOnClickListener(this);
    }

    public final void handleFileStatus() {
        // existSd codes work this way: 1 is set after a successful download and re-registers the
        // file, 2 is set on failure and starts a download, 3 is set while a download runs and only
        // toasts, and 4 only toasts an error. Any other value does nothing.
        int existSd = fileBean.getExistSd();
        if (existSd == 1) {
            refreshAlbum(true, false);
        } else if (existSd == 2) {
            downloadFile(fileBean.getUrl(), fileBean.getSdPath());
        } else if (existSd == 3) {
            ToastUtils.showShort("已经在下载中了");
        } else if (existSd == 4) {
            ToastUtils.showShort("异常");
        }
    }

    public final void downloadFile(String videoUrl, String path) {
        // Marking the bean as downloading before the request means a second tap during the
        // download hits the existSd == 3 branch instead of starting another download.
        fileBean.setExistSd(3);
        HttpGetBean httpGetBean = new HttpGetBean(videoUrl);
        httpGetBean.setFilePath(path);
        ToastUtils.showShort("开始下载");
        httpGetBean.setShowDialog(true)
                .setShowMsg(false)
                .setPost();
        // State changes and toasts are posted to the UI thread. Status 0 is ignored, 1 marks the
        // file saved and toasts the path, and -1 returns the state to 2 so the next tap retries.
        HttpUtils.request(getContext(), httpGetBean.setDownload(new Callbacks.ProgressCallback() {
            @Override
            public void accept(int status, float progress, String apiFlag) {
                // With no base activity the update is dropped and existSd stays at 3.
                if (getBaseActivity() != null) {
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (status) {
                                case 0:
                                    break;
                                case 1:
                                    fileBean.setExistSd(1);
                                    ToastUtils.showShort("下载完成：" + path);
                                    break;
                                case -1:
                                    fileBean.setExistSd(2);
                                    ToastUtils.showShort("下载失败");
                                    break;
                            }
                        }
                    });
                }
            }
        }));
    }

    @Override
    public void initView() {
        // The launching bean must be a MsgBean; any other type fails this cast.
        msgBean = (MsgBean) lastActivityBean.getBean();
        fileBean = new FileBean();
        String fileName = msgBean.getMsgText();
        String msgUrl = msgBean.getMsgUrl();
        // The name falls back from the message text to the URL suffix, and then to "file_" plus
        // the current time in milliseconds, so it is never empty when used as title and type
        // source.
        if (TextUtils.isEmpty(fileName)) {
            fileName = FileManager.getFileSuffix(msgUrl);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = "file_" + System.currentTimeMillis();
        }
        fileBean.setType(fileName);
        fileBean.setUrl(msgUrl);
        setTitleAndRefresh(fileName);

        // Only type values below 2 with a non-zero refresh type stay here. Type 2 goes to the
        // video player and anything else to the link opener, and both of those finish this
        // activity.
        if (fileBean.getType() < 2 && fileBean.getRefreshType() != 0) {//图片文件
            loadPreview();
        } else if (fileBean.getType() == 2) {//视频文件
            ActivityNavigator.openVideoDetails(getContext(),
                    fileName, msgUrl, "", false);
            finish();
        } else {//不识别类型,其它文件
            ActivityNavigator.openLinkByType(getContext(),
                    "", msgUrl, 1);
            finish();
        }
    }

    @Override
    public void loadData() {
    }

    public final void requestSavePermission() {
        PermissionUtils.requestActivityPermissionsWithTip(this,
                R.string.permission_save_t,
                R.string.permission_save_c,
                this::onPermissionResult,
                PermissionUtils.getStoragePermissions());
    }

    /**
     * Only result index 1 continues to handleFileStatus.
     */
    private void onPermissionResult(int index) {
        if (index == 1) {
            handleFileStatus();
        }
    }

    /**
     * Registers the file at the bean's SD path with the media store, optionally toasting the path
     * first and opening a chooser afterwards. Exceptions from either step are caught and printed,
     * so neither reaches the caller.
     */
    public final void refreshAlbum(boolean isToastPath, boolean isTransfer) {
        String path = fileBean.getSdPath();
        Base0Activity.logMessage("videoEntity.getSdPath():" + path);
        if (isToastPath) {
            ToastUtils.showShort("文件路径:" + path);
        }
        try {
            FileManager.addVideoToMediaStore(getContext(), path);
            Base0Activity.logMessage("更新相册");
        } catch (Exception e) {
            e.printStackTrace();
            Base0Activity.logMessage("更新相册异常:" + e.toString());
        }

        if (isTransfer) {
            try {
                FileManager.openFileWithChooser(getContext(), path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img) {
            // The condition reduces to type == 2, so tapping the preview opens the video player
            // for videos and does nothing for images.
            if (fileBean.getType() != 1 && fileBean.getType() == 2) {
                ActivityNavigator.openVideoDetailsAutoOrient(getContext(),
                        fileBean.getName(), fileBean.getUrl(), fileBean.getCover());
            }
        } else if (id == R.id.view_download) {
            requestSavePermission();
        }
    }
}
