/*
 * setEnabled records the flag and also applies it at once through a static WebView call, so no
 * build step has to follow.
 */
package unnamed;

import android.webkit.WebView;

/**
 * Process-wide settings for the app's web views.
 */
public class WebViewConfig {

    public static class Builder {
        public boolean enabled;

        /** Turns debugging of web contents on or off for every web view of the app. */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            WebView.setWebContentsDebuggingEnabled(enabled);
            return this;
        }
    }
}
