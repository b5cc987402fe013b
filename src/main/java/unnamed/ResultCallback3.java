/*
 * Receives an ApiResponse on completion, or the Throwable on failure.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(ApiResponse response);
    void onFailure(Throwable t);
}
