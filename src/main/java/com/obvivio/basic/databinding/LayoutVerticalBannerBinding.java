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
 * Holds the views of the layout vertical banner layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class LayoutVerticalBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final com.ixvatia.autoswipebanner.presentation.VerticalScrollBanner vsbVerticalBanner;

  private LayoutVerticalBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull com.ixvatia.autoswipebanner.presentation.VerticalScrollBanner vsbVerticalBanner) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vsbVerticalBanner = vsbVerticalBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerticalBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vertical_banner_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerticalBannerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vsbVerticalBanner;
      com.ixvatia.autoswipebanner.presentation.VerticalScrollBanner vsbVerticalBanner = ViewBindings.findChildViewById(rootView, id);
      if (vsbVerticalBanner == null) {
        break missingId;
      }

      return new LayoutVerticalBannerBinding((LinearLayout) rootView, tvTitle, vsbVerticalBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
