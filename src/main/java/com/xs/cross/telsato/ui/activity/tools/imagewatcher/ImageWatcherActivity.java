/*
 * Shows a grid of pictures taken from the first PictureData entry and opens a full-screen viewer
 * when one is tapped. initView makes the window draw edge to edge with transparent bars. It then
 * builds an ImageWatcherHelper with the picture loader, a loading UI and an error UI, and hands
 * the picture lists to MessagePicturesLayout. Taps come back through onPictureItemClick. Back
 * first gives the helper a chance to close the viewer before the activity leaves.
 */
package com.xs.cross.telsato.ui.activity.tools.imagewatcher;

import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.List;

import unnamed.ErrorUiProvider;
import unnamed.LoadingUiProvider;
import unnamed.PictureData;
import unnamed.PictureLoader;

public class ImageWatcherActivity extends BaseActivity implements MessagePicturesLayout.Callback,
        ImageWatcher.OnPictureLongPressListener {

    public ImageWatcherHelper imageWatcherHelper;

    public MessagePicturesLayout picturesLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_image_watcher;
    }

    @Override
    public void initView() {
        //>>>edge to edge>>>
        Window window = getWindow();

        // The translucent flags are cleared so the colours set below take effect.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colours to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //内容延伸到状态栏和导航栏之下
        View decor =  window.getDecorView();
        // These layout flags let content extend under the status and navigation bars while the
        // bars stay visible.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色为透明
        window.setStatusBarColor(Color.TRANSPARENT);
        //设置导航栏颜色
        window.setNavigationBarColor(Color.TRANSPARENT);
        //<<<edge to edge<<<

        imageWatcherHelper = ImageWatcherHelper.with(this, new PictureLoader())
                .setTranslucentStatus(0)
                .setErrorImageRes(R.mipmap.error_picture)     // 设置错误图片
                .setOnPictureLongPressListener(this)         // 监听长按图片事件
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChanged(ImageWatcher i, int position, Uri uri, int state) {
                        // States 3 and 4 each show a toast; other states are ignored here.
                        if (state == 3) {
                            Toast.makeText(getApplicationContext(), "\u70b9\u51fb\u4e86\u56fe\u7247 [" + position + "]" + uri, Toast.LENGTH_SHORT).show();
                        } else if (state == 4) {
                            Toast.makeText(getApplicationContext(), "\u9000\u51fa\u4e86\u67e5\u770b\u5927\u56fe" , Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clickTargetView, int position, Uri uri, float animatedValue, int state) {
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + state + "]");
                    }
                })
                .setLoadingUIProvider(new LoadingUiProvider())
                .setErrorUIProvider(new ErrorUiProvider());

        // Requires PictureData.getAll to hold at least one entry. Both lists come from that first
        // entry.
        List<Uri> thumbUrls = PictureData.getAll().get(0).getThumbnails();
        List<Uri> originUrls = PictureData.getAll().get(0).getOriginals();

        picturesLayout = findViewById(R.id.l_pictures);
        picturesLayout.setCallback(this);
        // The originals go first and the thumbnails second in this call.
        picturesLayout.setPictures(originUrls,thumbUrls);
    }

    @Override
    public void onPictureItemClick(ImageView v, SparseArray<ImageView> pVList, List<Uri> originUrls) {
        // Forwards the tapped view, the views keyed by position and the original URIs to the
        // helper, which opens the viewer.
        imageWatcherHelper.show(v, pVList, originUrls);
    }

    @Override
    public void onPictureLongPress(ImageView v, Uri url, int pos) {
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the helper reports that it did not handle back.
        if (!imageWatcherHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    public void loadData() {

    }
}
