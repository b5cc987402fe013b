/*
 * Callback interface for messages, requests, responses, nodes and errors. The detailed error form
 * also carries a level holder.
 */
package unnamed;

public interface ResultListener extends Configurable {

void onMessage(String message);

void onRequest(Target target);

void onResponse(Target target);

void onNode(Node node);

void onError(String message, Exception exception, int code);

void onErrorDetail(String message, Exception exception, int code, LevelHolder level);
}
