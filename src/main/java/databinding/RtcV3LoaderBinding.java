package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

  @NonNull
  public final ImageView rtcCoach1;

  @NonNull
  public final ImageView rtcCoach2;

  @NonNull
  public final ImageView rtcCoach3;

  @NonNull
  public final ImageView rtcCoach4;

  private RtcV3LoaderBinding(@NonNull LinearLayout rootView, @NonNull View loadingOverlay, @NonNull TextView coachMessage, @NonNull LottieAnimationView loaderAnimation, @NonNull ViewFlipper coachFlipper, @NonNull ImageView rtcCoach1, @NonNull ImageView rtcCoach2, @NonNull ImageView rtcCoach3, @NonNull ImageView rtcCoach4) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
    this.coachMessage = coachMessage;
    this.loaderAnimation = loaderAnimation;
    this.coachFlipper = coachFlipper;
    this.rtcCoach1 = rtcCoach1;
    this.rtcCoach2 = rtcCoach2;
    this.rtcCoach3 = rtcCoach3;
    this.rtcCoach4 = rtcCoach4;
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

      id = R.id.rtcCoach1;
      ImageView rtcCoach1 = ViewBindings.findChildViewById(rootView, id);
      if (rtcCoach1 == null) {
        break missingId;
      }

      id = R.id.rtcCoach2;
      ImageView rtcCoach2 = ViewBindings.findChildViewById(rootView, id);
      if (rtcCoach2 == null) {
        break missingId;
      }

      id = R.id.rtcCoach3;
      ImageView rtcCoach3 = ViewBindings.findChildViewById(rootView, id);
      if (rtcCoach3 == null) {
        break missingId;
      }

      id = R.id.rtcCoach4;
      ImageView rtcCoach4 = ViewBindings.findChildViewById(rootView, id);
      if (rtcCoach4 == null) {
        break missingId;
      }

      return new RtcV3LoaderBinding((LinearLayout) rootView, loadingOverlay, coachMessage, loaderAnimation, coachFlipper, rtcCoach1, rtcCoach2, rtcCoach3, rtcCoach4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
