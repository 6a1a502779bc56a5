/*
 * Collects an animation view, a button, a rounded image, a progress bar and two text views under a
 * LinearLayout root. Only bind is provided, so the caller supplies an already inflated tree. bind
 * looks up each child by id, reuses the root as the container field, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LottieLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final Button button;

  @NonNull
  public final RoundedImageView image;

  /**
   * container holds the same object as rootView, so changes made through either reference affect
   * one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private LottieLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull Button button,
      @NonNull RoundedImageView image, @NonNull LinearLayout container,
      @NonNull ProgressBar progress, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.animation = animation;
    this.button = button;
    this.image = image;
    this.container = container;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.lottieAnimation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.lottieButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.lottieImage;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The container is the root itself rather than a child, so it needs no lookup and no null
      // check. This cast throws a ClassCastException at once if the root is not a LinearLayout,
      // before the later lookups run.
      LinearLayout container = (LinearLayout) rootView;

      // id still equals R.id.lottieImage until this assignment, but the container step cannot
      // break out, so the reported id always matches the lookup that failed.
      id = R.id.lottieProgress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.lottieTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.lottieSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new LottieLayoutBinding((LinearLayout) rootView, animation, button, image, container,
          progress, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
