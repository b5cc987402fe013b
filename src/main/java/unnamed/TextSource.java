/*
 * Settings type that can also return its text, possibly throwing StreamException.
 */
package unnamed;

public interface TextSource
    extends
    WorkbookSettings {

  String getText() throws StreamException;
}
