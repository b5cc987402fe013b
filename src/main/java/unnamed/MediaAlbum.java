/*
 * Serializable album record holding a name, cover file, media files and folder path. Two albums
 * are equal when their paths match ignoring case, and hashCode folds each character the same way
 * so equal albums hash alike; a null path falls back to identity and hashes to 0.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class MediaAlbum implements Serializable {
    //相册名
    public String name;
    //相册封面
    public MediaFile cover;
    //媒体文件列表
    public List< MediaFile > images;
    //相册路径
    public String path;

    @Override
    public boolean equals(Object o) {
        try {
            MediaAlbum other = (MediaAlbum) o;
            return other != null && (path == null ? this == other : path.equalsIgnoreCase(other.path));
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        if (path == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < path.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(path.charAt(i)));
        }
        return h;
    }
}
