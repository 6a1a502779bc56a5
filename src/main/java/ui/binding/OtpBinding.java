/*
 * Binds the otp layout's ConstraintLayout root to twelve final, typed child fields, including an
 * HmeOtpView, a LottieAnimationView, a MaterialButton, five TextViews and two nested
 * ConstraintLayouts. inflate creates the layout detached, attaches it on request and calls bind.
 * bind checks each id in a fixed order and either builds the binding through the private
 * constructor or throws naming the first missing id, so a returned binding never has an unset
 * field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.obvivio.basic.R;
import com.obvivio.base.widgets.HmeOtpView;

public final class OtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final HmeOtpView otpView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final ConstraintLayout firstContainer;

  @NonNull
  public final ConstraintLayout secondContainer;

  private OtpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull MaterialButton button, @NonNull HmeOtpView otpView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout linearLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull TextView fifthText,
      @NonNull ConstraintLayout firstContainer, @NonNull ConstraintLayout secondContainer) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.button = button;
    this.otpView = otpView;
    this.animationView = animationView;
    this.linearLayout = linearLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.otpImage;
      // Locals map to fields by their position in the constructor call, not by name: resendButton
      // fills imageView and root fills button.
      ImageView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.otpButton;
      MaterialButton root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.otpView;
      // Typed as HmeOtpView, so a different view class under otpView throws ClassCastException
      // here instead of being reported as missing.
      HmeOtpView signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.otpAnimation;
      LottieAnimationView signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.otpLinearLayout;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.otpFirstText;
      TextView poweredByView = ViewBindings.findChildViewById(rootView, id);
      if (poweredByView == null) {
        break missingId;
      }

      id = R.id.otpSecondText;
      TextView backNavView = ViewBindings.findChildViewById(rootView, id);
      if (backNavView == null) {
        break missingId;
      }

      id = R.id.otpThirdText;
      // This local named imageView is a TextView and fills thirdText. The imageView field is
      // filled from otpImage at the top of the block.
      TextView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.otpFourthText;
      TextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.otpFifthText;
      TextView emailHintView = ViewBindings.findChildViewById(rootView, id);
      if (emailHintView == null) {
        break missingId;
      }

      id = R.id.otpFirstContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // This is the last check. For example, if only otpSecondContainer is absent, all eleven
      // earlier lookups succeed and the message names otpSecondContainer.
      id = R.id.otpSecondContainer;
      ConstraintLayout butterDialog = ViewBindings.findChildViewById(rootView, id);
      if (butterDialog == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all twelve children were
      // found.
      return new OtpBinding((ConstraintLayout) rootView, resendButton, root, signInButton,
          signUpButton, titleView, poweredByView, backNavView, imageView, buttonView, emailHintView,
          progressContainer, butterDialog);
    }
    // Reached only by a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static OtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attach as false lets a non-null parent provide LayoutParams while returning the
    // layout root. The add below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
