/*
 * Gives typed access to the two views of an animation layout. inflate builds the layout and hands
 * its root to bind, which looks up the LottieAnimationView and the message TextView by id and
 * keeps them with the root. A missing view ends binding with a NullPointerException naming the
 * resource, so callers get either a complete binding or none.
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

public final class AnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView tvAnimationMessage;

  private AnimationBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottieAnimationView,
      @NonNull TextView tvAnimationMessage) {
    this.rootView = rootView;
    this.lottieAnimationView = lottieAnimationView;
    this.tvAnimationMessage = tvAnimationMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static AnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself; a given
    // parent still supplies layout parameters. When attachToParent is true, parent must be
    // non-null because addView is then called on it.
    View root = inflater.inflate(com.obvivio.basic.R.layout.animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.tvAnimationMessage;
      TextView tvAnimationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimationMessage == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if bind is
      // given a root that is not a LinearLayout.
      return new AnimationBinding((LinearLayout) rootView, lottieAnimationView, tvAnimationMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
