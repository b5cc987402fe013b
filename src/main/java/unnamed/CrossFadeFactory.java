package unnamed;

import android.graphics.drawable.Drawable;

/** Factory for an animation that cross fades a the new resource with any previous resource. */
public class CrossFadeFactory implements TransitionFactory<Drawable> {
  public final int duration;
  public final boolean crossFadeEnabled;

  public CrossFadeTransition crossFadeTransition;

  public static class Builder {
    /** The default duration for the default cross fade factory. */
    public static final int DEFAULT_DURATION_MS = 300;

    public final int duration;

    public boolean crossFadeEnabled;

    public Builder() {
      this(DEFAULT_DURATION_MS);
    }

    /** @param duration The duration of the cross fade animation. */
    public Builder(int duration) {
      this.duration = duration;
    }

    /**
     * Enables or disables cross fading for the built factory.
     *
     * <p>Defaults to false.
     */
    public Builder setCrossFadeEnabled(boolean isCrossFadeEnabled) {
      this.crossFadeEnabled = isCrossFadeEnabled;
      return this;
    }

    public CrossFadeFactory build() {
      return new CrossFadeFactory(duration, crossFadeEnabled);
    }
  }

  public CrossFadeFactory(int duration, boolean crossFadeEnabled) {
    this.duration = duration;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  @Override
  public Transition<Drawable> build(DataSource2 dataSource, boolean isFirstResource) {
    // Loads from the memory cache show at once with no transition; every other source gets the
    // cross fade.
    if (dataSource == DataSource2.MEMORY_CACHE) {
      return NoTransition.get();
    } else {
      return getCrossFadeTransition();
    }
  }

  /**
   * One transition is created on first use and shared by every later build call.
   */
  public final Transition<Drawable> getCrossFadeTransition() {
    if (crossFadeTransition == null) {
      crossFadeTransition = new CrossFadeTransition(duration, crossFadeEnabled);
    }
    return crossFadeTransition;
  }
}
