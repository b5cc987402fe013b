/*
 * Configures an ImageWatcher view straight from the layout: the status bar offset, error image,
 * loader and state listener. initView is empty, so imageWatcher stays null until initImageWatcher
 * runs, and onBackPressed allows for that.
 */
package com.xs.cross.telsato.ui.activity.tools.imagewatcher;

import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.Toast;

import byc.imagewatcher.ImageWatcher;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BaseActivity;

import java.util.List;

import unnamed.PictureLoader;

public class ImagesActivity222 extends BaseActivity {

    public ImageWatcher imageWatcher;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_images2;
    }

    @Override
    public void initView() {
    }

    /**
     * Must run after the layout is set, since it looks up the view by id. Each call replaces the
     * earlier reference and its listeners.
     */
    public final void initImageWatcher() {
        imageWatcher = findViewById(R.id.v_image_watcher);
        //设置顶栏高度，不设置的话顶部图片会显示不完全
        imageWatcher.setTranslucentStatus(MyApp.getStatusBarHeight());
        //设置错误图片
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        //长按监听
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView v, Uri uri, int pos) {
            }
        });
        //图片加载器
        imageWatcher.setLoader(new PictureLoader());
        //ImageWatcher状态改变监听
        imageWatcher.setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChanged(ImageWatcher i, int position, Uri uri, int state) {
                // States 3 and 4 each show a toast; other states are ignored.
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
        });
    }

    public void onImageChanged(ImageView v, SparseArray<ImageView> imageViews, List<Uri> urls) {
    }

    @Override
    public void onBackPressed() {
        // The null check covers the case where initImageWatcher has not run. Otherwise the watcher
        // gets first chance at back, and the activity closes only if the watcher declines.
        if (imageWatcher == null || !imageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    public void loadData() {

    }
}
