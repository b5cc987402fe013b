/*
 * Scans a barcode with the camera and hands its text back to the caller. initView checks the
 * camera permission (code 3) and starts the scanner at once if granted, else requests it and
 * finishes the screen on refusal. initScanner wires the barcode view, BeepManager and
 * CaptureManager, then continuous decoding; the first result with non-null text is returned under
 * "keyString" with RESULT_OK and the screen closes. The lifecycle overrides forward to
 * captureManager only after it exists, since it stays null until permission is granted.
 */
package com.xs.cross.telsato.ui.activity.tools;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;
import com.xs.cross.telsato.ui.activity.base.BasePermissionActivity;

import java.util.List;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

public class MyScanActivity extends BasePermissionActivity {

    /**
     * These stay null until initScanner runs, which happens only after camera permission is
     * granted.
     */
    public DecoratedBarcodeView barcodeView;
    public BeepManager beepManager;
    public CaptureManager captureManager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_scan;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        checkCameraPermission();//申请相机权限，在权限同意方法中处理初始化
    }

    /**
     * 同意相机权限后处理
     * @param activity 当前操作Activity
     */
    public static void onCameraGranted(MyScanActivity activity) {
        // Static entry used by the permission callback to start the scanner on the given activity.
        activity.initScanner();
        return;
    }

    /**
     * 申请相机权限
     */
    public final void checkCameraPermission() {
        // The same code 3 is used both to check and to request the permission.
        boolean hasCamera = checkPermission(3);
        if (hasCamera) {//已经同意了
            initScanner();
        } else {//没同意，要申请
            requestPermission(3, new Callbacks.IndexCallback() {
                @Override
                public void accept(int result) {
                    // Only a result of 1 starts the scanner; any other result closes the screen
                    // with no result set.
                    if (result == 1) {//同意了
                        onCameraGranted(MyScanActivity.this);
                    } else {//不同意，退出
                        finish();
                    }
                    return;
                }
            });
        }
        return;
    }

    /**
     * 初始化二维码扫码工具
     */
    public final void initScanner() {
        this.barcodeView = (DecoratedBarcodeView)findViewById(R.id.dbv_custom);
        this.barcodeView.setStatusText("");
        this.beepManager = new BeepManager(this);
        this.captureManager = new CaptureManager(this, barcodeView);
        setDecodeCallback();
        return;
    }

    /**
     * 设置二维码扫码回调
     */
    public final void setDecodeCallback() {
        barcodeView.decodeContinuous(null);
        // The callback registered here replaces the null one passed on the line above.
        barcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }

            @Override
            public void barcodeResult(BarcodeResult result) {
                String string = result.getText();
                // A result with null text is ignored and scanning keeps going.
                if (string != null) {
                    Intent intent = new Intent();
                    intent.putExtra("keyString", string);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // captureManager is null if the screen closes before permission is granted, hence the
        // check here and in the other lifecycle methods.
        if (this.captureManager != null) {
            this.captureManager.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.captureManager != null) {
            this.captureManager.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.captureManager != null) {
            this.captureManager.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (this.captureManager != null) {
            // Forwards the outgoing state bundle so the capture manager can store its own state
            // when it exists.
            this.captureManager.onSaveInstanceState(outState);
        }
    }

}
