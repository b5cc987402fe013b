/*
 * Wraps a pooled resource so that its recycling can be deferred. obtain takes a wrapper from the
 * pool and marks it locked. While it is locked, recycle only records the request; unlock then
 * carries out any recycle requested earlier. Recycling an unlocked wrapper recycles the wrapped
 * resource and returns the wrapper to the pool with its reference cleared.
 */
package unnamed;

import androidx.core.util.Pools;
import androidx.annotation.NonNull;

/**
 * Wraps a resource and defers recycling it until it is unlocked.
 *
 * @param <Z> The type of data returned by the resource.
 */
public final class PooledResource<Z> implements oh6<Z>, tc2.f {

    public static final Pools.Pool<PooledResource<?>> pool =
            tc2.e(
                    20,
                    new tc2.d<PooledResource<?>>() {
                        @Override
                        public PooledResource<?> a() {
                            return new PooledResource<Object>();
                        }
                    });

    @NonNull
    public static <Z> PooledResource<Z> obtain(oh6<Z> resource) {
        PooledResource<Z> result = (PooledResource<Z>) m36.d(pool.acquire());
        result.setResource(resource);
        return result;
    }

    public final ik7 stateVerifier = ik7.a();
    public oh6<Z> resource;
    public boolean isLocked;
    public boolean isRecycled;

    public final void setResource(oh6<Z> resource) {
        // Resetting both flags makes a reused wrapper start locked and not recycled, whatever its
        // earlier use.
        isRecycled = false;
        isLocked = true;
        this.resource = resource;
    }

    public final void release() {
        resource = null;

        pool.release(this);
    }

    @NonNull
    @Override
    public Class<Z> a() {
        return resource.a();
    }

    @NonNull
    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public synchronized void recycle() {
        stateVerifier.c();
        isRecycled = true;
        if (!isLocked) {
            resource.recycle();
            release();
        }
    }

    public synchronized void unlock() {
        stateVerifier.c();
        if (!isLocked) {
            // Each obtain permits exactly one unlock; a second call throws.
            throw new IllegalStateException("Already unlocked");
        }
        isLocked = false;
        // A recycle requested while the wrapper was locked happens now, which also returns this
        // wrapper to the pool.
        if (isRecycled) {
            recycle();
        }
    }

    @NonNull
    @Override
    public ik7 f() {
        return stateVerifier;
    }
}
