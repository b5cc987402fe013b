/*
 * Defines twelve fixed steps, indexes 0 to 9 with alternating flags plus an unflagged and a
 * flagged 10, and moves between and orders them through the shared slots table.
 */
package unnamed;

public class ToggleStep {
    public static final ToggleStep slotZero = new ToggleStep(0, false);
    public static final ToggleStep slotOne = new ToggleStep(1, true);
    public static final ToggleStep slotTwo = new ToggleStep(2, false);
    public static final ToggleStep slotThree = new ToggleStep(3, true);
    public static final ToggleStep slotFour = new ToggleStep(4, false);
    public static final ToggleStep slotFive = new ToggleStep(5, true);
    public static final ToggleStep slotSix = new ToggleStep(6, false);
    public static final ToggleStep slotSeven = new ToggleStep(7, true);
    public static final ToggleStep slotEight = new ToggleStep(8, false);
    public static final ToggleStep slotNine = new ToggleStep(9, true);
    public static final ToggleStep slotTenOff = new ToggleStep(10, false);
    public static final ToggleStep slotTenOn = new ToggleStep(10, true);
    /**
     * Array position matches index for 0 to 9; slotTenOff sits at 10 and slotTenOn at 11.
     */
    public static final ToggleStep[] slots = new ToggleStep[]{
            slotZero, slotOne, slotTwo, slotThree, slotFour,
            slotFive, slotSix, slotSeven, slotEight, slotNine,
            slotTenOff, slotTenOn
    };

    public final int index;
    public final boolean flag;

    public ToggleStep(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

    /**
     * Flagged steps stay put; an unflagged one moves one slot on, e.g. slotFour to slotFive,
     * slotTenOff to slotTenOn.
     */
    public ToggleStep next() {
        return flag ? this : slots[index + 1];
    }

    /**
     * Unflagged steps stay put; a flagged one steps back one slot, but drops to slotZero when that
     * neighbour is flagged, e.g. slotTenOn via slotNine.
     */
    public ToggleStep previous() {
        if (flag) {
            ToggleStep candidate = slots[index - 1];
            return candidate.flag ? slotZero : candidate;
        }
        return this;
    }

    /**
     * Equal indexes count as before only for an unflagged step or the slotNine instance itself, so
     * slotTenOff is before slotTenOn but not the reverse.
     */
    public boolean isBefore(ToggleStep other) {
        return index < other.index
                || ((!flag || slotNine == this) && index == other.index);
    }
}
