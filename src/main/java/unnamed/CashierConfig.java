/*
 * An always-enabled configuration that builds its JSON through BaseConfig.createConfig with two
 * fixed strings and reports a fixed version string.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierConfig extends BaseConfig {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public JSONObject getConfigJson() throws JSONException {
        return createConfig("cashier", "gentid");
    }

    @Override
    public String getVersion() {
        return "5.0.0";
    }
}
