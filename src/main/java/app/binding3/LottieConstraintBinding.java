/*
 * Binds an already inflated ConstraintLayout that holds a Lottie animation and a text view for an
 * empty state; there is no inflate method, so callers must supply the root view themselves.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvivio.basic.R;

public final class LottieConstraintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavEmpty;

  @NonNull
  public final TextView tvEmpty;

  private LottieConstraintBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavEmpty, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.lavEmpty = lavEmpty;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieConstraintBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id set.
    int id;
    missingId: {
      id = R.id.lav_empty;
      LottieAnimationView lavEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lavEmpty == null) {
        break missingId;
      }

      // The text view's id is lottie_empty_text; it is exposed as tvEmpty.
      id = R.id.lottie_empty_text;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after both lookups, so a wrong root type that still has
      // both children throws ClassCastException here.
      return new LottieConstraintBinding((ConstraintLayout) rootView, lavEmpty, tvEmpty);
    }
    // The id left set by the failed check names the absent child in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
