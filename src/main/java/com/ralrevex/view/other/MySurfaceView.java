/*
 * A SurfaceView that registers itself as its holder's callback with a translucent pixel format. It
 * starts a new thread on its own run method whenever the surface is created; run and the other
 * callbacks have empty bodies.
 */
package com.ralrevex.view.other;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    public SurfaceHolder holder;


    /**
     * Both shorter constructors chain to the three-argument one, so initHolder runs exactly once
     * whichever is used.
     */
    public MySurfaceView(Context context) {
        this(context, null);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHolder();
    }

    /**
     * 初始化holder的方法
     */
    public void initHolder() {
        holder = this.getHolder();
        //给holder添加callback回调函数
        holder.addCallback(this);
        //设置surfaceView的背景透明
        getHolder().setFormat(PixelFormat.TRANSLUCENT);


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Each surfaceCreated call starts a separate new thread.
        new Thread(this).start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void run() {
    }
}
