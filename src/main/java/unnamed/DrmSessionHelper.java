/*
 * Static helpers that provide no DRM support. prepare and release do nothing.
 * getUnsupportedManager returns DrmSessionManager.DRM_UNSUPPORTED, and acquireSession returns
 * DrmSessionReference.EMPTY whatever its arguments.
 */
package unnamed;

import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import androidx.annotation.Nullable;

public final class DrmSessionHelper {

  static {
    DrmSessionManager manager = DrmSessionManager.DRM_UNSUPPORTED;
  }

  /**
   * 空操作（空实现）。
   */
  public static void prepare(DrmSessionManager drmSessionManager) {}

  /** 同样空操作。 */
  public static void release(DrmSessionManager drmSessionManager) {}

  /**
   * 返回不支持 DRM 的 DrmSessionManager。
   */
  @Deprecated
  public static DrmSessionManager getUnsupportedManager() {
    return DrmSessionManager.DRM_UNSUPPORTED;
  }

  /**
   * 返回空的会话引用。
   */
  public static DrmSessionManager.DrmSessionReference acquireSession(
      DrmSessionManager drmSessionManager,
      Looper playbackLooper,
      @Nullable DrmSessionEventListener.EventDispatcher eventDispatcher,
      Format format) {
    // The manager, looper, dispatcher and format are not read, so every call gets the same shared
    // empty reference.
    return DrmSessionManager.DrmSessionReference.EMPTY;
  }
}
