/*
 * Builds the share dialog once and reuses it, redrawing only the QR image for each new link. The
 * option views pass fixed indices through choose, leaving sharing and saving to the caller, which
 * can then take the rendered poster from getBitmap or call saveImage. createQrCode is a standalone
 * helper that turns text into a square bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Share-poster dialog: a poster with the QR code of an invite link, and three choices passed to the
 * callback by index: 0 WeChat friends, 1 WeChat moments, 2 save to the album. getBitmap renders
 * the poster for sharing; saveImage stores it (after the caller got the storage permission).
 */
public class ExportDialog extends DialogController {
    /**
     * Width and height in pixels of the QR bitmap.
     */
    public static final int QR_SIZE = 480;

    public Callbacks.IndexCallback indexCallback;
    public View posterView;
    public ImageView qrCodeView;
    public String url;

    public ExportDialog(Context context, Callbacks.IndexCallback indexCallback) {
        super(context);
        this.indexCallback = indexCallback;
    }

    /**
     * Builds the dialog on the first call; each call draws the QR code of url.
     */
    public void show(String url) {
        this.url = url;
        // Views and listeners are bound only on the first show; later calls go straight to the new
        // QR image.
        if (dialog == null) {
            dialog = createDialog(R.layout.dialog_share_poster);
            posterView = findViewById(R.id.ll_poster);
            qrCodeView = findViewById(R.id.img_qr_code);
            findViewById(R.id.ll_share_friends).setOnClickListener(v -> choose(0));
            findViewById(R.id.ll_share_moments).setOnClickListener(v -> choose(1));
            findViewById(R.id.ll_share_save).setOnClickListener(v -> choose(2));
            DialogHelper.bindCloseById(dialog, R.id.tv_cancel);
            DialogHelper.setBottomAnimation(dialog);
        }
        // A blank url gives null, which clears the image.
        qrCodeView.setImageBitmap(createQrCode(url, QR_SIZE));
        dialog.show();
        // Runs after show() on every call, so the full-width layout is applied each time the
        // dialog appears.
        dialog.getWindow().setLayout(DialogHelper.getMatchParent(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public final void choose(int index) {
        if (indexCallback != null) {
            indexCallback.accept(index);
        }
    }

    /** The poster as shown; null before the dialog was built. */
    public Bitmap getBitmap() {
        // Renders the views as they are now, so the image holds the QR code of the latest url.
        return posterView == null ? null : BitmapUtils.fromView(posterView);
    }

    /** Saves the poster to the album and closes the dialog when that worked. */
    public void saveImage() {
        Bitmap bitmap = getBitmap();
        // When saving fails the dialog stays open and no message is shown.
        if (bitmap != null && BitmapUtils.saveImage(context, bitmap)) {
            ToastUtils.showResId(R.string.save_succeed);
            dismissDialog();
        }
    }

    /** A black-on-white QR code of text, size pixels square; null for empty text. */
    public static Bitmap createQrCode(String text, int size) {
        if (StringUtils.isBlank(text)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Margin 1 keeps the quiet zone to one module instead of ZXing's wider default, leaving
        // more of the square to the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // One ARGB int per pixel: at QR_SIZE that is 480 × 480 = 230,400 ints.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major index y*size+x; set matrix bits become black, all others white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Encoding failures, such as text too long for a QR code, also give null.
            return null;
        }
    }
}
