package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * View binding for activity_sign_up_talk: the coach benefit title, the list the benefits are added
 * to and the continue button.
 */
public final class ActivitySignUpTalkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSignUpTalkTitle;

  @NonNull
  public final LinearLayout llSignUpTalkBenefits;

  @NonNull
  public final Button btnSignUpTalkContinue;

  private ActivitySignUpTalkBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSignUpTalkTitle,
      @NonNull LinearLayout llSignUpTalkBenefits, @NonNull Button btnSignUpTalkContinue) {
    this.rootView = rootView;
    this.tvSignUpTalkTitle = tvSignUpTalkTitle;
    this.llSignUpTalkBenefits = llSignUpTalkBenefits;
    this.btnSignUpTalkContinue = btnSignUpTalkContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sign_up_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpTalkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSignUpTalkTitle;
      TextView tvSignUpTalkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpTalkTitle == null) {
        break missingId;
      }

      id = R.id.llSignUpTalkBenefits;
      LinearLayout llSignUpTalkBenefits = ViewBindings.findChildViewById(rootView, id);
      if (llSignUpTalkBenefits == null) {
        break missingId;
      }

      id = R.id.btnSignUpTalkContinue;
      Button btnSignUpTalkContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUpTalkContinue == null) {
        break missingId;
      }

      return new ActivitySignUpTalkBinding((LinearLayout) rootView, tvSignUpTalkTitle,
          llSignUpTalkBenefits, btnSignUpTalkContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
