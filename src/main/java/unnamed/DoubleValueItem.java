/*
 * Holds a double value, passing it to the parent tagged with ValueConstants.DOUBLE_TYPE.
 */
package unnamed;

public class DoubleValueItem extends DoubleBaseValue {

    public DoubleValueItem(double value) {
        super(ValueConstants.DOUBLE_TYPE, value);
    }
}
