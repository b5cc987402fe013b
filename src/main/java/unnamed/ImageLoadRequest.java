/*
 * Declares load overloads that take an image source as a resource id, String, Uri, URL, byte
 * array, File, Drawable, Bitmap or any Object, each returning the type parameter T. Every
 * parameter is annotated nullable. The URL overload is deprecated and, unlike the others, lacks
 * NonNullResult.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.net.URL;

public interface ImageLoadRequest<T> {
    @NonNullResult
    @NullableAnnotation
    T load(@NullableTypeAnnotation @ParamAnnotation @NullableParam Integer resourceId);

    @NonNullResult
    @NullableAnnotation
    T load(@NullableParam String string);

    @NonNullResult
    @NullableAnnotation
    T load(@NullableParam Uri uri);

    @Deprecated
    @NullableAnnotation
    T load(@NullableParam URL url);

    @NonNullResult
    @NullableAnnotation
    T load(@NullableParam byte[] bytes);

    @NonNullResult
    @NullableAnnotation
    T load(@NullableParam File file);

    @NonNullResult
    @NullableAnnotation
    T load(@NullableParam Drawable drawable);

    @NonNullResult
    @NullableAnnotation
    T load(@NullableParam Bitmap bitmap);

    @NonNullResult
    @NullableAnnotation
    T load(@NullableParam Object object);
}
