/*
 * Holds resource-backed constants as static fields; reset reloads them through the app context, so
 * they follow the locale only as of the last reset.
 */
package unnamed;

import com.xs.cross.telsato.MyApp;
import com.xs.cross.telsato.R;

/**
 * Constant values that come from resources; MyApp sets them up with reset() once the locale is
 * restored.
 */
public class Constants {

    /**
     * Words masked with "*" in texts sent to the AI services (R.array.blocked_terms). Empty until
     * reset() runs.
     */
    public static String[] BLOCKED_TERMS = new String[0];

    public static void reset() {
        // A new array replaces the old one, so a caller that kept the previous array keeps the
        // previous words.
        BLOCKED_TERMS = MyApp.getAppContext().getResources().getStringArray(R.array.blocked_terms);
    }
}
