/*
 * Finds or attaches a PhotoHolderFragment, added without a container under the fixed TAG, on an
 * activity's support fragment manager or on a fragment's child manager.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class PhotoFragmentHelper {

    public static final String TAG = "com.huantansheng.easyphotos";

    public final PhotoHolderFragment findFragment(FragmentManager fragmentManager) {
        return (PhotoHolderFragment) fragmentManager.findFragmentByTag(TAG);
    }

    public final PhotoHolderFragment getOrCreateFragment(FragmentManager fragmentManager) {
        // Looking up by TAG first makes repeated calls return the same instance instead of adding
        // a second fragment.
        PhotoHolderFragment easyPhotosFragment = findFragment(fragmentManager);
        if (easyPhotosFragment == null) {
            easyPhotosFragment = new PhotoHolderFragment();
            fragmentManager.beginTransaction().add(easyPhotosFragment, TAG).j();
            fragmentManager.e();
        }
        return easyPhotosFragment;
    }

    public static PhotoHolderFragment fromFragment(Fragment fragment) {
        // A fresh helper per call holds no state of its own; the fragment manager keeps the
        // instance between calls.
        return new PhotoFragmentHelper().getOrCreateFragment(fragment.getChildFragmentManager());
    }

    public static PhotoHolderFragment fromActivity(FragmentActivity activity) {
        return new PhotoFragmentHelper().getOrCreateFragment(activity.getSupportFragmentManager());
    }
}
