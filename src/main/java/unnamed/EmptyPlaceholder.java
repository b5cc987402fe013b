/*
 * Passes zero and null to the base placeholder as fixed arguments.
 */
package unnamed;

public final class EmptyPlaceholder extends BasePlaceholder {

    public EmptyPlaceholder(){
        super(0, null);
    }
}
