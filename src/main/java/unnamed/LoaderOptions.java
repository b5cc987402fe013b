/*
 * Carries the Glide RequestOptions applied to image requests. Builder starts from caching every
 * variant on disk, and a caller may replace its requestOptions field before calling build.
 */
package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Default options of every image request, given to ImageLoaderInit.init.
 */
public class LoaderOptions {

    public RequestOptions requestOptions;

    public LoaderOptions(RequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public static class Builder {

        /**
         * Network images are cached as fetched and as resized.
         */
        public RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        public LoaderOptions build() {
            return new LoaderOptions(requestOptions);
        }
    }
}
