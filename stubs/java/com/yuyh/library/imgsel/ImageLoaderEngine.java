// Plain stand-in for ImageSelector (not the real one): the app's hook that draws a picture
// path into an ImageView; the app gives its own Glide-based one.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderEngine {
    void displayImage(Context context, String path, ImageView imageView);
}
