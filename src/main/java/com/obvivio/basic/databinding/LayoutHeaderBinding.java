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
 * Holds the views of the layout header layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvWalkWater;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvDesc2;

  private LayoutHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvSubtitle, @NonNull TextView tvWalkWater, @NonNull TextView tvHeader, @NonNull TextView tvDesc2) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvSubtitle = tvSubtitle;
    this.tvWalkWater = tvWalkWater;
    this.tvHeader = tvHeader;
    this.tvDesc2 = tvDesc2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_header_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvWalkWater;
      TextView tvWalkWater = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkWater == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvDesc2;
      TextView tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      return new LayoutHeaderBinding((LinearLayout) rootView, tvTitle, tvDescription, tvSubtitle, tvWalkWater, tvHeader, tvDesc2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
