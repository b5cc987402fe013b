/*
 * Subclass of BaseFileStore that adds nothing; each constructor passes its arguments straight to
 * the matching superclass constructor.
 */
package unnamed;

import java.io.File;

public class FileStore extends BaseFileStore {
  public FileStore(File path) {
    super(path);
  }

  public FileStore(File fat, File real) {
    super(fat, real);
  }

  public FileStore(File def, File file, FileCollection fileCollection) {
    super(def, file, fileCollection);
  }
}
