/*
 * Contract for settings objects that can also hand over their content as raw bytes.
 */
package unnamed;

public interface ByteSource extends WorkbookSettings {
	byte[] getBytes();
}
