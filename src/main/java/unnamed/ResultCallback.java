/*
 * Callback receiving a chosen media album and its list position.
 */
package unnamed;

public interface ResultCallback {
    void onResult(int position, MediaAlbum album);
}
