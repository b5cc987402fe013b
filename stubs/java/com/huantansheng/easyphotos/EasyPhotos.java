// Plain stand-in for EasyPhotos (not the real one): no album can be shown here.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public final class EasyPhotos {
    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean option1, boolean option2, ImageEngine imageEngine) {
        // All arguments are ignored here.
        return new AlbumBuilder();
    }
}
