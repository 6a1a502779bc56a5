/*
 * Holds references to the views of a ConstraintLayout-rooted overlay: a Lottie animation, an icon,
 * two texts and two guidelines. Only bind is offered, so callers must inflate the layout
 * themselves and pass its root. bind checks each id in turn and throws with the first one not
 * found.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class LottieOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView anim;

  /**
   * A Guideline only positions other views. It is still required, so removing it from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the fields in alphabetical order, not the lookup order used by bind.
   */
  private LottieOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView anim, @NonNull Guideline endGuide, @NonNull ImageView icon,
      @NonNull Guideline startGuide, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.anim = anim;
    this.endGuide = endGuide;
    this.icon = icon;
    this.startGuide = startGuide;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieOverlayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order title, icon, start_guide, end_guide, anim, subtitle. When several
    // views are missing, only the first in this order is named in the exception.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.anim;
      LottieAnimationView anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed. A root that has every child but is
      // not a ConstraintLayout fails here with ClassCastException.
      return new LottieOverlayBinding((ConstraintLayout) rootView, anim, endGuide, icon,
          startGuide, subtitle, title);
    }
    // Reached only through a break, with id holding the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
