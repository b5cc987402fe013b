package unnamed;

/**
 * Base class for runnable tasks that are ordered by their request.
 */
public abstract class PrioritizedTask<T>
    implements Runnable {

  public final Request<T> priority;

  public PrioritizedTask(Request<T> priority) {
    this.priority = priority;
  }

  /**
   * Compares this task's request with the request of another task.
   */
  public int compareTo(PrioritizedTask<?> t) {
    // Ordering comes from the requests. The other task's request is cast unchecked to this task's
    // type.
    return priority.compareTo((Request<T>) t.priority);
  }

}
