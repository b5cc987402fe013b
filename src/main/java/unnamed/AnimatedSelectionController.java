/*
 * Declares a selection controller whose mutating methods each return an
 * AnimatedSelectionController, so calls can be chained. Two getters expose state objects, and one
 * method builds a ValueAnimator for a given item count.
 */
package unnamed;

import android.animation.ValueAnimator;
import androidx.annotation.NonNull;

public interface AnimatedSelectionController {

	AnimatedSelectionController setListener(@NonNull SelectionListener listener);

	@NonNull
	SelectionState getCurrentState();

	/**
	 * Despite its name, this returns a RefreshLayout rather than a SelectionState.
	 */
	@NonNull
	RefreshLayout getSelectionState();

	AnimatedSelectionController setMode(int i);

	AnimatedSelectionController select(@NonNull SelectionItem item, boolean allowReselect);

	AnimatedSelectionController deselect(@NonNull SelectionItem item, boolean allowReselect);

	AnimatedSelectionController insert(@NonNull SelectionItem item, int index);

	AnimatedSelectionController remove(@NonNull SelectionItem item);

	AnimatedSelectionController reset();

	AnimatedSelectionController setEnabled(boolean enabled);

	AnimatedSelectionController setStateAt(int index, boolean checked);

	ValueAnimator createAnimator(int itemCount);
}
