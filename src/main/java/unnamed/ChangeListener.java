/*
 * Declares a one-method callback whose argument is itself a ChangeListener.
 */
package unnamed;

public interface ChangeListener {
     public void onChanged(ChangeListener listener);
}
