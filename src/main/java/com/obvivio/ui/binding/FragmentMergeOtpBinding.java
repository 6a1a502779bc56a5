package com.obvivio.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.mukesh.OtpView;
import com.obvivio.basic.R;

/**
 * The merge code step (MergeOtpFragment): the code sent to the chosen account's email, verify, and the resend timer; written as view binding generates it.
 */
public final class FragmentMergeOtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final OtpView otpView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button verifyButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout resendContainer;

  @NonNull
  public final TextView resendHint;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView resendButton;

  private FragmentMergeOtpBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView subtitle, @NonNull OtpView otpView, @NonNull TextView errorText, @NonNull Button verifyButton, @NonNull ProgressBar progressBar, @NonNull LinearLayout resendContainer, @NonNull TextView resendHint, @NonNull TextView timerText, @NonNull TextView resendButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.subtitle = subtitle;
    this.otpView = otpView;
    this.errorText = errorText;
    this.verifyButton = verifyButton;
    this.progressBar = progressBar;
    this.resendContainer = resendContainer;
    this.resendHint = resendHint;
    this.timerText = timerText;
    this.resendButton = resendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMergeOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMergeOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_merge_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMergeOtpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mergeOtpToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.mergeOtpSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.mergeOtpView;
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.mergeOtpErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.mergeOtpVerifyButton;
      Button verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.mergeOtpProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.mergeOtpResendContainer;
      LinearLayout resendContainer = ViewBindings.findChildViewById(rootView, id);
      if (resendContainer == null) {
        break missingId;
      }

      id = R.id.mergeOtpResendHint;
      TextView resendHint = ViewBindings.findChildViewById(rootView, id);
      if (resendHint == null) {
        break missingId;
      }

      id = R.id.mergeOtpTimerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.mergeOtpResendButton;
      TextView resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      return new FragmentMergeOtpBinding((LinearLayout) rootView, toolbar, subtitle, otpView, errorText, verifyButton, progressBar, resendContainer, resendHint, timerText, resendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
