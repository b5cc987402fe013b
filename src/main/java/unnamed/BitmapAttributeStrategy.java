/*
 * Keeps pooled bitmaps in an LruCache keyed by width, height and config, so a request matches any
 * stored bitmap with the same three attributes. Both put and get build their key through a
 * BitmapKeyPool of reusable key objects, and lookups work because BitmapKey compares by value, not
 * identity. keyFor and toString give readable descriptions of the same attributes, and removeLast
 * hands eviction to the cache.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A strategy for reusing bitmap-pool bitmaps that simply matches
 * by width, height, and config.
 */
public class BitmapAttributeStrategy implements BitmapPool2 {
    public final BitmapKeyPool keyPool = new BitmapKeyPool();
    public final LruCache<BitmapKey, Bitmap> strategyCache = new LruCache<BitmapKey, Bitmap>();

    @Override
    public void put(Bitmap bitmap) {
        // The key is filled from the bitmap's own dimensions and config, so bitmaps with identical
        // attributes produce equal keys.
        BitmapKey key = keyPool.obtain(bitmap.getWidth(), bitmap.getHeight(),  bitmap.getConfig());
        strategyCache.put(key, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // A freshly filled key finds a stored entry only when all three fields are equal under
        // BitmapKey.equals.
        BitmapKey key = keyPool.obtain(width, height, config);
        return strategyCache.get(key);
    }

    public static String describeAttributes(int width, int height, Bitmap.Config config) {
        // For example, 100, 50 and ARGB_8888 give "[100x50], ARGB_8888".
        return "[" + width + "x" + height + "], " + config;
    }

    public static String describeBitmap(Bitmap bitmap) {
        return describeAttributes(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public String keyFor(Bitmap bitmap) {
        return describeBitmap(bitmap);
    }

    @Override
    public String keyFor(int width, int height, Bitmap.Config config) {
        return describeAttributes(width, height, config);
    }

    @Override
    public int sizeOf(Bitmap bitmap) {
        return BitmapUtil.getByteSize(bitmap);
    }
    
    @Override
	public Bitmap removeLast() {
		return strategyCache.removeLast();
	}

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AttributeStrategy:\n  ");
        sb.append(strategyCache);
        return sb.toString();
    }

    /**
     * Object-like struct with 3 fields;
     * used as a map key for BitmapPool.
     */
    @Keep
    public static class BitmapKey implements Poolable {
        public final BitmapKeyPool pool;
        public int width;
        public int height;
        public Bitmap.Config config;

        public BitmapKey(BitmapKeyPool pool) {
            this.pool = pool;
        }

        public void set(int width, int height, Bitmap.Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof BitmapKey) {
                BitmapKey other = (BitmapKey) o;
                // Config is an enum, so == is enough, and two null configs count as equal.
                if (this.width == other.width
                        && this.height == other.height
                        && this.config == other.config) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Equal fields always give equal hashes, which keeps hashCode consistent with equals.
            // Example: width 2, height 3, null config gives 31*2+3 = 65, then 31*65+0 = 2015.
            int hash = 0;
            hash = 31 * hash + width;
            hash = 31 * hash + height;
            hash = 31 * hash + (config != null ? config.hashCode() : 0);
            return hash;
        }

        @Override
        public void release() {
            // Each key holds the pool that created it so that release can return it there.
            pool.recycle(this);
        }

        @Override
        public String toString() {
            return describeAttributes(width, height, config);
        }
    }

    @Keep
    public static class BitmapKeyPool extends ObjectPool<BitmapKey> {
        /**
         * The first parameter is stored as the width despite its name.
         */
        public BitmapKey obtain(int size, int height, Bitmap.Config config) {
            BitmapKey bitmapKey = obtain();
            bitmapKey.set(size, height, config);
            return bitmapKey;
        }

        @Override
        public BitmapKey create() {
            return new BitmapKey(this);
        }
    }
}
