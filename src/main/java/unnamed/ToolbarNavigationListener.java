/*
 * Keeps weak references to a CollapsingToolbarLayout and a Toolbar, so listening to navigation
 * does not keep those views alive. The base class works out the title and icon for each
 * destination, and the overrides here apply them. If either view has been collected, the next
 * destination change unregisters this listener instead of updating anything.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.ui.AbstractAppBarOnDestinationChangedListener;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.transition.TransitionManager;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.lang.ref.WeakReference;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Updates the title of a {@link CollapsingToolbarLayout} and the navigation icon of a
 * {@link Toolbar} when the destination changes.
 */
@ApiLevel(ApiLevel.Level.LIBRARY)
public class ToolbarNavigationListener extends AbstractAppBarOnDestinationChangedListener {

	public final WeakReference<Toolbar> toolbarRef;

	public final WeakReference<CollapsingToolbarLayout> collapsingLayoutRef;

	public ToolbarNavigationListener(@NonNull CollapsingToolbarLayout toolbarLayout,
			@NonNull Toolbar toolbar, @NonNull AppBarConfiguration configuration) {
		// The base class takes its context from the collapsing layout.
		super(toolbarLayout.getContext(), configuration);

		collapsingLayoutRef = new WeakReference<CollapsingToolbarLayout>(
				toolbarLayout);

		toolbarRef = new WeakReference<Toolbar>(toolbar);
	}

	@Override
	public void onDestinationChanged(@NonNull NavController controller,
			@NonNull NavDestination destination, @Nullable Bundle arguments) {
		CollapsingToolbarLayout collapsingLayout = collapsingLayoutRef.get();
		Toolbar toolbar = toolbarRef.get();
		// Both views must still exist. Otherwise the listener removes itself, and the base
		// handling is skipped for this change.
		if (collapsingLayout == null || toolbar == null) {
			// Remove the listener once the layout or the toolbar is gone
			controller.removeOnDestinationChangedListener(this);
			return;
		}
		super.onDestinationChanged(controller, destination, arguments);
	}

	@Override
	public void setNavigationIcon(Drawable icon, @StringRes int contentDescription) {
		Toolbar toolbar = toolbarRef.get();
		if (toolbar == null) {
			return;
		}
		// Animates only when an existing icon is being removed.
		boolean animate = icon == null && toolbar.getNavigationIcon() != null;
		toolbar.setNavigationIcon(icon);
		toolbar.setNavigationContentDescription(contentDescription);
		if (animate) {
			TransitionManager.beginDelayedTransition(toolbar);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		CollapsingToolbarLayout collapsingLayout = collapsingLayoutRef.get();
		// The title goes to the collapsing layout, not the toolbar, and is dropped if the layout
		// has been collected.
		if (collapsingLayout != null) {
			collapsingLayout.setTitle(title);
		}
	}
}
