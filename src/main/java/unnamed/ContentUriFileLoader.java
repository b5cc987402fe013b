/*
 * Resolves a content Uri to a local File by reading the "_data" column from the ContentResolver.
 * The factory builds a loader bound to a Context, and buildLoadData pairs a key made from the Uri
 * with a fetcher. The fetcher runs the query synchronously inside loadData and reports either the
 * File or a FileNotFoundException to the callback. Whether a Uri is accepted at all is decided by
 * UriUtils.isLocalUri.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import androidx.annotation.NonNull;

/**
 * A {@link ModelLoader} that resolves content {@link Uri}s to {@link File}s through their "_data" column.
 */
public final class ContentUriFileLoader implements ModelLoader<Uri, File> {
    public final Context context;

    public ContentUriFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public LoadData<File> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey(model), new ContentUriFileFetcher(context, model));
    }

    @Override
    public boolean handles(@NonNull Uri model) { 
        return UriUtils.isLocalUri(model);
    }

    public static class ContentUriFileFetcher implements DataFetcher<File> {
        public static final String[] projection = new String[] {"_data"};

        public final Context context;
        public final Uri uri;

        public ContentUriFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super File> callback) {

            // The query asks only for the "_data" column, with no selection or ordering. A null
            // cursor leaves filePath null and falls through to the failure branch.
            Cursor cursor =
                    context.getContentResolver().query(uri, projection, null /*selection*/, null /*selectionArgs*/, null /*sortOrder*/);
            String filePath = null;
            if (cursor != null) {
                try {
                    // Only the first row is read, and an empty cursor also leaves filePath null.
                    // getColumnIndexOrThrow throws if the provider lacks the column, and the
                    // finally block still closes the cursor.
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndexOrThrow("_data");
                        filePath = cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
            }

            // Null and empty paths both count as not found, so an empty string never reaches new
            // File.
            if (TextUtils.isEmpty(filePath)) {
                callback.onLoadFailed(new FileNotFoundException("Failed to find file path for: " + uri));
                return;
            }

            callback.onDataReady(new File(filePath));
        }

        /**
         * cleanup and cancel have nothing to release because the cursor is opened and closed
         * within loadData.
         */
        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        @NonNull
        public Class<File> getDataClass() {
            return File.class;
        }

        @NonNull
        @Override
        public DataSource2 getDataSource() {
            return DataSource2.LOCAL;
        }
    }

    /**
     * Factory for loading {@link File}s from content {@link Uri}s.
     */
    public static final class ContentUriFileLoaderFactory implements ModelLoaderFactory<Uri, File> {
        public final Context context;

        public ContentUriFileLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriFileLoader(context);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
