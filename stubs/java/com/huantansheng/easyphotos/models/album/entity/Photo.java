// Plain stand-in for EasyPhotos (not the real one): a picked file.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String path;
}
