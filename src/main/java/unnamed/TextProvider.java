package unnamed;

import androidx.annotation.Nullable;

@ApiLevel(ApiLevel.Scope.LIBRARY_GROUP_PREFIX)
public interface TextProvider {
    /**
     * May return null, so callers must check the result.
     */
    public @Nullable CharSequence getText();
}
