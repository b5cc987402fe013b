/*
 * A WebView that plays one audio file through an HTML audio element sized to a given box.
 * loadAudio builds the page from HTML_TEMPLATE and loads it, and updateAudioSize resizes the
 * container later by running JavaScript in the page.
 */
package com.ralrevex.view.other.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public class AudioWebView extends WebView {

    /**
     * Format slots in order: container width in px, container height in px, then the source URL;
     * %% yields a literal percent so the player fills its container.
     */
    public static final String HTML_TEMPLATE =
            "<!DOCTYPE html><html><head>" +
                    "<meta name='viewport' content='width=device-width, initial-scale=1.0'>" +
                    "<style>#audioContainer {" +
                    "width: %dpx; " +
                    "height: %dpx;" +
                    "}</style>" +
                    "</head><body>" +
                    "<div id='audioContainer'>" +
                    "<audio id='player' controls style='width:100%%; height:100%%;'>" +
                    "<source src='%s' type='audio/mpeg'>" +
                    "</audio>" +
                    "</div>" +
                    "</body></html>";


    public AudioWebView(@NonNull Context context) {
        super(context);
    }

    public AudioWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AudioWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadAudio(String audioPath, int width, int height) {

        // Enables script in the page, used by updateAudioSize and the audio controls.
        getSettings().setJavaScriptEnabled(true);  // 启用 JavaScript
        getSettings().setMediaPlaybackRequiresUserGesture(false);  // 自动播放
        // Transparent so the view behind shows around the player.
        setBackgroundColor(Color.TRANSPARENT);


        // Escape the path so it cannot break out of the src attribute
        String safePath = audioPath == null ? null : TextUtils.htmlEncode(audioPath);
        // For example, loadAudio("a.mp3", 300, 60) yields a 300px by 60px container whose source
        // is a.mp3. A null path is written into the src attribute as the text null.
        String htmlData = String.format(HTML_TEMPLATE, width, height, safePath);

        // A null base URL loads the page with no origin of its own, so the source must be a
        // resolvable absolute path.
        loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
        updateAudioSize(width, height);
    }


    @SuppressLint("DefaultLocale")
    public void updateAudioSize(int width, int height) {
        String jsEvaluate = String.format(
                "document.getElementById('audioContainer').style.width='%dpx';" +
                        "document.getElementById('audioContainer').style.height='%dpx';",
                width, height
        );
        // Applies the same width and height to the container by id; the null callback means the
        // script's result is ignored.
        evaluateJavascript(jsEvaluate, null);
    }
}
