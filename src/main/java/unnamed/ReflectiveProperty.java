/*
 * Mutable property reference backed by reflection. computeReflected obtains the reflected property
 * from Reflection.mutableProperty1. The delegate, getter and setter lookups cast that reflected
 * object to ReflectiveGetterSetter and forward to it. invoke forwards to get, and the constructors
 * pass their arguments straight to fx4.
 */
package unnamed;

public abstract class ReflectiveProperty extends fx4 implements ReflectiveGetterSetter {
    public ReflectiveProperty() {
    }

    @SinceKotlin(version = "1.1")
    public ReflectiveProperty(Object receiver) {
        super(receiver);
    }

    @SinceKotlin(version = "1.4")
    public ReflectiveProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public KCallable computeReflected() {
        return Reflection.mutableProperty1(this);
    }

    @SinceKotlin(version = "1.1")
    @Override
    public Object getDelegate(Object receiver) {
        return ((ReflectiveGetterSetter)getReflected()).getDelegate(receiver);
    }

    @Override
    public ReadableProperty.Getter getGetter() {
        return ((ReflectiveGetterSetter)getReflected()).getGetter();
    }

    @Override
    public ReflectiveGetterSetter.Setter getSetter() {
        return ((ReflectiveGetterSetter)getReflected()).getSetter();
    }

    @Override
    public Object invoke(Object receiver) {
        return get(receiver);
    }
}
