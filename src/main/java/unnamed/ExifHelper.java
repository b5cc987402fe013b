/*
 * A single-instance enum whose two checks each consume and close the stream passed in, so each
 * call needs a newly opened stream.
 */
package unnamed;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads what ImageCompressor needs from an image stream: whether it is a JPEG, and how many
 * degrees its EXIF orientation turns it. Each call reads and closes the stream it is given.
 */
public enum ExifHelper {
    SINGLE;

    public boolean isJPG(InputStream is) {
        try {
            byte[] head = new byte[3];
            int n = is.read(head);
            // A read returning fewer than three bytes means not a JPEG; the mask turns each signed
            // byte into 0 to 255 before it is compared.
            return n == 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF;
        } catch (IOException e) {
            return false;
        } finally {
            close(is);
        }
    }

    public int getOrientation(InputStream is) {
        try {
            // Read or parse failures give 0 degrees, meaning no rotation.
            return new ExifInterface(is).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        } finally {
            close(is);
        }
    }

    private static void close(InputStream is) {
        try {
            if (is != null) is.close();
        } catch (IOException ignored) {
        }
    }
}
