/*
 * Turns views into bitmaps and writes bitmaps as PNG files to the shared Pictures collection
 * through MediaStore. fromView does all the drawing, and the other picture methods are aliases of
 * it or fall back to it. saveToAlbum does all the saving, and the save* aliases call it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.OutputStream;

/**
 * Pictures of views, and saving pictures to the phone's album.
 */
public class BitmapUtils {

    /**
     * Draws the view into a new bitmap at its current size. A view that has not been laid out yet
     * is measured at its natural size first. Null for a view without size.
     */
    public static Bitmap fromView(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            // UNSPECIFIED with size 0 lets the view take whatever size its content asks for, with
            // no limit.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // A view that is still zero-sized after measuring returns null; Bitmap.createBitmap would
        // throw on a zero width or height.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps transparency and costs 4 bytes per pixel, so a 1080 × 1920 view takes
        // about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureView(View view) {
        return fromView(view);
    }

    public static Bitmap viewToBitmap(View view) {
        return fromView(view);
    }

    /**
     * The picture an ImageView shows: its bitmap when it holds one, else a drawing of the view.
     */
    public static Bitmap getBitmap(ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // This is the drawable's own bitmap, not a copy, so recycling it would also break the
            // ImageView showing it.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return fromView(imageView);
    }

    /**
     * Saves the bitmap as a PNG in the album (Pictures). False for a null bitmap or a failed write.
     */
    public static boolean saveToAlbum(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The name is built from the current time in milliseconds, so two saves in the same
        // millisecond would get the same name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from Android Q on; older versions leave the file in
        // MediaStore's default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // PNG is lossless, so the quality value 100 is ignored. A null stream or a failed
                // compress falls through to the cleanup below.
                if (out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes the row that insert created, so a failed write leaves no empty picture in the
        // album.
        if (uri != null) {
            resolver.delete(uri, null, null);
        }
        return false;
    }

    public static boolean saveImage(Context context, Bitmap bitmap) {
        return saveToAlbum(context, bitmap);
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        return saveToAlbum(context, bitmap);
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        return saveToAlbum(context, bitmap);
    }
}
