// Plain stand-in for EasyPhotos (not the real one): the app's image engine; the stand-in album
// shows no pictures, so it calls nothing on it.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
