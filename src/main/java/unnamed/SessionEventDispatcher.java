/*
 * Fans session events out to listeners: each of the three callbacks is forwarded unchanged, in the
 * set's iteration order, to all listeners registered when iteration begins.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;
import androidx.annotation.NonNull;

public class SessionEventDispatcher implements SessionListener {
    /**
     * The copy-on-write set means dispatch walks a snapshot, so listeners added or removed during
     * a callback take effect from the next event without a ConcurrentModificationException; adding
     * a listener that is already registered has no effect.
     */
    public final CopyOnWriteArraySet<SessionListener> mListeners = new CopyOnWriteArraySet<>();

    @Override
    public void onSessionEvent(long j, @NonNull String str) {
        Iterator<SessionListener> it = this.mListeners.iterator();
        while (it.hasNext()) {
            it.next().onSessionEvent(j, str);
        }
    }

    @Override
    public void onSessionDataEvent(long j, @NonNull String str, JSONObject json) {
        Iterator<SessionListener> it = this.mListeners.iterator();
        while (it.hasNext()) {
            it.next().onSessionDataEvent(j, str, json);
        }
    }

    public void addListener(SessionListener listener) {
        // Null listeners are ignored rather than stored.
        if (listener != null) {
            this.mListeners.add(listener);
        }
    }

    public void removeListener(SessionListener listener) {
        if (listener != null) {
            this.mListeners.remove(listener);
        }
    }

    @Override
    public void onSessionBatchEvent(long j, @NonNull String str, JSONObject json) {
        Iterator<SessionListener> it = this.mListeners.iterator();
        while (it.hasNext()) {
            it.next().onSessionBatchEvent(j, str, json);
        }
    }
}
