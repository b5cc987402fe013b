/*
 * Holds a fixed list of keyframes for a KeyframeSource and reports when it has nothing left to
 * animate.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keyframe list
 */
public abstract class KeyframeListWrapper<V, O> implements KeyframeSource<V, O> {
    public final List<EntryWrapper<V>> values;

    /**
     * A single value is wrapped in an immutable one-element list.
     */
    public KeyframeListWrapper(V keyframeValue) {
        this(Collections.singletonList(new EntryWrapper<V>(keyframeValue)));
    }

    public KeyframeListWrapper(List<EntryWrapper<V>> keyframes) {
        this.values = keyframes;
    }

    @Override
    public List<EntryWrapper<V>> getKeyframes() {
        return values;
    }

    /**
     * Finished when the list is empty, or when its single keyframe reports isDone. A list of two
     * or more never counts as finished here.
     */
    @Override
    public boolean isFinished() {
        return values.isEmpty() || (values.size() == 1 && values.get(0).isDone());
    }

    /**
     * An empty list gives an empty string.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        if (!values.isEmpty()) {
            sb.append("values=").append(Arrays.toString(values.toArray()));
        }
        return sb.toString();
    }
}
