package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvivio.basic.R;

/** View binding of activity_cgm_learn_to_apply_steps (written as the generated bindings are): the views its screen reads. */
public final class ActivityCgmLearnToApplyStepsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView secondaryText;

  @NonNull
  public final android.widget.TextView primaryText;

  @NonNull
  public final android.widget.TextView bodyText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final android.widget.TextView tvNoteText;

  @NonNull
  public final android.widget.Button actionButton;

  @NonNull
  public final android.widget.TextView headerText;

  private ActivityCgmLearnToApplyStepsBinding(@NonNull android.widget.LinearLayout rootView, android.widget.ImageView icon, android.widget.TextView secondaryText, android.widget.TextView primaryText, android.widget.TextView bodyText, androidx.recyclerview.widget.RecyclerView list, android.widget.TextView tvNoteText, android.widget.Button actionButton, android.widget.TextView headerText) {
    this.rootView = rootView;
    this.icon = icon;
    this.secondaryText = secondaryText;
    this.primaryText = primaryText;
    this.bodyText = bodyText;
    this.list = list;
    this.tvNoteText = tvNoteText;
    this.actionButton = actionButton;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCgmLearnToApplyStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCgmLearnToApplyStepsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cgm_learn_to_apply_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCgmLearnToApplyStepsBinding bind(@NonNull View rootView) {
    android.widget.ImageView icon = rootView.findViewById(R.id.icon);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon));
    }
    android.widget.TextView secondaryText = rootView.findViewById(R.id.secondary_text);
    if (secondaryText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.secondary_text));
    }
    android.widget.TextView primaryText = rootView.findViewById(R.id.primary_text);
    if (primaryText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.primary_text));
    }
    android.widget.TextView bodyText = rootView.findViewById(R.id.body_text);
    if (bodyText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.body_text));
    }
    androidx.recyclerview.widget.RecyclerView list = rootView.findViewById(R.id.list);
    if (list == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.list));
    }
    android.widget.TextView tvNoteText = rootView.findViewById(R.id.tv_note_text);
    if (tvNoteText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_note_text));
    }
    android.widget.Button actionButton = rootView.findViewById(R.id.action_button);
    if (actionButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.action_button));
    }
    android.widget.TextView headerText = rootView.findViewById(R.id.header_text);
    if (headerText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.header_text));
    }
    return new ActivityCgmLearnToApplyStepsBinding((android.widget.LinearLayout) rootView, icon, secondaryText, primaryText, bodyText, list, tvNoteText, actionButton, headerText);
  }
}
