/*
 * Shows a preview of one file and saves it to device storage on request. initView takes the
 * FileBean from the bean extra, or else from lastActivityBean, which also carries the mail
 * attachment fields; it closes the screen if neither yields a bean. initImages then fills the
 * preview for type 1 and type 2 files. A tap on the download area asks for storage permission.
 * Once granted, a mailbox attachment first fetches a fresh link from the server, then
 * handleExistState picks an action from the bean's existSd value, which startDownload and its
 * callback move between 3 (downloading), 1 (saved) and 2 (not saved).
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.FileBean;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.ui.activity.base.Base0Activity;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.io.File;
import java.io.Serializable;

import unnamed.ActivityNavigator;
import unnamed.ApiUrls;
import unnamed.FileManager;
import unnamed.ImageLoader;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.PermissionUtils;
import unnamed.ToastUtils;
import com.bumptech.glide.request.transition.Transition;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 文件详细信息
 */
public class FileDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copied from the bean in initView; the rest of the class reads fileBean.getType() directly
     * instead.
     */
    public int fileType;//文件类型
    public ImageView thumbView;
    public ImageView playView;

    public FileBean fileBean;

    /**
     * Set only when the Glide bitmap load in initImages succeeds for a type 1 file; stays null
     * otherwise.
     */
    public Bitmap bitmap;

    /**
     * 是否为邮件系统的附件
     */
    public boolean isMailbox;
    /**
     * 附件所属邮件ID
     */
    public String mailId;
    /**
     * 附件索引
     */
    public int attachmentIdx;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_file_details;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {

        Serializable object = this.getBeanExtra();
        if (object instanceof FileBean) {
            fileBean = (FileBean) object;
        } else {
            // isMailbox, mailId and attachmentIdx are set only on this path, so a screen opened
            // with a plain FileBean extra is always treated as a non-mailbox file.
            if (lastActivityBean != null) {
                fileBean = (FileBean) lastActivityBean.getBean();
                this.isMailbox = lastActivityBean.getMapB("isMailbox");
                this.mailId = lastActivityBean.getMapString("mailId");
                this.attachmentIdx = lastActivityBean.getMapInt("attachmentIdx");
            }
        }
        // Every later step dereferences fileBean; finish plus return keeps initImages from running
        // without it.
        if (fileBean == null) {
            ToastUtils.showShort("数据异常");
            finish();
            return;
        }

        String title = this.fileBean.getName();
        this.fileType = this.fileBean.getType();
        setTitleAndRefresh(title);

        initImages();

    }

    public final void initImages() {
        this.thumbView = findViewById(R.id.img);
        this.playView = findViewById(R.id.img_play);

        this.thumbView.setVisibility(View.VISIBLE);
        this.playView.setVisibility(View.GONE);

        // Type 1 first shows either the URL itself (when the name maps to the jpg icon) or the
        // generic icon for the file name; the bitmap load below then runs for every type 1 file
        // and, on success, replaces that preview and keeps the bitmap in the field.
        if (this.fileBean.getType() == 1) {
            int imageRid = FileManager.getFileIconRes(this.fileBean.getName());
            if (imageRid == R.mipmap.ic_mailbox_file_jpg) {
                //图片类型特殊处理
                ImageLoader.loadUrl(this.getContext(), this.fileBean.getUrl(), this.thumbView);
            } else {
                ImageLoader.loadResource(this.getContext(), imageRid, this.thumbView);
            }
            Glide.with(this.getContext()).asBitmap().load(this.fileBean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable  Transition<? super Bitmap> transition) {
                    bitmap = resource;
                    thumbView.setImageBitmap(resource);
                }
            });
        } else if (this.fileBean.getType() == 2) {
            ImageLoader.loadUrl(this.getContext(), this.fileBean.getCover(), this.thumbView);
            this.playView.setVisibility(View.VISIBLE);
        }
        // Both the thumbnail and the download area route to onClick, which tells them apart by
        // view id.
        this.thumbView.setOnClickListener(this);

        findViewById(R.id.view_download).setOnClickListener(this);
        return;
    }

    /**
     * 检查并且处理下载点击事件
     */
    public final void handleExistState() {
        // existSd 1 means already saved, so the media store is refreshed with a path toast and no
        // chooser; 2 starts the download; 3 and 4 only toast; any other value does nothing.
        int existSdValue = this.fileBean.getExistSd();
        if (existSdValue == 1) {
            refreshMediaStore(true, false);//更新相册
        } else if (existSdValue == 2) {
            startDownload(this.fileBean.getUrl(), this.fileBean.getSdPath());
        } else if (existSdValue == 3) {
            ToastUtils.showShort("已经在下载中了");
        } else if (existSdValue == 4) {
            ToastUtils.showShort("异常");
        }
        return;
    }

    /**
     * 开始下载
     * @param urlString 下载地址
     * @param filePathSdcard 保存到sd卡路径
     */
    public final void startDownload(String urlString, String filePathSdcard) {
        showLoadingDialog();
        // Marked 3 before the request is sent, so a second tap during the download reaches the
        // "already downloading" branch instead of starting another.
        this.fileBean.setExistSd(3);

        HttpGetBean httpGetBean = new HttpGetBean(urlString);
        httpGetBean.setFilePath(filePathSdcard);
        ToastUtils.showShort("开始下载");
        httpGetBean.setLoadDialog(this.getLoadingDialog())
                .setShowMsg(false)
                .setPost();
        HttpUtils.request(this.getContext(), httpGetBean.setDownload(new Callbacks.ProgressCallback() {
            @Override
            public void accept(int status, float progress, String message) {
                // Progress may arrive off the main thread, so the status is handled on the UI
                // thread; if the base activity is gone the update is dropped and existSd stays 3.
                if (getBaseActivity() != null) {
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (status) {
                                // Success sets 1 so the next tap takes the media store path, then
                                // opens the saved file; failure resets to 2 so a later tap
                                // retries; progress reports (0) are ignored.
                                case 1://成功
                                    fileBean.setExistSd(1);
                                    ToastUtils.showShort("下载完成：" + filePathSdcard);

                                    FileManager.openFile(getContext(), new File(filePathSdcard));
                                    break;
                                case 0://下载中
                                    break;
                                case -1://失败
                                    fileBean.setExistSd(2);
                                    ToastUtils.showShort("下载失败");
                                    break;
                            }
                        }
                    });
                }
            }
        }));
        return;
    }

    /**
     * Posts mailId and attachmentIdx to the attachment detail endpoint; the loading dialog shown
     * here is dismissed in handleLinkResult on both outcomes.
     */
    public final void requestAttachmentLink() {
        showLoadingDialog();
        String urlSearch = ApiUrls.handleMailAttachmentDetail;
        HttpGetBean httpGetBean = new HttpGetBean(urlSearch);
        httpGetBean.put("mailId", this.mailId);
        httpGetBean.put("attachmentIdx", this.attachmentIdx);
        httpGetBean.setShowDialog(false).setShowMsg(false).setPost();
        HttpUtils.request(this.getContext(), httpGetBean.setOnFinish(returnBean -> handleLinkResult(returnBean)));
        return;
    }

    /**
     * 处理跟换链接的结果
     * @param returnBean 服务器返回结果
     */
    private void handleLinkResult(HttpReturnBean returnBean) {
        // On success the bean's URL is replaced by the returned link before handleExistState, so a
        // download started from here uses the new link; an empty link stops with a toast and
        // nothing is downloaded.
        if (returnBean.isDataOk()) {
            dismissLoadingDialog();
            String link = returnBean.getString("link");
            if (TextUtils.isEmpty(link)) {
                ToastUtils.showShort("附件地址异常");
                return;
            }
            this.fileBean.setUrl(link);
            handleExistState();
        } else {
            ToastUtils.showHttpError(returnBean);
            dismissLoadingDialog();
        }
        return;
    }

    @Override
    public void onClick(View v) {
        int rid = v.getId();
        switch (rid) {
            // Tapping the thumbnail does nothing for type 1; type 2 opens the video player with
            // the file's name, URL and cover.
            case R.id.img:
                if (this.fileBean.getType() == 1) {//图片类型
                } else if (this.fileBean.getType() == 2) {
                    ActivityNavigator.openVideoDetailsAutoOrient(this.getContext(), this.fileBean.getName(), this.fileBean.getUrl(), this.fileBean.getCover());
                }
                break;
            case R.id.view_download:
                checkSavePermission();
                break;
        }
    }

    public final void checkSavePermission() {
        // The permission tip uses the save title and content strings; the outcome comes back
        // through onPermissionResult.
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c,
                result -> onPermissionResult(result), PermissionUtils.getStoragePermissions());
        return;
    }

    /**
     * 权限申请回调
     * @param result 权限申请结果
     */
    private void onPermissionResult(int result) {
        // Only a result of 1 continues; any other result ends the download tap silently.
        if (result == 1) {//同意了权限
            if (this.isMailbox) {
                //如果是邮箱的附件，要先更换连接
                requestAttachmentLink();
            } else {
                handleExistState();
            }
        }
        return;
    }

    /**
     * 更新相册，并且打开
     * @param showTip 是否显示提示
     * @param openChooser 是否打开应用选择弹窗
     */
    public final void refreshMediaStore(boolean showTip, boolean openChooser) {
        // Registers the file with the media store through addVideoToMediaStore whatever the file
        // kind; errors are logged and swallowed so the chooser step still runs.
        String sdPath = this.fileBean.getSdPath();
        Base0Activity.logMessage("videoEntity.getSdPath():" + sdPath);
        if (showTip) {
            ToastUtils.showShort("文件路径:" + sdPath);
        }
        try {
            FileManager.addVideoToMediaStore(this.getContext(), sdPath);
            Base0Activity.logMessage("更新相册");
        } catch (Exception e) {
            e.printStackTrace();
            Base0Activity.logMessage("更新相册异常:" + e.toString());
        }
        if (openChooser) {
            try {
                FileManager.openFileWithChooser(this.getContext(), sdPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return;
    }

}
