package unnamed;

public class ReflectiveProperty2 extends PropertyReferenceBase {

    public ReflectiveProperty2(PropertyHandle handle, String getterName, String getterSignature) {
        // handle must be a ClassDeclarationContainer or the cast throws. flags is 1 for a
        // non-mutable handle and 0 for a MutablePropertyHandle.
        super(NoReceiver.NO_RECEIVER, ((ClassDeclarationContainer) handle).getOwnerClass(), getterName, getterSignature, !(handle instanceof MutablePropertyHandle) ? 1 : 0);
    }

    /**
     * @param owner Owner class
     * @param getterName Getter simple name
     * @param getterSignature Getter signature
     */
    @SinceVersion(version = "1.4")
    public ReflectiveProperty2(Class owner, String getterName, String getterSignature, int flags) {
        super(NoReceiver.NO_RECEIVER, owner, getterName, getterSignature, flags);
    }

    /**
     * @param receiver Reflective property receiver
     * @param owner Owner class
     * @param getterName Getter simple name
     * @param getterSignature Getter signature
     */
    @SinceVersion(version = "1.4")
    public ReflectiveProperty2(Object receiver, Class owner, String getterName, String getterSignature, int flags) {
        super(receiver, owner, getterName, getterSignature, flags);
    }

    @Override
    public Object get() {
        // Calls the getter with no arguments.
        return getGetter().call();
    }

}
