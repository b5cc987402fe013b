/*
 * An ExoPlayer PlayerView subclass that adds no behaviour and only passes the three standard view
 * constructors to the parent.
 */
package com.xs.cross.telsato.ui.test.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;
import androidx.annotation.Nullable;


/**
 * @package: com.xs.cross.telsato.ui.test.view
 * @description: 播放器视图
 */
public class LPlayerView extends PlayerView {
    public LPlayerView(Context context) {
        super(context);
    }

    /**
     * Android uses this constructor when the view is inflated from an XML layout.
     */
    public LPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
