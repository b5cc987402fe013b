/*
 * Wraps a CleanupTarget so its cleanup can run wherever a Runnable is accepted.
 */
package unnamed;

public class CleanupRunnable implements Runnable {

	public final CleanupTarget target;

	public CleanupRunnable(CleanupTarget target) {
		this.target = target;
	}

	@Override
	public void run() {
		CleanupTarget.runCleanup(target);
	}

}
