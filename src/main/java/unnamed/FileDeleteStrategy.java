/*
 * Deletes files through a swappable strategy. NORMAL uses File.delete, and FORCE uses
 * FileUtils.forceDelete. The delete method throws on failure, while deleteQuietly turns failures
 * into a false result.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class FileDeleteStrategy {

	public static final FileDeleteStrategy NORMAL = new FileDeleteStrategy("Normal");

	public static final FileDeleteStrategy FORCE = new ForceDeleteStrategy();

	public final String name;

	public FileDeleteStrategy(String name) {
		this.name = name;
	}

	public void delete(File file) throws IOException {
		// A file that does not exist is not an error and is skipped.
		if (file.exists() && !doDelete(file)) {
			throw new IOException("Deletion failed: " + file);
		}
	}

	public boolean deleteQuietly(File file) {
		// A null or missing file counts as already deleted.
		if (file == null || !file.exists()) {
			return true;
		} else {
			try {
				return doDelete(file);
			} catch (IOException ioe) {
				return false;
			}
		}
	}

	public boolean doDelete(File file) throws IOException {
		// File.delete returns false rather than throwing, for example on a non-empty directory.
		return file.delete();
	}

	@Override
	public String toString() {
		return "FileDeleteStrategy[" + name + "]";
	}

	public static class ForceDeleteStrategy extends FileDeleteStrategy {

		public ForceDeleteStrategy() {
			super("Force");
		}

		@Override
		public boolean doDelete(File file) throws IOException {
			// forceDelete throws an IOException when deletion fails, so reaching the next line
			// means success.
			FileUtils.forceDelete(file);
			return true;
		}
	}
}
