/*
 * Interface extending mk0 with a single boolean getValue() accessor.
 */
package unnamed;

public interface BoolValue extends mk0 {
    boolean getValue();
}
