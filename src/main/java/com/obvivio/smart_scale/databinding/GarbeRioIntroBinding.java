package com.obvivio.smart_scale.databinding;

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
 * Holds the views of the garbe rio intro layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class GarbeRioIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnNotYet;

  private GarbeRioIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMessage, @NonNull Button btnConfirm, @NonNull Button btnNotYet) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.btnConfirm = btnConfirm;
    this.btnNotYet = btnNotYet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarbeRioIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarbeRioIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.garbe_rio_intro_smart_scale_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarbeRioIntroBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnNotYet;
      Button btnNotYet = ViewBindings.findChildViewById(rootView, id);
      if (btnNotYet == null) {
        break missingId;
      }

      return new GarbeRioIntroBinding((LinearLayout) rootView, tvMessage, btnConfirm, btnNotYet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
