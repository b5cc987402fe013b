package unnamed;

import org.json.JSONObject;

/**
 * Delivers content either as plain text or as a JSON object; either argument may be null.
 */
public interface ContentCallback {
    void onTextReceived(@Nullable String textString);

    void onJsonReceived(@Nullable JSONObject jsonObject);
}
