/*
 * Ticks come from one self-requeuing delayed message on a main-looper Handler. start queues a
 * message with id what; each handled message queues the next one and then calls the listener; stop
 * removes the pending one. The running flag is checked on every message, so a message already
 * taken from the queue does nothing after stop.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Repeating timer on the main thread: while running, the listener is told once every interval
 * milliseconds. Built with a message id it starts at once (first tick after one interval);
 * otherwise start begins the ticks and stop ends them.
 */
public class AutoRefreshTimer {

    public interface TickListener {
        void onTick();
    }

    /** Message id of the ticks on the main-thread handler. */
    public int what = 1;
    public long interval;
    public TickListener listener;
    public boolean running;
    /**
     * Built on the main looper, so onTick always runs on the main thread, whichever thread created
     * the timer.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    public AutoRefreshTimer(long interval, TickListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    public AutoRefreshTimer(int what, long interval, TickListener listener) {
        this(interval, listener);
        this.what = what;
        start(false);
    }

    /** Starts (or restarts) the ticks; the first comes at once when immediately is true. */
    public void start(boolean immediately) {
        // Removing first keeps a single pending tick, so calling start twice does not double the
        // rate.
        handler.removeMessages(what);
        running = true;
        handler.sendEmptyMessageDelayed(what, immediately ? 0 : interval);
    }

    public void stop() {
        // A stop from inside onTick still works, because removeMessages drops the tick that
        // handleMessage queued just before calling the listener.
        running = false;
        handler.removeMessages(what);
    }

    public boolean isRunning() {
        return running;
    }

    private boolean handleMessage(Message msg) {
        if (msg.what != what) {
            // Returning false leaves messages with other ids to other handling.
            return false;
        }
        if (running) {
            // The next tick is queued first, so the listener may stop or restart the timer.
            handler.sendEmptyMessageDelayed(what, interval);
            if (listener != null) {
                listener.onTick();
            }
        }
        return true;
    }
}
