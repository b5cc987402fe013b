/*
 * A callback for a photo picker that receives either the chosen photo or a cancellation.
 */
package unnamed;

import com.huantansheng.easyphotos.models.album.entity.Photo;

public abstract class PhotoSelectionListener {

    public abstract void onPhotoSelected(Photo photo);

    public abstract void onCancel();

}
