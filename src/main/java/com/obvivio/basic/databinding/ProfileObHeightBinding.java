package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the profile ob height layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ProfileObHeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View feetPicker;

  @NonNull
  public final View cmPicker;

  @NonNull
  public final View gProfileObHeight;

  @NonNull
  public final ConstraintLayout clProfileObHeight;

  @NonNull
  public final EditText unitToggle;

  @NonNull
  public final TextView tvProfileObHeightTitle;

  @NonNull
  public final TextView tvProfileObHeightSubtitle;

  private ProfileObHeightBinding(@NonNull LinearLayout rootView, @NonNull View feetPicker, @NonNull View cmPicker, @NonNull View gProfileObHeight, @NonNull ConstraintLayout clProfileObHeight, @NonNull EditText unitToggle, @NonNull TextView tvProfileObHeightTitle, @NonNull TextView tvProfileObHeightSubtitle) {
    this.rootView = rootView;
    this.feetPicker = feetPicker;
    this.cmPicker = cmPicker;
    this.gProfileObHeight = gProfileObHeight;
    this.clProfileObHeight = clProfileObHeight;
    this.unitToggle = unitToggle;
    this.tvProfileObHeightTitle = tvProfileObHeightTitle;
    this.tvProfileObHeightSubtitle = tvProfileObHeightSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileObHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileObHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.profile_ob_height_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileObHeightBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.feetPicker;
      View feetPicker = ViewBindings.findChildViewById(rootView, id);
      if (feetPicker == null) {
        break missingId;
      }

      id = R.id.cmPicker;
      View cmPicker = ViewBindings.findChildViewById(rootView, id);
      if (cmPicker == null) {
        break missingId;
      }

      id = R.id.gProfileObHeight;
      View gProfileObHeight = ViewBindings.findChildViewById(rootView, id);
      if (gProfileObHeight == null) {
        break missingId;
      }

      id = R.id.clProfileObHeight;
      ConstraintLayout clProfileObHeight = ViewBindings.findChildViewById(rootView, id);
      if (clProfileObHeight == null) {
        break missingId;
      }

      id = R.id.unitToggle;
      EditText unitToggle = ViewBindings.findChildViewById(rootView, id);
      if (unitToggle == null) {
        break missingId;
      }

      id = R.id.tvProfileObHeightTitle;
      TextView tvProfileObHeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObHeightTitle == null) {
        break missingId;
      }

      id = R.id.tvProfileObHeightSubtitle;
      TextView tvProfileObHeightSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileObHeightSubtitle == null) {
        break missingId;
      }

      return new ProfileObHeightBinding((LinearLayout) rootView, feetPicker, cmPicker, gProfileObHeight, clProfileObHeight, unitToggle, tvProfileObHeightTitle, tvProfileObHeightSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
