package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

/** View binding of activity_cgm_application_experience (written as the generated bindings are): the views its screen reads. */
public final class ActivityCgmApplicationExperienceBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView image;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ProgressBar progress;

  @NonNull
  public final com.obvivio.basic.databinding.CgmTutorialHeaderBinding header;

  @NonNull
  public final android.widget.TextView subtitleText;

  @NonNull
  public final android.widget.TextView detailText;

  private ActivityCgmApplicationExperienceBinding(@NonNull android.widget.LinearLayout rootView, android.widget.ImageView image, android.widget.TextView titleText, android.widget.ProgressBar progress, com.obvivio.basic.databinding.CgmTutorialHeaderBinding header, android.widget.TextView subtitleText, android.widget.TextView detailText) {
    this.rootView = rootView;
    this.image = image;
    this.titleText = titleText;
    this.progress = progress;
    this.header = header;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCgmApplicationExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCgmApplicationExperienceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cgm_application_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCgmApplicationExperienceBinding bind(@NonNull View rootView) {
    android.widget.ImageView image = rootView.findViewById(R.id.image);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.image));
    }
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_text));
    }
    android.widget.ProgressBar progress = rootView.findViewById(R.id.progress);
    if (progress == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress));
    }
    com.obvivio.basic.databinding.CgmTutorialHeaderBinding header = com.obvivio.basic.databinding.CgmTutorialHeaderBinding.bind(rootView.findViewById(R.id.tutorial_header));
    android.widget.TextView subtitleText = rootView.findViewById(R.id.subtitle_text);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle_text));
    }
    android.widget.TextView detailText = rootView.findViewById(R.id.detail_text);
    if (detailText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.detail_text));
    }
    return new ActivityCgmApplicationExperienceBinding((android.widget.LinearLayout) rootView, image, titleText, progress, header, subtitleText, detailText);
  }
}
