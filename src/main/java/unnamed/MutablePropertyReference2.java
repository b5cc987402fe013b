/*
 * Property reference base that computes its reflected form through ud6.j and forwards delegate,
 * getter and setter lookups to that reflected object, cast to fq3.
 */
package unnamed;

public abstract class MutablePropertyReference2 extends fx4
        implements fq3 {
    public MutablePropertyReference2() {
    }

    @k97(version = "1.1")
    public MutablePropertyReference2(Object receiver) {
        super(receiver);
    }

    @k97(version = "1.4")
    public MutablePropertyReference2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public qp3 computeReflected() {
        return ud6.j(this);
    }

    @Override
    @k97(version = "1.1")
    public Object getDelegate() {
        return ((fq3) getReflected()).getDelegate();
    }

    @Override
    public lq3.a_2 getGetter() {
        return ((fq3) getReflected()).getGetter();
    }

    @Override
    public fq3.a_2 getSetter() {
        return ((fq3) getReflected()).getSetter();
    }

    @Override
    public Object invoke() {
        // Invoking with no arguments reads the property's current value through get.
        return get();
    }
}
