/*
 * Base for keyed configuration entries parsed from JSON. Subclasses supply the key and the
 * parsing, while equality and hashing go only through getKey, so two entries with the same key are
 * equal whatever their flags.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigEntry {
    public boolean primary;
    public boolean secondary;
    public boolean extended;
    public boolean enabled;

    /**
     * Leaves extended false; neither constructor sets enabled, so it starts false.
     */
    public ConfigEntry(boolean primary, boolean secondary) {
        this.primary = primary;
        this.secondary = secondary;
        this.extended = false;
    }

    public ConfigEntry(boolean primary, boolean secondary, boolean extended) {
        this.primary = primary;
        this.secondary = secondary;
        this.extended = extended;
    }

    public abstract boolean parseFrom(JSONObject obj) throws JSONException;

    public abstract String getKey();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigEntry)) {
            return false;
        }

        ConfigEntry other = (ConfigEntry) obj;
        return Objects.equals(getKey(), other.getKey());
    }

    @Override
    public int hashCode() {
        // Needs a non-null key, unlike equals, which compares keys null-tolerantly.
        return getKey().hashCode();
    }
    
}
