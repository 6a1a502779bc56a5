/*
 * Exposes the views of a ConstraintLayout-rooted item holding a label, a Lottie animation, a
 * rounded image and a subtitle. bind finds the four children in order and throws, naming the first
 * id that is not present. ChallengeItemBinding.bind calls it on its avatarPanel child to build the
 * nested avatar binding.
 */
package app.challenge.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

public final class RoundedImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView label;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView subtitle;

  /**
   * Same object as root, filled by casting the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout container;

  private RoundedImageBinding(@NonNull ConstraintLayout root, @NonNull TextView label,
      @NonNull LottieAnimationView animation, @NonNull RoundedImageView image,
      @NonNull TextView subtitle, @NonNull ConstraintLayout container) {
    this.root = root;
    this.label = label;
    this.animation = animation;
    this.image = image;
    this.subtitle = subtitle;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoundedImageBinding bind(@NonNull View view) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animation = ViewBindings.findChildViewById(view, id);
      if (animation == null) {
        break missingId;
      }

      // The image field comes from id roundedImage, and the subtitle from imageSubtitle.
      id = R.id.roundedImage;
      RoundedImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast happens after all lookups. A non-ConstraintLayout root with all four children
      // fails with ClassCastException, while a missing child fails first with the named-id error.
      ConstraintLayout container = (ConstraintLayout) view;

      return new RoundedImageBinding((ConstraintLayout) view, label, animation, image, subtitle,
          container);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
