/*
 * Callback receiving a success flag and the file it concerns.
 */
package unnamed;

import java.io.File;

public interface FileResultListener {
    void result(boolean success, File file);
}
