package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the item pitch layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ItemPitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View planPitchHeader;

  @NonNull
  public final TextView featureText;

  @NonNull
  public final TextView planNameWithTenure;

  private ItemPitchBinding(@NonNull LinearLayout rootView, @NonNull View planPitchHeader, @NonNull TextView featureText, @NonNull TextView planNameWithTenure) {
    this.rootView = rootView;
    this.planPitchHeader = planPitchHeader;
    this.featureText = featureText;
    this.planNameWithTenure = planNameWithTenure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pitch_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPitchBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.planPitchHeader;
      View planPitchHeader = ViewBindings.findChildViewById(rootView, id);
      if (planPitchHeader == null) {
        break missingId;
      }

      id = R.id.featureText;
      TextView featureText = ViewBindings.findChildViewById(rootView, id);
      if (featureText == null) {
        break missingId;
      }

      id = R.id.planNameWithTenure;
      TextView planNameWithTenure = ViewBindings.findChildViewById(rootView, id);
      if (planNameWithTenure == null) {
        break missingId;
      }

      return new ItemPitchBinding((LinearLayout) rootView, planPitchHeader, featureText, planNameWithTenure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
