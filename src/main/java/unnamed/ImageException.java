/*
 * Exception type that adds no fields or logic; it forwards the message and cause to the
 * PngRuntimeException constructors.
 */
package unnamed;

public class ImageException extends PngRuntimeException {

  private static final long serialVersionUID = 1L;

  public ImageException(String message, Throwable cause) {
    super(message, cause);
  }

  public ImageException(String message) {
    super(message);
  }

  public ImageException(Throwable cause) {
    super(cause);
  }

}
