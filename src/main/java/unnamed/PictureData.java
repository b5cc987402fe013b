/*
 * getAll queries MediaStore image IDs sorted by DATE_ADDED descending, turns each ID into a
 * content URI and adds the same URI to both lists, stopping after MAX_COUNT. A failure is logged
 * and keeps whatever was already read. The result is always a list holding one group.
 */
package unnamed;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.xs.cross.telsato.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture groups for the image watcher test screen, read from the device's image library: one
 * group of the newest pictures (at most MAX_COUNT), each picture serving as its own thumbnail.
 * An empty library (or no read permission) gives one empty group.
 */
public class PictureData {
    public static final int MAX_COUNT = 9;

    public final List<Uri> thumbnails = new ArrayList<>();
    public final List<Uri> originals = new ArrayList<>();

    public List<Uri> getThumbnails() {
        return thumbnails;
    }

    public List<Uri> getOriginals() {
        return originals;
    }

    public static List<PictureData> getAll() {
        PictureData group = new PictureData();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = MyApp.getAppContext().getContentResolver().query(collection,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // The count check keeps at most MAX_COUNT, so 9 of 30 pictures; a null cursor from the
            // resolver ends the loop at once.
            while (cursor != null && cursor.moveToNext() && group.originals.size() < MAX_COUNT) {
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                group.thumbnails.add(uri);
                group.originals.add(uri);
            }
        } catch (Exception e) {
            AppLogger.debug("读取图片出错：" + e);
        }
        List<PictureData> groups = new ArrayList<>();
        groups.add(group);
        return groups;
    }
}
