/*
 * Replaces the target's drawable with a TransitionDrawable. It fades from the previous image to
 * the new one over durationMs and returns true, meaning it set the drawable itself.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition2<Drawable> {
  private final int durationMs;
  private final boolean crossFadeEnabled;

  public CrossFadeTransition(int durationMs, boolean crossFadeEnabled) {
    this.durationMs = durationMs;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  @Override
  public boolean transition(Drawable current, TransitionTarget adapter) {
    Drawable previous = adapter.getDrawable();
    // An empty target gets a transparent color drawable, so the new image fades in from nothing.
    if (previous == null) {
      previous = new ColorDrawable(Color.TRANSPARENT);
    }
    final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, current});
    // When enabled, the first layer fades out as the second fades in. Otherwise the second layer
    // is drawn over the first as it becomes opaque.
    transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
    transitionDrawable.startTransition(durationMs);
    adapter.setDrawable(transitionDrawable);
    return true;
  }
}
