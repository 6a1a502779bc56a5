package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

/** View binding of cgm_learn_to_apply_sheet (written as the generated bindings are): the views its screen reads. */
public final class CgmLearnToApplySheetBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.LinearLayout typesLayout;

  @NonNull
  public final android.widget.TextView dismissText;

  private CgmLearnToApplySheetBinding(@NonNull android.widget.LinearLayout rootView, android.widget.TextView titleText, android.widget.LinearLayout typesLayout, android.widget.TextView dismissText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.typesLayout = typesLayout;
    this.dismissText = dismissText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmLearnToApplySheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CgmLearnToApplySheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cgm_learn_to_apply_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmLearnToApplySheetBinding bind(@NonNull View rootView) {
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_text));
    }
    android.widget.LinearLayout typesLayout = rootView.findViewById(R.id.types_layout);
    if (typesLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.types_layout));
    }
    android.widget.TextView dismissText = rootView.findViewById(R.id.dismiss_text);
    if (dismissText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dismiss_text));
    }
    return new CgmLearnToApplySheetBinding((android.widget.LinearLayout) rootView, titleText, typesLayout, dismissText);
  }
}
