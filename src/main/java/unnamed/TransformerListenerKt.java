/*
 * Gives two static entry points for reporting a transformer's start and error to a listener for an
 * input media item; both method bodies are empty, so calling them has no effect.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.transformer.Transformer;

public final class TransformerListenerKt {
    public static void notifyStarted(Transformer.Listener listener, MediaItem inputMediaItem) {
    }

    public static void notifyError(Transformer.Listener listener, MediaItem inputMediaItem, Exception e) {
    }


}
