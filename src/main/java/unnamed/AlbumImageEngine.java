/*
 * Lazily created single instance. getInstance is synchronized, so concurrent first calls still
 * share one engine.
 */
package unnamed;

import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The app's image engine handed to EasyPhotos.createAlbum by the WhatsApp media pickers. One
 * instance serves every album.
 */
public class AlbumImageEngine implements ImageEngine {
    public static AlbumImageEngine instance;

    public static synchronized AlbumImageEngine getInstance() {
        if (instance == null) {
            instance = new AlbumImageEngine();
        }
        return instance;
    }
}
