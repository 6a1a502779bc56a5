/*
 * Binds a layout holding an animation view and a message text to typed fields. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up the two children by id,
 * throws on the first one absent and casts the root to ConstraintLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class LottieTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView message;

  private LottieTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull TextView message) {
    this.rootView = rootView;
    this.animation = animation;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params generated from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so bind always gets the layout root; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.lottie_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      // The message field maps to the animationMessage id, which is the name the exception
      // reports.
      id = R.id.animationMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Reached only once both views are found; a root of another type fails here with
      // ClassCastException.
      return new LottieTextBinding((ConstraintLayout) rootView, animation, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
