/*
 * Holds the code and message parsed from a JSON API reply, tagged with a caller-chosen type; code
 * is -1 until parseResponse reads a non-empty reply.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class ApiResponse {

    public String message;
    public int code = -1;
    public int type;

    public ApiResponse(int type) {
        this.type = type;
    }

    public void onStart() {
    }

    public void parseResponse(String t) {
        if (TextUtils.isEmpty(t)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(t);
            this.code = jsonObject.optInt("code");
            // getString throws if msg is missing, and code is already set by then, so such a reply
            // updates code but keeps the old message.
            this.message = jsonObject.getString("msg");
        } catch (Exception e) {
            AppLogger.debug(e.getMessage());
        }
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
