// Plain stand-in for YCCustomText (not the real one): a WebView that keeps its html (shown as-is,
// not editable here) and remembers the font size, text colour and style tags it was given; the
// style queries answer from that remembered state.
package com.ns.yc.yccustomtextlib.web;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WebViewRichEditor extends WebView {

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationChangeListener {
        void onDecorationChange(String text, List<DecorationType> types);
    }

    /** One active style tag, as set with setStyleState. */
    public static final class DecorationType {
        public final String style;

        DecorationType(String style) {
            this.style = style;
        }
    }

    private String html = "";
    private String placeholder;
    private int editorFontSize;
    private int editorFontColor;
    private int fontSize;
    private int textColor = Color.BLACK;
    private boolean inputEnabled = true;
    private final Set<String> styles = new LinkedHashSet<>();
    private OnTextChangeListener onTextChangeListener;
    private OnDecorationChangeListener onDecorationChangeListener;

    public WebViewRichEditor(Context context) {
        super(context);
    }

    public WebViewRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String html) {
        this.html = html == null ? "" : html;
        loadDataWithBaseURL(null, this.html, "text/html", "utf-8", null);
    }

    public String getHtml() {
        return html;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setEditorFontSize(int editorFontSize) {
        this.editorFontSize = editorFontSize;
    }

    public void setEditorFontColor(int editorFontColor) {
        this.editorFontColor = editorFontColor;
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setFontSize(int fontSize) {
        // Only remembered for getFontSize; no page text changes, unlike the editor, which styles
        // the selection through JavaScript.
        this.fontSize = fontSize;
    }

    public void setTextColor(int textColor) {
        // Only remembered for getTextColor; the page is not restyled.
        this.textColor = textColor;
    }

    /** Turns a style tag on, or off when it is already on. */
    public void setStyleState(String style) {
        if (!styles.remove(style)) {
            styles.add(style);
        }
        if (onDecorationChangeListener != null) {
            List<DecorationType> types = new ArrayList<>();
            for (String s : styles) {
                types.add(new DecorationType(s));
            }
            onDecorationChangeListener.onDecorationChange(html, types);
        }
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void setOnDecorationChangeListener(OnDecorationChangeListener onDecorationChangeListener) {
        this.onDecorationChangeListener = onDecorationChangeListener;
    }

    /** Answers the active style tags, comma-separated and quoted, e.g. "\"bold,italic\"". */
    public void getStyleState(ValueCallback<String> callback) {
        // The callback runs before this method returns, not later as an evaluateJavascript result
        // would; the quotes match that JSON string form.
        callback.onReceiveValue("\"" + TextUtils.join(",", styles) + "\"");
    }

    /** Answers the font size last set, e.g. "\"16px\"". */
    public void getFontSize(ValueCallback<String> callback) {
        callback.onReceiveValue("\"" + fontSize + "px\"");
    }

    /** Answers the text colour last set, e.g. "\"rgb(255, 0, 0)\"". */
    public void getTextColor(ValueCallback<String> callback) {
        callback.onReceiveValue("\"rgb(" + Color.red(textColor) + ", " + Color.green(textColor) + ", " + Color.blue(textColor) + ")\"");
    }

    /** Appends an image with the given address and alternative text to the html. */
    public void insertImage(String url, String alt) {
        setHtml(html + "<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt) + "\">");
        if (onTextChangeListener != null) {
            // This is the only place the text listener fires; setHtml does not call it and no
            // typing reaches it.
            onTextChangeListener.onTextChange(html);
        }
    }
}
