/*
 * A transition receives the new resource and a target exposing its current drawable, a setter and
 * its view. The shown implementations return true only when they set the drawable.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public interface Transition2<R> {
  boolean transition(R current, TransitionTarget adapter);

  interface TransitionTarget {
    @Nullable
    Drawable getDrawable();

    void setDrawable(Drawable drawable);

    View getView();
  }
}
