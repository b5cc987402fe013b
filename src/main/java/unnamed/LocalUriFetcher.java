/*
 * Base fetcher that opens local content through a ContentResolver and passes the result to a
 * callback on the calling thread. Subclasses supply openData, which opens the Uri, and decodeData,
 * which cleanup calls on the held data. loadData keeps the opened data in a field so that cleanup
 * can release it later; cancel is a no-op.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements ResourceFetcher<T> {
    public static final String LOG_TAG = "LocalUriFetcher";
    public final ContentResolver contentResolver;
    public final Uri uri;
    public T data;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final void loadData(@NonNullValue LoadPriority priority, @NonNullValue ResourceFetcher.ResultCallback<? super T> callback) {
        try {
            // Data is stored before the callback so that cleanup can release it even if the
            // consumer keeps no reference.
            data = openData(uri, contentResolver);
            callback.onDataReady(data);
        } catch (FileNotFoundException e) {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, "Failed to open Uri", e);
            }
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (data != null) {
            try {
                // An IOException from decodeData is ignored, so cleanup never throws it.
                decodeData(data);
            } catch (IOException e) {
                // Ignored.
            }
        }
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    public abstract T openData(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    public abstract void decodeData(T data) throws IOException;

    @Override
    @NonNullValue
    public DataSource2 getDataSource() {
        return DataSource2.LOCAL;
    }
}
