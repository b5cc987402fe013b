/*
 * Transition set that plays a fade-out, a bounds change and a fade-in one after another. Both
 * constructors install them; the XML one sets sequential ordering after super, so it overrides any
 * ordering read from attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

public class OrderedTransitionSet extends TransitionSet {

  public OrderedTransitionSet() {
    initTransitions();
  }

  public OrderedTransitionSet(Context context, AttributeSet attrs) {
    super(context, attrs);
    initTransitions();
  }

  public final void initTransitions() {
    setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
    addTransition(new Fade(Fade.OUT))
        .addTransition(new ChangeBounds())
        .addTransition(new Fade(Fade.IN));
  }
}
