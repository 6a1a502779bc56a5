package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

/** View binding of activity_cgm_user_confidence (written as the generated bindings are): the views its screen reads. */
public final class ActivityCgmUserConfidenceBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView footerText;

  @NonNull
  public final android.widget.TextView emptyText;

  @NonNull
  public final com.obvivio.basic.databinding.CgmConfidenceStepsBinding headerBinding;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.Button actionButton;

  @NonNull
  public final android.widget.TextView iconImage;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView requestHelpButton;

  private ActivityCgmUserConfidenceBinding(@NonNull android.widget.LinearLayout rootView, android.widget.TextView footerText, android.widget.TextView emptyText, com.obvivio.basic.databinding.CgmConfidenceStepsBinding headerBinding, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.Button actionButton, android.widget.TextView iconImage, android.widget.TextView subtitleText, android.widget.TextView requestHelpButton) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.emptyText = emptyText;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.requestHelpButton = requestHelpButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCgmUserConfidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCgmUserConfidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cgm_user_confidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCgmUserConfidenceBinding bind(@NonNull View rootView) {
    android.widget.TextView footerText = rootView.findViewById(R.id.footer_text);
    if (footerText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.footer_text));
    }
    android.widget.TextView emptyText = rootView.findViewById(R.id.empty_text);
    if (emptyText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.empty_text));
    }
    com.obvivio.basic.databinding.CgmConfidenceStepsBinding headerBinding = com.obvivio.basic.databinding.CgmConfidenceStepsBinding.bind(rootView.findViewById(R.id.header_binding));
    androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recycler_view));
    }
    android.widget.Button actionButton = rootView.findViewById(R.id.action_button);
    if (actionButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.action_button));
    }
    android.widget.TextView iconImage = rootView.findViewById(R.id.icon_image);
    if (iconImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon_image));
    }
    android.widget.TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle_text));
    }
    android.widget.TextView requestHelpButton = rootView.findViewById(R.id.request_help_button);
    if (requestHelpButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.request_help_button));
    }
    return new ActivityCgmUserConfidenceBinding((android.widget.LinearLayout) rootView, footerText, emptyText, headerBinding, recyclerView, actionButton, iconImage, subtitleText, requestHelpButton);
  }
}
