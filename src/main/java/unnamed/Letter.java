/*
 * Pairs an envelope string with a body string and can parse the body as a JSON object on request.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Letter {
    public final String envelope;
    public final String body;

    public Letter(String envelop, String body) {
        this.envelope = envelop;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getEnvelope() {
        return envelope;
    }

    /**
     * Returns null for a null or empty body, and also when parsing throws after the error is
     * logged, so callers must check for null.
     */
    public JSONObject parseBody() {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            AppLogger.error(e);
            return null;
        }
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", envelope, body);
    }
}
