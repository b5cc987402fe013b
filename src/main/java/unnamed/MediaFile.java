package unnamed;

import java.io.Serializable;

/*相册中的一个媒体文件*/
public class MediaFile implements Serializable {
    //文件路径
    public String path;
}
