/*
 * Feeds a banner carousel with poster pages. onCreateHolder inflates a page that holds a poster
 * image and a QR image. onBindView loads the item's text as the poster address, caps the poster's
 * height when maxHeight is set, and shows the shared QR bitmap. Until setInviteUrl runs, qrCode is
 * null and the QR view is left empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xs.cross.telsato.R;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Share-poster pages: each item's text is the poster image address; under the poster sits the QR
 * code of the invite link. The poster is at most maxHeight pixels tall.
 */
public class BannerImageQRCodeAdapter extends BannerAdapter<MyTypeBean, BannerImageQRCodeAdapter.PosterHolder> {
    /**
     * Edge length of the QR bitmap in pixels, passed to createQrCode.
     */
    public static final int QR_SIZE = 360;
    public final Context context;
    /**
     * 0, the default, leaves the poster height uncapped.
     */
    public int maxHeight;
    public String inviteUrl;
    public Bitmap qrCode;

    public BannerImageQRCodeAdapter(Context context, List<MyTypeBean> list) {
        super(list);
        this.context = context;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    /** The QR code is drawn once per address and shared by all pages. */
    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
        // Pages already shown are not rebound here; they keep the old code until the banner is
        // refreshed.
        this.qrCode = ExportDialog.createQrCode(inviteUrl, QR_SIZE);
    }

    @Override
    public PosterHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_poster_qr, parent, false));
    }

    @Override
    public void onBindView(PosterHolder holder, MyTypeBean data, int position, int size) {
        if (maxHeight > 0) {
            holder.posterView.setMaxHeight(maxHeight);
        }
        ImageLoader.load(context, data.getText(), holder.posterView);
        // Every page gets the same bitmap instance.
        holder.qrCodeView.setImageBitmap(qrCode);
    }

    public static class PosterHolder extends RecyclerView.ViewHolder {
        public final ImageView posterView;
        public final ImageView qrCodeView;

        public PosterHolder(android.view.View itemView) {
            super(itemView);
            posterView = itemView.findViewById(R.id.img);
            qrCodeView = itemView.findViewById(R.id.img_qr_code);
        }
    }
}
