/*
 * Picks a transition for each load. Memory-cache hits get no animation. All other loads share one
 * lazily created CrossFadeTransition built with this factory's duration and cross-fade flag.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class CrossFadeFactory implements TransitionFactory<Drawable> {
  private CrossFadeTransition crossFade;
  private final int durationMs;
  private final boolean crossFadeEnabled;

  protected CrossFadeFactory(int durationMs, boolean crossFadeEnabled) {
    this.durationMs = durationMs;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  /**
   * The first non-cache load creates the transition, and later calls return that same instance.
   */
  private Transition2<Drawable> getOrCreateCrossFade() {
    if (crossFade == null) {
      crossFade = new CrossFadeTransition(durationMs, crossFadeEnabled);
    }
    return crossFade;
  }

  @Override
  public Transition2<Drawable> buildTransition(
          DataSource dataSource, boolean isFirstResource) {
    return dataSource == DataSource.MEMORY_CACHE
            ? NoTransition.noTransition()
            : getOrCreateCrossFade();
  }

  public static class Builder {
    private final int durationMs;
    /**
     * No builder method assigns this flag, so built factories receive false.
     */
    private boolean crossFadeEnabled;

    public Builder() {
      // Default fade duration of 300 ms.
      this(300);
    }

    public CrossFadeFactory build() {
      return new CrossFadeFactory(durationMs, crossFadeEnabled);
    }

    public Builder(int durationMs) {
      this.durationMs = durationMs;
    }
  }
}
