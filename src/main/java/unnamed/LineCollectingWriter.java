/*
 * A PrintWriter that keeps each print, println and write call's text as one entry in the lines
 * list, in call order, and toStringArray copies them out. println adds no line terminator, and one
 * call that holds several newlines is still one entry.
 */
package unnamed;

import java.io.PrintWriter;
import java.util.Vector;

public class LineCollectingWriter extends PrintWriter {

  /**
   * Holds only Strings, which is why toStringArray can cast each element.
   */
  public Vector lines = new Vector();

  public LineCollectingWriter() {
    super(new ua5());
  }

  /**
   * Copies the entries in insertion order into a new array, so later writes do not change an array
   * already returned.
   */
  public String[] toStringArray() {
    int numLines = lines.size();
    String[] expected = new String[numLines];

    for(int i = 0; i < numLines; i++) {
      expected[i] = (String) lines.elementAt(i);
    }
    return expected;
  }

  @Override
  public void print(Object obj) {
    lines.addElement(obj.toString());
  }
  @Override
  public void println(Object obj) {
    lines.addElement(obj.toString());
  }
  @Override
  public void write(char[] buf) {
    lines.addElement(new String(buf));
  }
  @Override
  public void print(char[] buf) {
    lines.addElement(new String(buf));
  }
  @Override
  public void println(char[] buf) {
    lines.addElement(new String(buf));
  }
  @Override
  public void write(char[] cbuf, int off, int len) {
    lines.addElement(new String(cbuf, off, len));
  }
  @Override
  public void print(String s) {
    lines.addElement(s);
  }
  @Override
  public void println(String s) {
    lines.addElement(s);
  }
  @Override
  public void write(String s, int off, int len) {
    // Keeps len characters starting at off, so write("hello", 1, 3) stores "ell".
    lines.addElement(s.substring(off, off + len));
  }
  @Override
  public void write(String s) {
    lines.addElement(s);
  }
}
