/*
 * Model loader that turns a File into a ByteBuffer for the loading pipeline. buildLoadData keys
 * each request by the file and hands the read to a fetcher, which reports either the buffer or the
 * IOException through the callback.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import androidx.annotation.NonNull;

public class ByteBufferFileLoader implements ModelLoader<File, ByteBuffer> {

	public static final String TAG = "ByteBufferFileLoader";

	@Override
	public LoadData<ByteBuffer> buildLoadData(@NonNull File file, int width, int height, @NonNull Options options) {
		return new LoadData<>(
			new ObjectKey(file),
			new ByteBufferFetcher(file));
	}

	@Override
	public boolean handles(@NonNull File file) {
		// Accepts every file, whatever its type or existence; failures surface later in loadData.
		return true;
	}

	public static final class ByteBufferFetcher implements DataFetcher<ByteBuffer> {

		public final File file;

		public ByteBufferFetcher(File file) {
			this.file = file;
		}

		@Override
		public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super ByteBuffer> callback) {
			try {
				// The read happens inside loadData on the calling thread, and the result goes
				// straight to the callback.
				callback.onDataReady(ByteBufferUtil.fromFile(file));
			} catch (IOException e) {
				// The error is logged only when debug logging is enabled for this tag, but the
				// failure is always reported.
				if (Log.isLoggable(TAG, Log.DEBUG)) {
					Log.d(TAG, "Failed to obtain ByteBuffer for file", e);
				}
				callback.onLoadFailed(e);
			}
		}

		/**
		 * The fetcher keeps nothing besides the file, so there is nothing to release.
		 */
		@Override
		public void cleanup() {}

		@Override
		@NonNull
		public Class<ByteBuffer> getDataClass() {
			return ByteBuffer.class;
		}

		@Override
		public void cancel() {}

		@Override
		@NonNull
		public DataSource2 getDataSource() {
			return DataSource2.LOCAL;
		}
	}

	public static class Factory implements ModelLoaderFactory<File, ByteBuffer> {

		@Override
		public void teardown() {

		}

		@NonNull
		@Override
		public ModelLoader<File, ByteBuffer> build(@NonNull MultiModelLoaderFactory multiFactory) {
			// Each call builds a new stateless loader.
			return new ByteBufferFileLoader();
		}
	}
}
