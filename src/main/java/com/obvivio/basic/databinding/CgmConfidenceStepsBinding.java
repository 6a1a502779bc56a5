package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

/** View binding of cgm_confidence_steps (written as the generated bindings are): the views its screen reads. */
public final class CgmConfidenceStepsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvStepText;

  private CgmConfidenceStepsBinding(@NonNull android.widget.LinearLayout rootView, android.widget.TextView tvStepText) {
    this.rootView = rootView;
    this.tvStepText = tvStepText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmConfidenceStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CgmConfidenceStepsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cgm_confidence_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmConfidenceStepsBinding bind(@NonNull View rootView) {
    android.widget.TextView tvStepText = rootView.findViewById(R.id.tv_step_text);
    if (tvStepText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_step_text));
    }
    return new CgmConfidenceStepsBinding((android.widget.LinearLayout) rootView, tvStepText);
  }
}
