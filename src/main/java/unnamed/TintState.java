/*
 * Mutable holder for a tint colour list and blend mode, each paired with a flag recording whether
 * it was set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import androidx.annotation.RestrictTo;

/**
 * 保存色调列表、色调模式以及两者是否已设置。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class TintState {
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean hasTintList;
    public boolean hasTintMode;

    /**
     * 重置此类上所有值的方法。
     */
    public void reset() {
        // Values and flags are cleared together, so after a reset neither value counts as set.
        tintList = null;
        hasTintMode = false;
        tintMode = null;
        hasTintList = false;
    }
}
