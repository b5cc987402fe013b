/*
 * Passes the bean's selectClick to ExportDialog and adds small helpers: index tests for the image
 * and save choices, and aliases for ExportDialog's bitmap and save-image methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

/**
 * The invite-QR share dialog: ExportDialog's poster with the QR code of a link, whose choices go to
 * the bean's selectClick by index (0 WeChat friends, 1 WeChat moments, 2 save to the album).
 */
public class ShareDialog extends ExportDialog {

    public ShareDialog(Context context, LDialogBean bean) {
        super(context, bean.getSelectClick());
    }

    /** Choices that share the poster image to WeChat: friends (0) and moments (1). */
    public boolean isImageOption(int position) {
        return position == 0 || position == 1;
    }

    public boolean isSaveOption(int position) {
        // Only index 2 saves; an index above 2 is neither an image choice nor a save choice.
        return position == 2;
    }

    public Bitmap getShareBitmap() {
        return getBitmap();
    }

    public void saveQrCode() {
        saveImage();
    }
}
