package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the pulse voice input layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class PulseVoiceInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button micButton;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final FrameLayout listeningContainer;

  @NonNull
  public final View cap1;

  @NonNull
  public final View cap2;

  @NonNull
  public final View cap3;

  @NonNull
  public final View cap4;

  @NonNull
  public final View cap5;

  @NonNull
  public final FrameLayout idleContainer;

  private PulseVoiceInputBinding(@NonNull LinearLayout rootView, @NonNull Button micButton, @NonNull ImageView micIcon, @NonNull FrameLayout listeningContainer, @NonNull View cap1, @NonNull View cap2, @NonNull View cap3, @NonNull View cap4, @NonNull View cap5, @NonNull FrameLayout idleContainer) {
    this.rootView = rootView;
    this.micButton = micButton;
    this.micIcon = micIcon;
    this.listeningContainer = listeningContainer;
    this.cap1 = cap1;
    this.cap2 = cap2;
    this.cap3 = cap3;
    this.cap4 = cap4;
    this.cap5 = cap5;
    this.idleContainer = idleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PulseVoiceInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PulseVoiceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pulse_voice_input_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PulseVoiceInputBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.micButton;
      Button micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.micIcon;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.listeningContainer;
      FrameLayout listeningContainer = ViewBindings.findChildViewById(rootView, id);
      if (listeningContainer == null) {
        break missingId;
      }

      id = R.id.cap1;
      View cap1 = ViewBindings.findChildViewById(rootView, id);
      if (cap1 == null) {
        break missingId;
      }

      id = R.id.cap2;
      View cap2 = ViewBindings.findChildViewById(rootView, id);
      if (cap2 == null) {
        break missingId;
      }

      id = R.id.cap3;
      View cap3 = ViewBindings.findChildViewById(rootView, id);
      if (cap3 == null) {
        break missingId;
      }

      id = R.id.cap4;
      View cap4 = ViewBindings.findChildViewById(rootView, id);
      if (cap4 == null) {
        break missingId;
      }

      id = R.id.cap5;
      View cap5 = ViewBindings.findChildViewById(rootView, id);
      if (cap5 == null) {
        break missingId;
      }

      id = R.id.idleContainer;
      FrameLayout idleContainer = ViewBindings.findChildViewById(rootView, id);
      if (idleContainer == null) {
        break missingId;
      }

      return new PulseVoiceInputBinding((LinearLayout) rootView, micButton, micIcon, listeningContainer, cap1, cap2, cap3, cap4, cap5, idleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
