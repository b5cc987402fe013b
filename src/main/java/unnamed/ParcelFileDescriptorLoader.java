/*
 * Descriptor loader for ParcelFileDescriptor that takes the shared Glide bitmap pool when built
 * from a Context.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

@Deprecated
public class ParcelFileDescriptorLoader extends BaseDescriptorLoader<ParcelFileDescriptor> {

	public ParcelFileDescriptorLoader(Context context) {
		this(com.bumptech.glide.Glide.get(context).getBitmapPool());
	}

	public ParcelFileDescriptorLoader(BitmapPool bitmapPool) {
		super(bitmapPool, new DefaultFactory());
	}
}
