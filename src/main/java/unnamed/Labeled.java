package unnamed;

import androidx.annotation.Nullable;

/**
 * Something that may carry a label.
 */
public interface Labeled {
	/**
	 * @return The label, or null.
	 */
	@Nullable
	String getLabel();
}
