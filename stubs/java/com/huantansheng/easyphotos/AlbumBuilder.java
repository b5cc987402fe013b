// Plain stand-in for EasyPhotos (not the real one): remembers the album options; start opens no
// album (none can run here) and reports that nothing was picked.
package com.huantansheng.easyphotos;

import com.huantansheng.easyphotos.callback.PhotoSelectCallback;

public class AlbumBuilder {
    private String fileProviderAuthority;
    private int count = 1;
    private boolean video;

    AlbumBuilder() {
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public void start(PhotoSelectCallback callback) {
        // onCancel runs before start returns, unlike the real album, which answers after its
        // activity closes.
        callback.onCancel();
    }
}
