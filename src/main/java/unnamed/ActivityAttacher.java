/*
 * Declares one callback that receives the Activity to attach to.
 */
package unnamed;

import android.app.Activity;

public interface ActivityAttacher {

    void attach(Activity activity);
}
