/*
 * Delivers received content as plain text or a JSON object, either possibly null.
 */
package unnamed;

import org.json.JSONObject;
import androidx.annotation.Nullable;

public interface ContentCallback {
    void onTextReceived(@Nullable String textString);

    void onJsonReceived(@Nullable JSONObject jsonObject);
}
