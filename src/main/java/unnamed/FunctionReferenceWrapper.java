/*
 * Constructors that forward to FunctionReferenceBase, filling in a receiver, an owner class and
 * flags.
 */
package unnamed;

public class FunctionReferenceWrapper extends FunctionReferenceBase {
    /**
     * Uses NO_RECEIVER and the owner's container class. owner must be a ClassDeclarationContainer,
     * or the cast throws. Flags are 0 for a MutablePropertyHandle owner and 1 otherwise.
     */
    public FunctionReferenceWrapper(int arity, PropertyHandle owner, String name, String signature) {
        super(arity,  NoReceiver.NO_RECEIVER, ((ClassDeclarationContainer) owner).getContainer(), name, signature, !(owner instanceof MutablePropertyHandle) ? 1 : 0);
    }
    @SinceVersion(version = "1.4")
    public FunctionReferenceWrapper(int arity, Class ownerClass, String name, String signature, int flags) {
        super(arity,  NoReceiver.NO_RECEIVER, ownerClass, name, signature, flags);
    }
    @SinceVersion(version = "1.4")
    public FunctionReferenceWrapper(int arity, Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(arity, receiver, ownerClass, name, signature, flags);
    }
}
