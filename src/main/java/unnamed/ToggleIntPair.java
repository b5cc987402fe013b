/*
 * Holds an active pair of ints taken from defaults or from an optional alternate pair. A flipped
 * flag swaps which alternate value lands in which slot. setDefault cancels the alternate, and
 * setAlternate applies its values at once. In both setters an UNSET_VALUE argument leaves that
 * active slot unchanged. getSelected and getUnselected choose a slot by flipped.
 */
package unnamed;

public class ToggleIntPair {
    public static final int UNSET_VALUE = Integer.MIN_VALUE;

    public int defaultFirst = 0;
    public int defaultSecond = 0;

    public int alternateFirst = UNSET_VALUE;
    public int alternateSecond = UNSET_VALUE;

    public int activeFirst = 0;
    public int activeSecond = 0;

    public boolean flipped = false;
    public boolean alternateSet = false;

    public void setDefault(int first, int second) {
        // Only the alternate flag is cleared; earlier alternate values stay stored, and a later
        // flip falls back to the defaults.
        alternateSet = false;
        if (first != UNSET_VALUE) {
            defaultFirst = first;
            activeFirst = defaultFirst;
        }
        if (second != UNSET_VALUE) {
            defaultSecond = second;
            activeSecond = defaultSecond;
        }
    }

    public void setFlipped(boolean shouldBeFlipped) {
        if (shouldBeFlipped == this.flipped) {
            return;
        }
        flipped = shouldBeFlipped;
        if (alternateSet) {
            if (flipped) {
                // With alternate (5, UNSET) and defaults (1, 2), flipping gives activeFirst 1 (no
                // alternate second) and activeSecond 5.
                activeFirst = alternateSecond == UNSET_VALUE ? defaultFirst : alternateSecond;
                activeSecond = alternateFirst == UNSET_VALUE ? defaultSecond : alternateFirst;
            } else {
                activeFirst = alternateFirst == UNSET_VALUE ? defaultFirst : alternateFirst;
                activeSecond = alternateSecond == UNSET_VALUE ? defaultSecond : alternateSecond;
            }
        } else {
            // Without an alternate, flipping restores the defaults in their own slots, discarding
            // no-op values.
            activeFirst = defaultFirst;
            activeSecond = defaultSecond;
        }
    }

    public void setAlternate(int first, int second) {
        alternateFirst = first;
        alternateSecond = second;
        alternateSet = true;

        if (flipped) {
            if (second != UNSET_VALUE) {
                activeFirst = second;
            }
            if (first != UNSET_VALUE) {
                activeSecond = first;
            }
        } else {
            if (first != UNSET_VALUE) {
                activeFirst = first;
            }
            if (second != UNSET_VALUE) {
                activeSecond = second;
            }
        }
    }

    public int getSelected() {
        // Flipped picks activeFirst; otherwise activeSecond is selected.
        return flipped ? activeFirst : activeSecond;
    }

    public int getActiveFirst() {
        return activeFirst;
    }

    public int getActiveSecond() {
        return activeSecond;
    }

    public int getUnselected() {
        return flipped ? activeSecond : activeFirst;
    }
}
