/*
 * Executes the given request and returns its ResponseResult, or throws RequestException.
 */
package unnamed;

public interface RequestHandler {
    ResponseResult execute(hg6<?> request) throws RequestException;
}
