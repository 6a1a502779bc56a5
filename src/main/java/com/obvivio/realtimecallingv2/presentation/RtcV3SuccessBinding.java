package com.obvivio.realtimecallingv2.presentation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the rtc_v3_success layout, found once at bind time; every field is non-null after
 * construction.
 */
public final class RtcV3SuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView ctaButton;

  private RtcV3SuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView headerImage, @NonNull TextView titleView, @NonNull TextView descView, @NonNull TextView ctaButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.headerImage = headerImage;
    this.titleView = titleView;
    this.descView = descView;
    this.ctaButton = ctaButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtcV3SuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtcV3SuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rtc_v3_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtcV3SuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.success_close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.success_header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }
      id = R.id.success_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.success_desc_view;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }
      id = R.id.success_cta_button;
      TextView ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }
      return new RtcV3SuccessBinding((LinearLayout) rootView, closeButton, headerImage, titleView, descView, ctaButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
