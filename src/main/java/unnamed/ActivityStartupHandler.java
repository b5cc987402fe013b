package unnamed;

import android.app.Activity;
import androidx.annotation.RequiresApi;

/**
 * No-op attacher for API level 26 and above.
 */
@RequiresApi(26)
public final class ActivityStartupHandler
    implements ActivityAttacher {

  /**
   * Empty body: on these API levels attach does nothing to the activity.
   */
  @Override
  public void attach(Activity activity) {
  }

}
