package unnamed;

import java.util.Comparator;

/**
 * Compares two objects by the values the given encoder produces for them.
 */
public class EncodedComparator implements Comparator {


    /**
     * The encoder used by this comparator.
     */
    public final StringEncoder encoder;


    /**
     * Constructs a new instance without an encoder.
     */
    public EncodedComparator() {
        // compare needs an encoder; with null it throws NullPointerException, which the catch does
        // not cover.
        this.encoder = null;
    }


    /**
     * Constructs a new instance using the given encoder.
     *
     * @param encoder The encoder to use when comparing
     */
    public EncodedComparator(StringEncoder encoder) {
        this.encoder = encoder;
    }


    /**
     * Compares the given objects by their encoded forms; returns 0 if encoding fails.
     *
     * @param o1 The first object to be encoded and compared
     * @param o2 The second object to be encoded and compared
     * @return An integer as per {@link Comparator#compare(Object,Object)}
     */
    @Override
    public int compare(Object o1, Object o2) {

        int compareCode = 0;

        try {

            // Both encoded values must be Comparable and mutually comparable, or a
            // ClassCastException escapes.
            Comparable s1 = (Comparable) this.encoder.encode(o1);
            Comparable s2 = (Comparable) this.encoder.encode(o2);
            compareCode = s1.compareTo(s2);
        } catch (SdkException ignored) {
        }

        // An SdkException during encoding makes the pair compare as equal.
        return compareCode;
    }

}
