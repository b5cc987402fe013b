/*
 * Cache that stores nothing: get always returns null, so every lookup misses.
 */
package unnamed;

public class NoOpCache implements AnimationFileCache {

    @Override
    public AnimationFile get(String id) {
        return null;
    }

    @Override
    public void put(String id, AnimationFile animationFile) {

    }

    @Override
    public void release() {

    }
}
