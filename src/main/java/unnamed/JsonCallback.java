package unnamed;

import org.json.JSONObject;
import androidx.annotation.NonNull;

/**
 * Receives a JSON object.
 */
@Deprecated
public interface JsonCallback {
    /**
     * Called with the response object, declared never null.
     */
    void onResult(@NonNull JSONObject response);
}
