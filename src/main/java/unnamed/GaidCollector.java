/*
 * Config entry that writes the advertising ID under google_aid when the config enables it, using
 * the configured value or a live query.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public class GaidCollector extends ConfigEntry {
    public final Context context;
    public final CollectorParams params;

    public GaidCollector(Context context, CollectorParams params) {
        super(false, false);
        this.context = context;
        this.params = params;
    }

    @Override
    public String getKey() {
        return "Gaid";
    }

    @Override
    public boolean parseFrom(JSONObject container) throws JSONException {
        // When disabled, nothing is written, but parseFrom still returns true.
        if (params.config.isGaidEnabled()) {
            String gaid = params.config.getGaid();
            // A non-empty configured ID is used as it is; only an empty or null one triggers a
            // query.
            if (TextUtils.isEmpty(gaid)) {
                try {
                    // Every failure of the query is swallowed, and only timeouts are logged, so
                    // gaid keeps its empty or null value and that value is still written.
                    gaid = GaidFetcher.queryGaid(context, params);
                } catch (ExecutionException | InterruptedException e) {
                } catch (TimeoutException e) {
                    BaseLogger.getInstance().warn("Query Gaid Timeout", e);
                } catch (Exception e) {
                }
            }
            JsonHelper.putValue(container, "google_aid", gaid);
        }
        return true;
    }
}
