/*
 * Wraps Glide behind many static entry points that all end in loadWith or a direct Glide call. The
 * int-taking overloads use isResId to tell a resource id from a radius, then call loadWith with
 * radius, placeholder and error. Every path first checks isUsable, so nothing is requested for a
 * null context or a finishing or destroyed activity. The other sections add circle crops, GIFs,
 * aspect-fit views, loading by resource or asset name, and start drawables on a TextView.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.InputStream;

/**
 * Loads images with Glide. The model is whatever Glide takes: a url or file path (String), a
 * drawable or mipmap id (Integer), a Uri, a File. An int after the view is a placeholder when it
 * is a resource id, otherwise a corner radius in dp (see isResId).
 */
public class ImageLoader {

    //======================通用==================================================

    /**
     * Loads model into imageView. radiusDp above 0 rounds the corners; placeholder and error are
     * drawn while loading and when the load fails, 0 for none. Without a view the image is only
     * fetched into the cache (preloaded). Nothing happens for a context whose activity is gone.
     */
    public static void loadWith(Context context, Object model, ImageView imageView, int radiusDp, int placeholder, int error) {
        // A null context is replaced by the view's own context, so callers may pass null when they
        // have a view.
        if (context == null && imageView != null) {
            context = imageView.getContext();
        }
        if (!isUsable(context)) {
            return;
        }
        // With no view there is nowhere to draw. Glide only fetches the model into its cache, and
        // the placeholder, error and radius are ignored.
        if (imageView == null) {
            Glide.with(context).load(model).preload();
            return;
        }
        RequestOptions options = new RequestOptions();
        // Zero means "no image" for both placeholder and error, so 0 can never be used as a real
        // resource here.
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        // CenterCrop runs first so the rounded corners are cut from the filled frame. The radius
        // is converted to pixels, for example 8 dp at density 2.0 gives 16 px.
        if (radiusDp > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(dpToPx(context, radiusDp)));
        }
        Glide.with(context).load(model).apply(options).into(imageView);
    }

    public static void load(Context context, Object model, ImageView imageView) {
        loadWith(context, model, imageView, 0, 0, 0);
    }

    /**
     * value is the placeholder (and error image) when it is a resource id, else the corner radius
     * in dp.
     */
    public static void load(Context context, Object model, ImageView imageView, int value) {
        if (isResId(value)) {
            // The one value serves as both placeholder and error image. Passing R.drawable.x gives
            // both; passing 8 gives an 8 dp radius with no placeholder.
            loadWith(context, model, imageView, 0, value, value);
        } else {
            loadWith(context, model, imageView, value, 0, 0);
        }
    }

    /**
     * first is the placeholder when it is a resource id (then second is the error image), else the
     * corner radius in dp (then second is the placeholder and error image).
     */
    public static void load(Context context, Object model, ImageView imageView, int first, int second) {
        // load(ctx, url, iv, R.drawable.a, R.drawable.b) gives placeholder a and error b.
        // load(ctx, url, iv, 6, R.drawable.b) gives a 6 dp radius with b as both placeholder and
        // error.
        if (isResId(first)) {
            loadWith(context, model, imageView, 0, first, second);
        } else {
            loadWith(context, model, imageView, first, second, second);
        }
    }

    /**
     * Resource ids carry the package in their top byte (0x7f for the app, 0x01 for android), while
     * sizes and radii are small numbers.
     */
    public static boolean isResId(int value) {
        // 0x7f080012 >>> 24 is 0x7f, which is non-zero, so it counts as an id. 12 >>> 24 is 0, so
        // 12 counts as a radius. A negative value also has top bits set and is therefore taken as
        // an id.
        return (value >>> 24) != 0;
    }

    /**
     * Glide refuses an activity that is finishing or destroyed.
     */
    public static boolean isUsable(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Contexts that are not activities, such as the application context, count as usable
        // whenever they are non-null.
        return context != null;
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates. For example, 1.5 dp at density 2.75 is 4.125 px, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    //======================其它名称==================================================

    public static void loadImage(Context context, Object model, ImageView imageView) {
        // Every method in this section forwards unchanged to load, loadWith or loadRound, so the
        // same null, context and isResId rules apply to them.
        load(context, model, imageView);
    }

    public static void loadImage(Context context, Object model, ImageView imageView, int value) {
        load(context, model, imageView, value);
    }

    public static void loadImage(Context context, Object model, ImageView imageView, int first, int second) {
        load(context, model, imageView, first, second);
    }

    public static void display(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void displayImage(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void displayRes(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void showImage(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void showImageRes(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadUrl(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadUrl(Context context, Object model, ImageView imageView, int value) {
        load(context, model, imageView, value);
    }

    public static void loadUrl(Context context, Object model, ImageView imageView, int first, int second) {
        load(context, model, imageView, first, second);
    }

    public static void loadRes(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadResId(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadResource(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadResourceImage(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadResImage(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadImageRes(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadIcon(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadTypeIcon(Context context, Object model, ImageView imageView) {
        load(context, model, imageView);
    }

    public static void loadWithPlaceholder(Context context, Object model, ImageView imageView, int placeholder) {
        load(context, model, imageView, placeholder);
    }

    public static void loadUrlWithPlaceholder(Context context, Object model, ImageView imageView, int placeholder) {
        load(context, model, imageView, placeholder);
    }

    public static void loadRound(Context context, Object model, ImageView imageView, int radiusDp, int placeholder) {
        // The placeholder also serves as the error image. Unlike load, the int here is never
        // passed through isResId, so the radius and placeholder stay in their stated roles.
        loadWith(context, model, imageView, radiusDp, placeholder, placeholder);
    }

    public static void loadRounded(Context context, Object model, ImageView imageView, int radiusDp, int placeholder) {
        loadRound(context, model, imageView, radiusDp, placeholder);
    }

    public static void loadRoundedImage(Context context, Object model, ImageView imageView, int radiusDp, int placeholder) {
        loadRound(context, model, imageView, radiusDp, placeholder);
    }

    public static void loadCorner(Context context, Object model, ImageView imageView, int radiusDp, int placeholder) {
        loadRound(context, model, imageView, radiusDp, placeholder);
    }

    public static void loadRoundedUrl(Context context, Object model, ImageView imageView, int radiusDp) {
        // Rounds the corners with no placeholder or error image.
        loadWith(context, model, imageView, radiusDp, 0, 0);
    }

    //======================头像、动图、按宽度==================================================

    /**
     * Cropped to a circle.
     */
    public static void loadAvatar(Context context, Object model, ImageView imageView) {
        // Falls back to the view's context exactly as loadWith does. A null view returns at once,
        // because there is no preload path here.
        if (imageView == null || !isUsable(context == null ? imageView.getContext() : context)) {
            return;
        }
        // circleCrop replaces any rounding, and no placeholder or error image is set.
        Glide.with(context == null ? imageView.getContext() : context).load(model).circleCrop().into(imageView);
    }

    public static void loadHeadUrl(Context context, Object model, ImageView imageView) {
        loadAvatar(context, model, imageView);
    }

    public static void loadGif(Context context, Object model, ImageView imageView) {
        // Unlike loadWith, there is no fallback to the view's context, so a null context loads
        // nothing.
        if (imageView == null || !isUsable(context)) {
            return;
        }
        // asGif makes Glide decode the model as an animated GIF rather than as a still drawable.
        Glide.with(context).asGif().load(model).into(imageView);
    }

    /**
     * Keeps the image's aspect ratio: the view takes the height that fits its width.
     */
    public static void loadAutoSize(Context context, Object model, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Together these let the view resize to the image's aspect ratio when its height is
        // wrap_content. They are set before loading so the first frame is already laid out that
        // way.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        load(context, model, imageView);
    }

    //======================按名称==================================================

    /**
     * Loads the picture called name: the asset name + ".png" when the app ships one, else the
     * drawable or mipmap resource of that name.
     */
    public static void loadByName(String name, ImageView imageView) {
        if (imageView == null || name == null) {
            return;
        }
        Context context = imageView.getContext();
        // For example, the name "flag_a" is looked for as "flag_a.png" at the root of assets.
        String asset = name + ".png";
        // Opening the stream only tests whether the asset exists. try-with-resources closes it
        // right away, and a missing asset throws into the catch.
        try (InputStream ignored = context.getAssets().open(asset)) {
            // The return inside the try still closes the probe stream before leaving.
            load(context, Uri.parse("file:///android_asset/" + asset), imageView);
            return;
        } catch (Exception e) {
            // not an asset: look for a resource of that name
        }
        // getIdentifier returns 0 when nothing matches. Drawable is checked before mipmap, so a
        // drawable wins when both share the name.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        // When nothing matches at all, the view is left showing whatever it showed before.
        if (id != 0) {
            load(context, id, imageView);
        }
    }

    /**
     * These three names forward to loadByName unchanged.
     */
    public static void loadImageByName(String name, ImageView imageView) {
        loadByName(name, imageView);
    }

    public static void loadDrawableByName(String name, ImageView imageView) {
        loadByName(name, imageView);
    }

    public static void loadAssetImage(String name, ImageView imageView) {
        loadByName(name, imageView);
    }

    //======================文字图标==================================================

    /**
     * Puts the image at the start (left) of the text, at its own size.
     */
    public static void loadIntoTextView(Object model, TextView textView) {
        if (textView == null || !isUsable(textView.getContext())) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(textView.getContext()).load(model);
        // A CustomTarget built without a size asks Glide for the image at its original size, which
        // matches the intrinsic bounds used below.
        builder.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Setting the start drawable this way also clears any top, end or bottom drawables
                // the TextView had.
                textView.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Runs when the request is cleared. The placeholder may be null, which removes the
                // start drawable so a recycled bitmap is no longer referenced.
                textView.setCompoundDrawablesWithIntrinsicBounds(placeholder, null, null, null);
            }
        });
    }
}
