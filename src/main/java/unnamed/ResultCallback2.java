/*
 * Callback whose getResult may throw NetworkException and whose onResult takes a string.
 */
package unnamed;

public interface ResultCallback2 {
    String getResult() throws NetworkException;
    void onResult(String str);
}
