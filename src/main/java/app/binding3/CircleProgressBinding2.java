/*
 * Binds an already inflated view tree with a ConstraintLayout root to typed fields: a circular
 * progress view, two image buttons and a text view. There is no inflate method here, so callers
 * inflate the layout themselves and pass its root to bind. bind checks all four children in a
 * fixed order before it builds the holder, whose fields are final.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.obvivio.basic.R;

public final class CircleProgressBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleProgress progressView;

  @NonNull
  public final ImageButton ibWaterTrackMinus;

  @NonNull
  public final ImageButton ibWaterTrackPlus;

  @NonNull
  public final AppCompatTextView tvGlassVolume;

  private CircleProgressBinding2(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgress progress, @NonNull ImageButton firstButton,
      @NonNull ImageButton secondButton, @NonNull AppCompatTextView valueView) {
    this.rootView = rootView;
    this.progressView = progress;
    // image_button_first is stored as ibWaterTrackMinus and image_button_second as
    // ibWaterTrackPlus, so the field names follow that lookup order.
    this.ibWaterTrackMinus = firstButton;
    this.ibWaterTrackPlus = secondButton;
    this.tvGlassVolume = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleProgressBinding2 bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    // id is overwritten before each lookup, so on break it holds the missing one; lookups stop at
    // the first miss, e.g. with both buttons absent the error names image_button_first.
    missingId: {
      id = R.id.circle_progress;
      CircleProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.image_button_first;
      ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.image_button_second;
      ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.tv_progress_value;
      AppCompatTextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new CircleProgressBinding2((ConstraintLayout) rootView, progress, firstButton,
          secondButton, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
