/*
 * A property reference that can be both read and written. It passes its receiver, owner class,
 * name, signature and flags to ReflectiveProperty, and get and set forward to the getter and
 * setter that class provides.
 */
package unnamed;

public class MutablePropertyReference extends ReflectiveProperty {
   @SinceKotlin(
      version = "1.4"
   )
   public MutablePropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @SinceKotlin(
      version = "1.4"
   )
   public MutablePropertyReference(Class owner, String name, String signature, int flags) {
      super(CallableReference.NO_RECEIVER, owner, name, signature, flags);
   }

   public MutablePropertyReference(PropertyHandle handle, String name, String signature) {
      // The handle must be a ClassDeclarationContainer, or the cast throws. Flags become 0 when
      // the handle is a MutablePropertyHandle and 1 otherwise.
      super(CallableReference.NO_RECEIVER, ((ClassDeclarationContainer)handle).getJavaClass(), name, signature, !(handle instanceof MutablePropertyHandle) ? 1 : 0);
   }

   @Override
   public Object get(Object receiver) {
      return this.getGetter().call(receiver);
   }

   @Override
   public void set(Object receiver, Object value) {
      this.getSetter().call(receiver, value);
   }
}
