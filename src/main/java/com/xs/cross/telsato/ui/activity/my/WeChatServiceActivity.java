/*
 * Shows an image and saves it to the photo album. The save button requests permission with request
 * type 1. Only a callback that returns 1 goes on to saveQrImage. That method renders the ImageView
 * into a bitmap, writes it through BitmapUtils and toasts success or failure.
 * requestStoragePermission reaches the same save through a tip dialog for the storage permissions.
 */
package com.xs.cross.telsato.ui.activity.my;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsato.tools.Callbacks.IndexCallback;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BasePermissionActivity;

import unnamed.BitmapUtils;
import unnamed.PermissionUtils;
import unnamed.ToastUtils;

public class WeChatServiceActivity extends BasePermissionActivity {
    public ImageView img;
    public TextView tv_save;
    
    @Override
    public void initView() {
        setTitleRes(R.string.contact_service);
        setTransparentTitleBar(false);
        img = findViewById(R.id.img);
        tv_save = findViewById(R.id.tv_save);

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSave();
            }
        });
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.activity_we_chat_service;
    }
    
    @Override
    public void loadData() {
        
    }
    
    public final void startSave() {
        // The callback runs for request type 1 only; any other value returned does nothing.
        requestPermission(1, new IndexCallback() {
            @Override
            public void accept(int requestType) {
                if (requestType == 1) {
                    saveQrImage();
                }
            }
        });
        
    }

    // Asks for the save permission with an explanatory dialog, then saves the image
    public final void requestStoragePermission() {
        PermissionUtils.requestActivityPermissionsWithTip(this, R.string.permission_save_t, R.string.permission_save_c, result -> {
            // Only a result of 1 leads to saving; other results leave the screen silently.
            if (result == 1) {
                saveQrImage();
            }
        }, PermissionUtils.getStoragePermissions());
    }
    
    public final void saveQrImage() {
        // The bitmap is whatever the ImageView currently draws, not a source file.
        Bitmap bitmap = BitmapUtils.fromView(img);
        boolean saved = BitmapUtils.saveToAlbum(getContext(), bitmap);
        if (saved) {
            ToastUtils.showResId(R.string.save_succeed);
        } else {
            ToastUtils.showResId(R.string.photo_save_fail);
        }
    }


}
