package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the fragment final landing layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FragmentFinalLandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutVerticalBannerBinding layoutVerticalBanner;

  @NonNull
  public final LayoutHeaderWithImageBinding layoutHeaderWithImage;

  @NonNull
  public final LayoutHeaderNoImageBinding layoutHeaderNoImage;

  private FragmentFinalLandingBinding(@NonNull LinearLayout rootView, @NonNull LayoutVerticalBannerBinding layoutVerticalBanner, @NonNull LayoutHeaderWithImageBinding layoutHeaderWithImage, @NonNull LayoutHeaderNoImageBinding layoutHeaderNoImage) {
    this.rootView = rootView;
    this.layoutVerticalBanner = layoutVerticalBanner;
    this.layoutHeaderWithImage = layoutHeaderWithImage;
    this.layoutHeaderNoImage = layoutHeaderNoImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinalLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinalLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_final_landing_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinalLandingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.layoutVerticalBanner;
      View layoutVerticalBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerticalBanner == null) {
        break missingId;
      }
      LayoutVerticalBannerBinding binding_layoutVerticalBanner = LayoutVerticalBannerBinding.bind(layoutVerticalBanner);

      id = R.id.layoutHeaderWithImage;
      View layoutHeaderWithImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderWithImage == null) {
        break missingId;
      }
      LayoutHeaderWithImageBinding binding_layoutHeaderWithImage = LayoutHeaderWithImageBinding.bind(layoutHeaderWithImage);

      id = R.id.layoutHeaderNoImage;
      View layoutHeaderNoImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderNoImage == null) {
        break missingId;
      }
      LayoutHeaderNoImageBinding binding_layoutHeaderNoImage = LayoutHeaderNoImageBinding.bind(layoutHeaderNoImage);

      return new FragmentFinalLandingBinding((LinearLayout) rootView, binding_layoutVerticalBanner, binding_layoutHeaderWithImage, binding_layoutHeaderNoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
