/*
 * Declares a single callback that turns a content Uri into a Cursor.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface ContentQueryer {
    Cursor query(Uri uri);
}
