/*
 * Shows a dialog holding a QR image loaded from the app info's home-page URL, and can save a
 * bitmap snapshot of that image view. The constructor builds and shows the dialog at once; later
 * getDialog calls reuse it and show it again. The URL is looked up only while qrUrl is null, and
 * the snapshot is taken once and then kept in qrBitmap.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.AppInfoBean;
import com.xs.cross.telsato.bean.other.lmy.LDialogBean;

public class QrCodeDialog extends DialogController {
    public Bitmap qrBitmap;
    public String qrUrl = null;

    public QrCodeDialog(Context context, LDialogBean dialogBean) {
        super(context);
        this.dialogBean = dialogBean;
        getDialog();
    }

    public ImageView qrCodeView;
    @Override
    public Dialog getDialog(){
        // The first call inflates the layout, wires the close and OK buttons and sizes the window
        // after showing it: full parent width, -2 for wrap-content height.
        if (dialog ==null){
            dialog = createDialog(R.layout.dialog_trade_group);
            qrCodeView = (ImageView) findViewById(R.id.img_qr_code);

            DialogHelper.bindDismissClick(dialog, findViewById(R.id.img_dialog_close));
            findViewById(R.id.rtv_ok).setOnClickListener(this::onOkClick);

            loadQrCode();
            dialog.show();
            dialog.getWindow().setLayout(DialogHelper.getMatchParent(), -2);
        }else {
            loadQrCode();
            dialog.show();
        }

        return dialog;
    }

    public Bitmap getQrBitmap() {
        // The snapshot is cached, so a later save writes the first capture even if the image view
        // has changed since.
        if (qrBitmap ==null){
            qrBitmap = BitmapUtils.fromView(qrCodeView);
        }
        return qrBitmap;
    }

    public void loadQrCode() {
        // A null app info leaves qrUrl null, so the next call tries again; an empty URL is kept,
        // so later calls skip both lookup and loading.
        if (qrUrl ==null){
            AppInfoBean appInfoBean = AppSettings.getAppInfo();
            if (appInfoBean!=null)qrUrl = appInfoBean.getQrHomePage();
            if (TextUtils.isEmpty(qrUrl)){
                ToastUtils.showResId(R.string.err_data);
            }else {
                ImageLoader.loadImage(getContext(), qrUrl, qrCodeView);
            }
        }
    }

    public void saveQrCode() {
        BitmapUtils.saveBitmap(context, getQrBitmap());
        ToastUtils.showResId(R.string.save_succeed);
    }

    private void onOkClick(View view) {
        // Forwards the click to the OK callback from the dialog bean; the dialog is not dismissed
        // here.
        dialogBean.getOk().accept();
    }
}
