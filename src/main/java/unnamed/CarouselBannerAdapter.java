/*
 * Feeds the youth banner with full-size images built in code: each page loads its item's text with
 * ImageLoader, and a tap passes that item to clickCallback. The callback may be set or replaced at
 * any time, because it is read when the tap happens.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsato.tools.Callbacks;
import com.xs.cross.telsato.bean.other.lmy.MyTypeBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Home page carousel: each item's text is the image address; a tap hands the item to clickCallback.
 */
public class CarouselBannerAdapter extends BannerAdapter<MyTypeBean, CarouselBannerAdapter.ImageHolder> {
    public final Context context;
    public Callbacks.ObjectCallback clickCallback;

    public CarouselBannerAdapter(Context context, List<MyTypeBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and crops whatever does not fit the page's aspect
        // ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, MyTypeBean data, int position, int size) {
        ImageLoader.load(context, data.getText(), holder.imageView);
        // The listener is replaced on every bind, so a recycled holder always passes its current
        // item. A null callback makes the tap do nothing.
        holder.imageView.setOnClickListener(v -> {
            if (clickCallback != null) {
                clickCallback.accept(data);
            }
        });
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ImageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
