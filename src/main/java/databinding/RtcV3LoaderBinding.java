package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import com.obvivio.basic.R;

/**
 * Holds the views of the rtc v3 loader layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RtcV3LoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View loadingOverlay;

  @NonNull
  public final TextView coachMessage;

  @NonNull
  public final LottieAnimationView loaderAnimation;

  @NonNull
  public final ViewFlipper coachFlipper;

  private RtcV3LoaderBinding(@NonNull LinearLayout rootView, @NonNull View loadingOverlay, @NonNull TextView coachMessage, @NonNull LottieAnimationView loaderAnimation, @NonNull ViewFlipper coachFlipper) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
    this.coachMessage = coachMessage;
    this.loaderAnimation = loaderAnimation;
    this.coachFlipper = coachFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtcV3LoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtcV3LoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rtc_v3_loader_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtcV3LoaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.loadingOverlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.coachMessage;
      TextView coachMessage = ViewBindings.findChildViewById(rootView, id);
      if (coachMessage == null) {
        break missingId;
      }

      id = R.id.loaderAnimation;
      LottieAnimationView loaderAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loaderAnimation == null) {
        break missingId;
      }

      id = R.id.coachFlipper;
      ViewFlipper coachFlipper = ViewBindings.findChildViewById(rootView, id);
      if (coachFlipper == null) {
        break missingId;
      }

      return new RtcV3LoaderBinding((LinearLayout) rootView, loadingOverlay, coachMessage, loaderAnimation, coachFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
