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

    /**
     * Albums are equal when their paths match ignoring case. A non-album argument falls back to
     * identity equality.
     */
    @Override
    public boolean equals(Object o) {
        try {
            MediaAlbum other = (MediaAlbum) o;
            return path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
