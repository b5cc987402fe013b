/*
 * ResourceDecoder that turns a ParcelFileDescriptor into a Bitmap resource by delegating to a
 * BitmapSampler. handles accepts a descriptor only when the size check passes and the sampler
 * supports it. decode forwards the requested width, height and options unchanged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

@RequiresApiLevel(Build.VERSION_CODES.LOLLIPOP)
public final class ParcelFileBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
    public static final int MAX_SIZE_LIMIT = 512 * 1024 * 1024; // 512mb

    public final BitmapSampler decoder;

    public ParcelFileBitmapDecoder(BitmapSampler decoder) {
        this.decoder = decoder;
    }

    @Override
    @Nullable
    public Resource<Bitmap> decode(@NonNull ParcelFileDescriptor resource, int width, int height, @NonNull Options options)
            throws IOException {
        return decoder.decodeDescriptor(resource, width, height, options);
    }

    /**
     * Limits the file size on Huawei and Honor devices.
     */
    public final boolean isWithinSizeLimit(@NonNull ParcelFileDescriptor source) {
        // Any other manufacturer makes this true at once. On the two listed brands the stat size
        // must be at most 512 * 1024 * 1024 = 536,870,912 bytes, so a file of exactly that size
        // still passes.
        return !("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER))
                || source.getStatSize() <= MAX_SIZE_LIMIT;
    }

    @Override
    public boolean handles(@NonNull ParcelFileDescriptor source, @NonNull Options options) {
        return isWithinSizeLimit(source) && decoder.handlesDescriptor(source);
    }
}
