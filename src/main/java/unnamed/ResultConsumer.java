/*
 * Keeps the most recently accepted gx1 value, replacing any earlier one.
 */
package unnamed;

public final class ResultConsumer implements w51<gx1> {

    public gx1 value;

    @Override
    public void accept(gx1 t) {
        value = t;
    }

}
