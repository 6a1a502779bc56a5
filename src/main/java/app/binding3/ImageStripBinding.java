/*
 * Inflates or wraps a strip layout with a LinearLayout root that contains a ConstraintLayout, four
 * image views and two text views. inflate builds the tree without attaching, optionally adds it to
 * the parent and passes it to bind. bind resolves the seven children in field order and builds the
 * holder, or throws with the name of the first ID it could not find.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class ImageStripBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fadeInView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView leftSlideView;

  @NonNull
  public final ImageView rightSlideView;

  @NonNull
  public final ImageView slowFadeInView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Private constructor; bind is its only caller, once all seven lookups have returned non-null.
   */
  private ImageStripBinding(@NonNull LinearLayout rootView, @NonNull ImageView fadeInView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView leftSlideView,
      @NonNull ImageView rightSlideView, @NonNull ImageView slowFadeInView, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.fadeInView = fadeInView;
    this.clContainer = clContainer;
    this.leftSlideView = leftSlideView;
    this.rightSlideView = rightSlideView;
    this.slowFadeInView = slowFadeInView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params from the
    // parent, leaving the add to the next step.
    View root = inflater.inflate(R.layout.image_strip, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageStripBinding bind(@NonNull View rootView) {
    // The first absent child breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.resIdZ0;
      // Lookups run in this fixed order and stop at the first miss; e.g. if leftSlideView is
      // absent, the error names its ID and rightSlideView, slowFadeInView and both text views are
      // never searched.
      ImageView fadeInView = ViewBindings.findChildViewById(rootView, id);
      if (fadeInView == null) {
        break missingId;
      }

      id = R.id.resIdKb;
      // The clContainer is a ConstraintLayout child inside the LinearLayout root.
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.resIdIt;
      ImageView leftSlideView = ViewBindings.findChildViewById(rootView, id);
      if (leftSlideView == null) {
        break missingId;
      }

      id = R.id.resIdJt;
      ImageView rightSlideView = ViewBindings.findChildViewById(rootView, id);
      if (rightSlideView == null) {
        break missingId;
      }

      id = R.id.resIdKt;
      ImageView slowFadeInView = ViewBindings.findChildViewById(rootView, id);
      if (slowFadeInView == null) {
        break missingId;
      }

      id = R.id.resIdOv0;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This is the same ID constant that TwoTextBinding11 uses for its second text view.
      id = R.id.resIdXw0;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The LinearLayout cast is applied only here, so a root of another type throws
      // ClassCastException after the children were found, not the missing-view error.
      return new ImageStripBinding((LinearLayout) rootView, fadeInView, clContainer, leftSlideView,
          rightSlideView, slowFadeInView, titleView, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
