/*
 * Supplies a piece of text, which may be null. Its use is restricted to the library group.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public interface TextProvider {
    public @Nullable CharSequence getText();
}
