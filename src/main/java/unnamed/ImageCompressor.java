/*
 * Reads the image size in the constructor without decoding pixels. compressTo then decodes a
 * downsampled bitmap, rotates JPEGs by their EXIF orientation, and writes the result at quality
 * 60, as PNG or JPEG, to the output file. The source is opened again for each read.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public int width;
    public int height;
    public ImageSource imageSource;
    public File outputFile;
    public boolean compressAsPng;

    public ImageCompressor(ImageSource source, File outputFile, boolean isPng) throws IOException {
        this.outputFile = outputFile;
        this.imageSource = source;
        this.compressAsPng = isPng;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating a bitmap.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeStream(source.open(), null, options);
        width = options.outWidth;
        height = options.outHeight;
    }

    public File compressTo() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateSampleSize();
        Bitmap bitmap = BitmapFactory.decodeStream(this.imageSource.open(), null, options);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        if (ExifHelper.SINGLE.isJPG(imageSource.open())) {
            int orientation = ExifHelper.SINGLE.getOrientation(imageSource.open());
            bitmap = rotateBitmap(bitmap, orientation);
        }

        bitmap.compress(compressAsPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, outputStream);
        bitmap.recycle();

        FileOutputStream fos = new FileOutputStream(outputFile);
        fos.write(outputStream.toByteArray());
        fos.flush();
        fos.close();
        outputStream.close();

        return outputFile;
    }

    public final int calculateSampleSize() {
        // Odd sizes are rounded up to even, and the rounded values are stored back into the
        // fields.
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;

        int longSide = Math.max(width, height);
        float ratio = Math.min(width, height) / (float) longSide;

        // Near-square images use fixed steps by long side. For example, 3000x4000 has ratio 0.75
        // and long side 4000, which gives 2. A long side of exactly 4990 falls through to the last
        // branch and gives 4990/1280 = 3.
        if (ratio <= 1 && ratio > 0.5625) {
            if (longSide < 1664)
                return 1;
            else if (longSide < 4990)
                return 2;
            else if (longSide > 4990 && longSide < 10240)
                return 4;
            else {
                int longEdge = longSide / 1280;
                return longEdge == 0 ? 1 : longEdge;
            }
        } else if (ratio <= 0.5625 && ratio > 0.5) {
            int longEdge = longSide / 1280;
            return longEdge == 0 ? 1 : longEdge;
        } else {
            // For thin images the long side is divided by 1280/ratio and rounded up. For example,
            // 1000x3000 has ratio about 0.333, and 3000/3840 rounds up to 1.
            return (int) Math.ceil(longSide / (1280.0 / ratio));
        }
    }

    public final Bitmap rotateBitmap(Bitmap src, int orientation) {
        Matrix m = new Matrix();
        // The orientation value is passed to postRotate as degrees.
        m.postRotate(orientation);
        src = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
        return src;
    }
}
