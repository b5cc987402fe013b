package unnamed;

import org.json.JSONObject;

/**
 * Receives JSON reports, and keyed events with five step values.
 */
public interface EventReporter{
    void report(@k55 String s, @ya5  JSONObject jsonObject);
    void onEvent(@k55 final String key, @k55 final String step1, String step2, long step3, long step4, String step5);
}
