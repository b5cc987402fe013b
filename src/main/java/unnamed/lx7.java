/*
 * Spinner adapter contract with a drop-down theme that can be set, plus a helper that keeps a
 * matching inflater. A null theme falls back to the context's inflater, and the context's own
 * theme reuses that inflater. Any other theme wraps the context in a ContextThemeWrapper.
 * getDropDownTheme returns null only when no drop-down inflater is set.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.SpinnerAdapter;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.annotation.NonNull;

public interface lx7 extends SpinnerAdapter {

  @Nullable
  Resources.Theme getDropDownViewTheme();

  void setDropDownViewTheme(@Nullable Resources.Theme theme);

  final class ThemedInflaterHelper {
    public LayoutInflater dropDownInflater;
    public final Context context;
    public final LayoutInflater baseInflater;

    public ThemedInflaterHelper(@NonNull Context context) {
      this.context = context;
      this.baseInflater = LayoutInflater.from(context);
    }

    public void setDropDownTheme(@Nullable Resources.Theme theme) {
      if (theme == null) {
        dropDownInflater = null;
      } else if (theme == context.getTheme()) {
        dropDownInflater = baseInflater;
      } else {
        dropDownInflater = LayoutInflater.from(new ContextThemeWrapper(context, theme));
      }
    }

    @NonNull
    public LayoutInflater getDropDownInflater() {
      return dropDownInflater != null ? dropDownInflater : baseInflater;
    }

    @Nullable
    public Resources.Theme getDropDownTheme() {
      return dropDownInflater != null ? dropDownInflater.getContext().getTheme() : null;
    }
  }
}
