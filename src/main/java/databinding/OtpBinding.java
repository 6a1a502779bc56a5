package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mukesh.OtpView;

import com.obvivio.basic.R;

/**
 * Holds the views of the otp layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class OtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final FrameLayout resendLayout;

  @NonNull
  public final TextView resendText;

  @NonNull
  public final Button verifyButton;

  @NonNull
  public final OtpView otpView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final FrameLayout otpLayout;

  @NonNull
  public final FrameLayout successLayout;

  @NonNull
  public final LottieAnimationView successAnimation;

  private OtpBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton, @NonNull FrameLayout resendLayout, @NonNull TextView resendText, @NonNull Button verifyButton, @NonNull OtpView otpView, @NonNull TextView messageText, @NonNull TextView timerText, @NonNull FrameLayout otpLayout, @NonNull FrameLayout successLayout, @NonNull LottieAnimationView successAnimation) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.resendLayout = resendLayout;
    this.resendText = resendText;
    this.verifyButton = verifyButton;
    this.otpView = otpView;
    this.messageText = messageText;
    this.timerText = timerText;
    this.otpLayout = otpLayout;
    this.successLayout = successLayout;
    this.successAnimation = successAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.otp_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.resendLayout;
      FrameLayout resendLayout = ViewBindings.findChildViewById(rootView, id);
      if (resendLayout == null) {
        break missingId;
      }

      id = R.id.resendText;
      TextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.otpView;
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.otpLayout;
      FrameLayout otpLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpLayout == null) {
        break missingId;
      }

      id = R.id.successLayout;
      FrameLayout successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.successAnimation;
      LottieAnimationView successAnimation = ViewBindings.findChildViewById(rootView, id);
      if (successAnimation == null) {
        break missingId;
      }

      return new OtpBinding((LinearLayout) rootView, closeButton, resendLayout, resendText, verifyButton, otpView, messageText, timerText, otpLayout, successLayout, successAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
