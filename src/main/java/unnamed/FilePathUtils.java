/*
 * Both methods join FileManager.externalFilesDir, dir and a name with File.separator. getFilePath
 * only builds the string, while createDir also makes the folders.
 */
package unnamed;

import java.io.File;

/**
 * Paths under the app's external files directory (for example the AI tutor's voice recordings:
 * getFilePath("voice", "tutor.aac")).
 */
public class FilePathUtils {

    /** The path of fileName inside dir under the app's external files directory. */
    public static String getFilePath(String dir, String fileName) {
        return FileManager.externalFilesDir + File.separator + dir + File.separator + fileName;
    }

    /** Creates dir under the app's external files directory when it is missing, and returns it. */
    public static File createDir(String dir) {
        File file = new File(FileManager.externalFilesDir + File.separator + dir);
        if (!file.exists()) {
            // mkdirs also creates missing parent folders. The File is returned whatever mkdirs
            // reports.
            file.mkdirs();
        }
        return file;
    }
}
