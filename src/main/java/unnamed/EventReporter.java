/*
 * Contract for reporting events: a name with an optional JSON payload, or a key with step strings
 * and two longs.
 */
package unnamed;

import org.json.JSONObject;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public interface EventReporter{
    void report(@NonNull String s, @Nullable  JSONObject jsonObject);
    void onEvent(@NonNull final String key, @NonNull final String step1, String step2, long step3, long step4, String step5);
}
