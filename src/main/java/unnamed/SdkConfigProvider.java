/*
 * A config that merges SDK-collected parameters into the JSON map before the base class builds the
 * parameter string. It also supplies a fixed version and a config JSON, and isSupported returns
 * true.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfigProvider extends BaseConfig{
    @Override
    public String getParams(SdkContext context, HashMap<String, String> map,
                            HashMap<String, String> json) throws JSONException {
        // A null map is replaced so that putAll works. Collected values overwrite any keys of the
        // same name the caller already put in json.
        if(json == null) {
            json = new HashMap<>();
        }
        json.putAll(SdkParams.collect(context));
        AppLogger.info("mspl", "cf " + json);
        return super.getParams(context, map, json);
    }

    @Override
    public String getVersion() {
        return "5.0.0";
    }
    @Override
    public JSONObject getConfigJson() throws JSONException {
        String sdkKind = "sdkConfig";
        String sdkParam = "obtain";
        return BaseConfig.createJson(sdkKind, sdkParam);
    }
    @Override
    public boolean isSupported() {
        return true;
    }
}
