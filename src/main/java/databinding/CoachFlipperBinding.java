package databinding;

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

/**
 * Holds the views of the coach flipper layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class CoachFlipperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View startFlipping;

  @NonNull
  public final LottieAnimationView getOutAnimation;

  @NonNull
  public final View stopFlipping;

  private CoachFlipperBinding(@NonNull LinearLayout rootView, @NonNull View startFlipping, @NonNull LottieAnimationView getOutAnimation, @NonNull View stopFlipping) {
    this.rootView = rootView;
    this.startFlipping = startFlipping;
    this.getOutAnimation = getOutAnimation;
    this.stopFlipping = stopFlipping;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoachFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coach_flipper_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoachFlipperBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.startFlipping;
      View startFlipping = ViewBindings.findChildViewById(rootView, id);
      if (startFlipping == null) {
        break missingId;
      }

      id = R.id.getOutAnimation;
      LottieAnimationView getOutAnimation = ViewBindings.findChildViewById(rootView, id);
      if (getOutAnimation == null) {
        break missingId;
      }

      id = R.id.stopFlipping;
      View stopFlipping = ViewBindings.findChildViewById(rootView, id);
      if (stopFlipping == null) {
        break missingId;
      }

      return new CoachFlipperBinding((LinearLayout) rootView, startFlipping, getOutAnimation, stopFlipping);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
