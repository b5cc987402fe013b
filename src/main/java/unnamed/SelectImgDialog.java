/*
 * Presents a bottom sheet that offers to take one image with the camera or pick one from the
 * album, and delivers the outcome through a string callback. A tap asks for the matching
 * permissions and opens the picker, and onActivityResult picks up the chosen path. Depending on
 * the flags in SelectImgBean, the image may be compressed first, and is then returned as a local
 * path, uploaded by multipart HTTP, or uploaded to an OSS bucket. OSS completion is handled by
 * UploadCallback, which calls back into notifyCallback or dismiss on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.telsato.tools.Callbacks;
import com.telsato.tools.HttpUtils;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.HttpGetBean;
import com.xs.cross.telsato.bean.other.lmy.HttpReturnBean;
import com.xs.cross.telsato.bean.other.lmy.SelectImgBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import androidx.annotation.Nullable;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.yuyh.library.imgsel.config.CropConfig;
import com.yuyh.library.imgsel.config.ImageSelectorConfig;

/*选择图片对话框*/
public class SelectImgDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    public Context context;
    public Activity activity;
    public View rootView;
    /**
     * Holds the upload and crop options; it is read through getSelectImgBean(), which creates a
     * default instance when none was set.
     */
    public SelectImgBean selectImgBean;
    public TextView photoText, albumText, cancelText;
    /**
     * These labels also act as tokens: requestPermission and openPicker compare against
     * photoLabel, and treat any other text as the album choice.
     */
    public final String photoLabel = "拍照";
    public final String albumLabel = "从相册选择";
    public Callbacks.StringCallback callback;

    /**
     * Builds a single-select album picker with no camera tile. isCrop turns on a 1:1 crop, and
     * maxNum caps the selection count, which openPicker passes as 1.
     */
    public static ImageSelectorConfig buildSelectorConfig(boolean isCrop, int maxNum) {
        return new ImageSelectorConfig.ImageSelectorConfigBuilder()
                .multiSelect(false)  // 多选
                .rememberSelected(false) // 使用过的数据保存
                .btnBgColor(Color.GRAY) // 按钮颜色
                .btnTextColor(Color.BLUE) // 按钮字体颜色
                .statusBarColor(Color.parseColor("#3F51B5"))
                .backResId(R.mipmap.ic_back_black)
                .title(CommonUtils.getStringRes(R.string.image_switcher))
                .titleColor(Color.WHITE)
                .titleBgColor(Color.parseColor("#ffffff"))
                .cropSize(1, 1, 200, 200) // 裁剪大小
                .needCrop(isCrop)  // 开启图片裁剪功能
                .needCamera(false)
                .maxNum(maxNum) //最大选择图片张数
                .build();
    }

    public SelectImgBean getSelectImgBean() {
        // Because of this lazy creation, every reader that goes through the getter sees non-null
        // flags; a later setSelectImgBean replaces the instance.
        if (selectImgBean == null) selectImgBean = new SelectImgBean();
        return selectImgBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations. It must be detached from its previous
        // parent first, because Android throws IllegalStateException when a view that already has
        // a parent is added again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        rootView.setBackgroundColor(CommonUtils.getColor2(R.color.transparent));
        // initViews runs on every onCreateView, so the listeners are bound again on a reused view
        // too.
        initViews();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Android P 及以上在停止时清除窗口动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getActivity() != null && getActivity().getWindow() != null)
            getActivity().getWindow().setWindowAnimations(-1);
    }

    public void initViews() {
        photoText = findViewById(R.id.tv_text1);
        albumText = findViewById(R.id.tv_text2);
        cancelText = findViewById(R.id.tv_cancel);
        photoText.setOnClickListener(this);
        albumText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    /**
     * Every delivered result closes the sheet, whether or not a callback is registered.
     */
    public final void notifyCallback(String path) {
        if (callback != null) {
            callback.accept(path);
        }
        dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_text1:
                requestPermission(photoLabel);
                break;
            case R.id.tv_text2:
                requestPermission(albumLabel);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Picks camera or storage permissions and the matching explanation strings from the label. The
     * picker opens only when the callback reports 1; any other value leaves the sheet open with
     * nothing opened.
     */
    public final void requestPermission(String text) {
        int title, content;
        String[] permissions;
        if (photoLabel.equals(text)) {
            permissions = PermissionUtils.getCameraPermissions();
            title = R.string.permission_camera_t2;
            content = R.string.permission_camera_c2;
        } else {
            permissions = PermissionUtils.getStoragePermissions();
            title = R.string.permission_save_t;
            content = R.string.permission_save_c;
        }
        PermissionUtils.requestPermissionsWithTip(this, title, content, new Callbacks.IndexCallback() {
            @Override
            public void accept(int num) {
                if (num == 1) {
                    logMessage("用户已经同意该权限");
                    openPicker(text);
                }
            }
        }, permissions);
    }

    public final void openPicker(String text) {
        if (photoLabel.equals(text)) {
            CropConfig cropConfig = new CropConfig.CropConfigBuilder()
                    .needCrop(getSelectImgBean().isCrop()) //开启图片裁剪功能
                    .cropSize(1, 1, 200, 200)  //裁剪大小
                    .build();
            // The request codes route each picker's result in onActivityResult.
            ImageLoaderManager.getInstance().openCamera(this, cropConfig, requestCodeCamera);
        } else {
            ImageLoaderManager.getInstance().openImageList(this, buildSelectorConfig(getSelectImgBean().isCrop(), 1), requestCodeAlbum);
        }
    }

    public final int requestCodeCamera = 1551, requestCodeAlbum = 1552;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null Intent is ignored, and the sheet stays open.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String path = null;
            switch (requestCode) {
                case requestCodeCamera:
                    // The camera returns one path under "result", while the album returns a list
                    // under the same key, of which only the first entry is used; an empty list
                    // leaves path null, so nothing happens.
                    path = data.getStringExtra("result");
                    break;
                case requestCodeAlbum:
                    List<String> list = data.getStringArrayListExtra("result");
                    if (list != null && !list.isEmpty()) {
                        path = list.get(0);
                    }
                    break;

            }
            if (path != null) {
                // When compression is enabled, it runs before the upload or return step.
                if (getSelectImgBean().isCompress()) {
                    compressAndUpload(path);
                } else {
                    handleSelectedPath(path);
                }
            }
        }
    }

    public final void compressAndUpload(String path) {
        CommonUtils.loadImage(getContext(), path, new CompressCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                logMessage("压缩成功");
                handleSelectedPath(file.getPath());
            }

            // If compression fails, the original path continues through the same flow, so the user
            // still gets a result, only uncompressed.
            @Override
            public void onError(Throwable e) {
                logMessage("压缩失败:" + e.toString());
                handleSelectedPath(path);
            }
        });
    }


    /**
     * Decision order: if isUploadFile is false, the local path is returned directly; otherwise
     * isOss chooses the bucket upload, and the HTTP upload is used when it is false.
     */
    public final void handleSelectedPath(String path) {
        if (getSelectImgBean().isUploadFile()) {
            if (getSelectImgBean().isOss()) {
                uploadToOss(path);
            } else {
                uploadByHttp(path);
            }
        } else {
            notifyCallback(path);
        }
    }

    public void showProgress() {
        // Does nothing unless a dialog has been assigned and is not already showing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void uploadByHttp(String path) {
        String url = ApiUrls.connectorUserUploadFileAction;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "photo");
        HttpGetBean bean = new HttpGetBean(url);
        // The file is sent as a multipart part named "file" with type=photo; on success, getData()
        // is what the callback receives instead of the local path.
        bean.putFile(params, "file", path);
        bean.setShowDialog(true).setShowMsg(true);
        HttpUtils.request(getContext(), bean.setOnFinish(new Callbacks.HttpCallback() {
            @Override
            public void accept(HttpReturnBean bean) {
                if (bean.isDataOk()) {
                    ToastUtils.showShort(bean.getMsg());
                    notifyCallback(bean.getData());
                } else {
                    ToastUtils.showMessageOrResId(bean.getMsg(), R.string.photo_upload_fail);
                }
                // dismiss runs on both outcomes, so a failed upload also closes the sheet, after
                // the failure toast.
                dismiss();
            }
        }));
    }

    public void uploadToOss(String path) {
        // The size is set from the file below, not from the 0 passed here.
        FileInfo fileInfo = new FileInfo(path, 0);
        File file = new File(fileInfo.getLocalPath());
        if (file.exists()) {
            fileInfo.setSize(file.length());
            // maxFileSize is 50 × 1024 × 1024 = 52,428,800 bytes; a larger file is refused with a
            // toast and the sheet stays open.
            if (fileInfo.getSize() > maxFileSize) {
                ToastUtils.showShort("文件不可超过" + FileManager.formatFileSize(maxFileSize));
                return;
            }
            // A missing OSS client also stops here and leaves the sheet open.
            if (AppClient.getInstance().getClient() == null) {
                ToastUtils.showResId(R.string.get_data_ing);
                return;
            }
            // The default name comes from the path and imageExtension; a configured fileUrlName
            // replaces it, keeping the path's suffix. selectImgBean is non-null here when reached
            // through handleSelectedPath, which has already called getSelectImgBean().
            String name = FileManager.buildFileNameFromUrl(path, imageExtension);
            if (!TextUtils.isEmpty(selectImgBean.getFileUrlName())) {
                name = selectImgBean.getFileUrlName() + FileManager.getFileSuffix(path);
                logMessage("name:" + name);
            }
            fileInfo.setFileName(name);
            // The name check asks the server, so it runs on a background thread; the progress and
            // the upload start back on the main thread.
            new Thread(() -> {
                try {
                    // Unless replacing is allowed, a name that already exists under the user path
                    // gets a millisecond timestamp prefix, for example a.png becomes
                    // <millis>_a.png, so the existing object is not overwritten.
                    if (!selectImgBean.isReplace() && AppClient.getInstance().getClient().doesObjectExist(AppClient.ossBucket, FileManager.getUserPath(fileInfo.getFileName()))) {
                        fileInfo.setFileName(System.currentTimeMillis() + "_" + fileInfo.getFileName());
                    }
                    // The object key and the URL built from it are fixed before the upload, so
                    // UploadCallback can report fileInfo.getUrl() without reading the upload
                    // result.
                    fileInfo.setObjectKey(FileManager.getUserPath(fileInfo.getFileName()));
                    fileInfo.setUrl(AppClient.buildUrl(fileInfo.getObjectKey()));
                    new Handler(Looper.getMainLooper()).post(() -> {
                        showProgress();
                        // The client is checked again on the main thread before the upload starts.
                        if (AppClient.getInstance().getClient() != null) {
                            uploadFileToOss(fileInfo);
                        }
                    });
                } catch (ClientException e) {
                    // A failed existence check is reported through UploadCallback with no request,
                    // so the user sees the same failure toast and dismissal as for a failed
                    // upload.
                    new UploadCallback(this, fileInfo).onFailure(null, e, null);
                    AppClient.getInstance().getClient();
                    e.printStackTrace();
                    logMessage("ClientException:" + e.toString());
                } catch (ServiceException e) {
                    new UploadCallback(this, fileInfo).onFailure(null, null, e);
                    AppClient.getInstance().getClient();
                    logMessage("ServiceException:" + e.toString());
                }
            }).start();
        } else {
            ToastUtils.showResId(R.string.file_err);
        }
    }

    public final void uploadFileToOss(FileInfo fileInfo) {
        logMessage(new Gson().toJson(fileInfo));
        String urlName = fileInfo.getObjectKey();
        String uploadFilePath = fileInfo.getLocalPath();
        logMessage("urlName:" + urlName);
        // Uploads the local file to AppClient.ossBucket under the prepared object key; the
        // progress callback is empty, so no progress is shown.
        PutObjectRequest task = new PutObjectRequest(AppClient.ossBucket, urlName, uploadFilePath);
        task.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest task, long currentOffset, long totalSize) {

            }
        });
        // asyncPutObject returns at once; UploadCallback handles the outcome and posts its work to
        // the main thread.
        AppClient.getInstance().getClient().asyncPutObject(task, new UploadCallback(this, fileInfo));
    }


    public <T extends View> T findViewById(int id) {
        // This is an unchecked cast, so a mismatched target type fails with ClassCastException at
        // the caller's assignment.
        return (T) rootView.findViewById(id);
    }

    public int getLayoutId() {
        return R.layout.activity_select_img_dialog;
    }


    public Callbacks.ObjectCallback uploadListener;

    public void setUploadListener(Callbacks.ObjectCallback uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setCallback(Callbacks.StringCallback callback) {
        this.callback = callback;
    }

    public Dialog progressDialog;

    public void setSelectImgBean(SelectImgBean imgBean) {
        this.selectImgBean = imgBean;
    }

    public final void logMessage(String message) {
        AppLogger.debug(message);
    }

    public long uploadStartTime, startTime;
    public List<FileInfo> fileList = new ArrayList<>();

    public long maxFileSize = 50 * 1024 * 1024;
    public int maxNameLength = 20;
    public String imageExtension = ".png";
}
