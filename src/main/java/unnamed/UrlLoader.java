package unnamed;

import java.net.URL;

/**
 * A URL handler interface for URL strategies.
 */
public interface UrlLoader {
    /**
     * Marker labels. LABEL_NULL is the text "null", not a null reference.
     */
    public static final String LABEL_NULL = "null";
    public static final String LABEL_INHERITED = "inherited";

    /**
     * Load data from a url.
     * @param url the url
     * @param handler session handler to use for the loader
     */
    public void load(URL url, SessionHandler handler);
}
