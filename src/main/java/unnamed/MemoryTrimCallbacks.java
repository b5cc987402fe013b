/*
 * Registers as both an activity attacher and a memory callback, yet every body here does nothing,
 * so attaching has no effect.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/** A {@link ComponentCallbacks2} implementation that ignores the callbacks it receives. */
@RequiresApi(26)
public final class MemoryTrimCallbacks implements ActivityAttacher, ComponentCallbacks2 {
  @Override
  public void onLowMemory() {
    // Low-memory notices are routed through onTrimMemory so one handler covers both paths; with
    // its empty body nothing results.
    onTrimMemory(TRIM_MEMORY_UI_HIDDEN);
  }

  @Override
  public void onTrimMemory(int level) {
    // No-op.
  }

  @Override
  public void onConfigurationChanged(@NonNull Configuration configuration) {
    // No-op.
  }

  @Override
  public void attach(Activity activity) {
    // No-op.
  }
}
