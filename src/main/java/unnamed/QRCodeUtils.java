/*
 * Encodes the text into a BitMatrix with ZXing's QRCodeWriter. Each module becomes one pixel in an
 * ARGB array: white, black, or the colour of the scaled fill image at that spot. The array is
 * turned into a bitmap, and when a logo is given it is drawn stretched into a centred square. A
 * failed encoding returns null, just as blank text does.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes with an optional logo in the middle (for example the WhatsApp sender's share code).
 */
public class QRCodeUtils {

    /**
     * A width x height QR code of text; null for empty text. The logo, when given, is drawn in the
     * centre at a fifth of the width. When darkFill is given, the dark modules take its colours
     * (scaled to the code's size) instead of black.
     */
    public static Bitmap createQrCode(String text, int width, int height, Bitmap logo, Bitmap darkFill) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // High error correction so the code still reads with the logo over its centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // ZXing counts the margin in modules, so this keeps a one-module quiet zone around the
        // code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // QRCodeWriter scales the matrix up to the requested width and height, so matrix
            // coordinates line up with the pixel loop below.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // Scaled to exactly width x height so getPixel(x, y) stays in range; false turns off
            // filtering.
            Bitmap fill = darkFill == null ? null : Bitmap.createScaledBitmap(darkFill, width, height, false);
            // Row-major order: at width 300, pixel (10, 2) sits at index 2*300+10 = 610.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = fill == null ? Color.BLACK : fill.getPixel(x, y);
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (logo == null) {
                return bitmap;
            }
            // A bitmap made from a pixel array is immutable, and a Canvas needs a mutable one,
            // hence the copy.
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // For a 500 x 500 code the logo is 100 px square with its top-left corner at (200,
            // 200). A null source rect stretches the whole logo into that square, ignoring its
            // aspect ratio.
            int logoSize = width / 5;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            new Canvas(result).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
            return result;
        } catch (WriterException e) {
            return null;
        }
    }
}
