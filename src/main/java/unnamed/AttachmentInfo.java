/*
 * Describes an attachment by path and title, convertible to a JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public interface AttachmentInfo {
    String path();
    String title();
    JSONObject toJson();
}
