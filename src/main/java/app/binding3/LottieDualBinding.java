/*
 * Inflates or binds the lottie_dual layout: a LinearLayout root with two LottieAnimationView
 * instances and a message TextView. Each inflate path ends in bind, which looks up
 * loading_animation, success_animation and message in that order and stores them with the root.
 * The first one not found makes it throw a NullPointerException with that view's resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class LottieDualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final LottieAnimationView successAnimation;

  @NonNull
  public final TextView message;

  private LottieDualBinding(@NonNull LinearLayout root,
      @NonNull LottieAnimationView loadingAnimation,
      @NonNull LottieAnimationView successAnimation, @NonNull TextView message) {
    this.root = root;
    this.loadingAnimation = loadingAnimation;
    this.successAnimation = successAnimation;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieDualBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the result is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the layout root and not the parent; the
    // explicit addView handles attachment.
    View root = inflater.inflate(R.layout.lottie_dual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieDualBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // When both animations are missing, the error names loading_animation, since it is checked
    // first.
    missingId: {
      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.success_animation;
      LottieAnimationView successAnimation = ViewBindings.findChildViewById(rootView, id);
      if (successAnimation == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new LottieDualBinding((LinearLayout) rootView, loadingAnimation, successAnimation,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
