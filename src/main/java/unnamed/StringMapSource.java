/*
 * Supplies a map of string headers. `EMPTY` always returns an empty map, and `DEFAULT` comes from
 * `DefaultStringMapSource`'s builder.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public interface StringMapSource {
    @Deprecated
    StringMapSource EMPTY = new StringMapSource() {
        @Override
		public Map<String, String> getHeaders() {
			return Collections.emptyMap();
		}
	};

    StringMapSource DEFAULT = new DefaultStringMapSource.Builder().build();
    Map<String,String> getHeaders();
}
