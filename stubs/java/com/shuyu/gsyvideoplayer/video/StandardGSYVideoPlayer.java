// Plain stand-in for GSYVideoPlayer (not the real one): a FrameLayout that remembers its url and
// title and holds the title, back and fullscreen controls; it does not decode or play video.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class StandardGSYVideoPlayer extends FrameLayout {

    /** Passed to setVideoAllCallBack; the stand-in has no playback events to report. */
    public interface VideoAllCallBack {
    }

    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private String url;
    private String title;
    private boolean cacheWithPlay;
    private boolean touchWidget;
    private boolean paused;
    private VideoAllCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleTextView = new TextView(context);
        titleTextView.setVisibility(View.GONE);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = new ImageView(context);
        backButton.setVisibility(View.GONE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /**
     * Only stores the values and sets the title text; nothing is prepared or loaded, and
     * cacheWithPlay has no effect.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        titleTextView.setText(title);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * Only stored; no touch gestures such as seek or volume swipes are handled here.
     */
    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    /**
     * Only sets a flag that nothing here reads; no playback is paused.
     */
    public void onVideoPause() {
        paused = true;
    }

    public void onVideoResume() {
        paused = false;
    }

    /** No decoder is available here, so starting only clears the paused state. */
    public void startPlayLogic() {
        paused = false;
    }
}
