/*
 * Binds the layout_lottie layout, a LinearLayout root holding a Lottie animation view. inflate
 * inflates without attaching, optionally adds the view to the parent, then defers to bind. bind
 * needs only the animation id; the container field is the root itself, so the constructed binding
 * holds the same LinearLayout twice.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class LottieAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final LinearLayout container;

  private LottieAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull LinearLayout container) {
    // rootView and container receive the same object from bind, so changes through either affect
    // the one root.
    this.rootView = rootView;
    this.animation = animation;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the explicit addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieAnimationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The animation is the only child looked up, so it is the only id this binding can report as
      // missing.
      id = R.id.resIdLottieAnimation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      // The container is the root cast directly rather than a looked-up child, so it cannot be
      // missing; only a non-LinearLayout root fails here, with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new LottieAnimationBinding((LinearLayout) rootView, animation, container);
    }
    // Reached only when the animation lookup returned null, so the message always names
    // resIdLottieAnimation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
