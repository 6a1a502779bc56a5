package com.obvivio.valbevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the nps intro layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class NpsIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final Button btnCta;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ConstraintLayout clBottomSheet;

  private NpsIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGreeting, @NonNull TextView tvTitle, @NonNull Button btnCta, @NonNull TextView tvDescription, @NonNull ConstraintLayout clBottomSheet) {
    this.rootView = rootView;
    this.tvGreeting = tvGreeting;
    this.tvTitle = tvTitle;
    this.btnCta = btnCta;
    this.tvDescription = tvDescription;
    this.clBottomSheet = clBottomSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NpsIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpsIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nps_intro_valbevel_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpsIntroBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnCta;
      Button btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.clBottomSheet;
      ConstraintLayout clBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (clBottomSheet == null) {
        break missingId;
      }

      return new NpsIntroBinding((LinearLayout) rootView, tvGreeting, tvTitle, btnCta, tvDescription, clBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
