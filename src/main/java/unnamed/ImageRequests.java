/*
 * Holds a builder-style request whose setters each return this. start() posts onStart to the main
 * thread, then runs compress() on a new thread and posts onSuccess or onError back to the main
 * thread. compress() chooses between returning the source and writing a compressed copy through
 * ImageCompressor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Compresses one image file off the main thread with ImageCompressor:
 * {@code ImageRequests.with(context).load(path).size(kb).cacheDir(dir).listener(callback).start()}.
 * Files of at most size KB, and files that are not images, are handed back as they are. The
 * compressed copy goes into cacheDir (the app's cache folder when none is set).
 */
public class ImageRequests {
    public Context context;
    public String path;
    /**
     * The threshold in KB. With the default of 100, any file up to 102400 bytes is returned
     * untouched.
     */
    public int ignoreSizeKb = 100;
    public String cacheDir;
    public CompressCallback callback;

    public static ImageRequests with(Context context) {
        ImageRequests request = new ImageRequests();
        request.context = context;
        return request;
    }

    public ImageRequests load(String path) {
        this.path = path;
        return this;
    }

    public ImageRequests size(int kb) {
        this.ignoreSizeKb = kb;
        return this;
    }

    public ImageRequests cacheDir(String dir) {
        this.cacheDir = dir;
        return this;
    }

    public ImageRequests listener(CompressCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        Handler main = new Handler(Looper.getMainLooper());
        // onStart is posted before the worker starts. The main looper runs posts in order, so
        // onStart always runs before onSuccess or onError.
        if (callback != null) main.post(callback::onStart);
        // Each start() spawns its own thread, and nothing here can cancel it.
        new Thread(() -> {
            try {
                File result = compress();
                if (callback != null) main.post(() -> callback.onSuccess(result));
            } catch (Throwable e) {
                if (callback != null) main.post(() -> callback.onError(e));
            }
        }).start();
    }

    public File compress() throws IOException {
        File source = new File(path);
        if (!source.exists()) throw new IOException("file not found: " + path);
        // The type comes only from the file extension, in any letter case. For example, "a.PNG"
        // counts as PNG, and "a.gif" is not an image and is returned as is.
        String lower = path.toLowerCase();
        boolean isPng = lower.endsWith(".png");
        boolean isImage = isPng || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".webp");
        // The long 1024L keeps ignoreSizeKb * 1024 from overflowing int for large thresholds.
        if (!isImage || source.length() <= ignoreSizeKb * 1024L) return source;
        File dir = new File(cacheDir != null ? cacheDir : context.getCacheDir().getPath());
        if (!dir.exists()) dir.mkdirs();
        // The prefix is the current time in milliseconds. PNG input keeps .png, while JPEG and
        // WebP input both get .jpg.
        File target = File.createTempFile(String.valueOf(System.currentTimeMillis()), isPng ? ".png" : ".jpg", dir);
        // Each open() builds a new FileInputStream, which satisfies the fresh-stream rule of
        // ImageSource.
        ImageSource imageSource = new ImageSource() {
            @Override
            public InputStream open() throws IOException {
                return new FileInputStream(path);
            }

            @Override
            public String getPath() {
                return path;
            }
        };
        // The File returned is whatever compressTo gives back, written toward target.
        return new ImageCompressor(imageSource, target, isPng).compressTo();
    }
}
