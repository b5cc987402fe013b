/*
 * Interface that accepts a TaskCallback and exposes a TaskSession.
 */
package unnamed;

public interface TaskHandler {

	void setCallback(TaskCallback callback);

	TaskSession getSession();
}
