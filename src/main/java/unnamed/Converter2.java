package unnamed;

public interface Converter2<I, O> {

    /**
     * Applies the converter.
     *
     * @param i The input.
     * @return The output.
     */
    O apply(I i);
}
