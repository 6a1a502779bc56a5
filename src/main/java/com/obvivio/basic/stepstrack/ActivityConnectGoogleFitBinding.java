package com.obvivio.basic.stepstrack;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_connect_google_fit layout: the toolbar and the connect button.
 */
public final class ActivityConnectGoogleFitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final Button btnConnectGoogleFit;

  private ActivityConnectGoogleFitBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolBar,
      @NonNull Button btnConnectGoogleFit) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.btnConnectGoogleFit = btnConnectGoogleFit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectGoogleFitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectGoogleFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.obvivio.basic.R.layout.activity_connect_google_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectGoogleFitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    missingId: {
      id = com.obvivio.basic.R.id.toolBar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.btnConnectGoogleFit;
      Button btnConnectGoogleFit = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectGoogleFit == null) {
        break missingId;
      }

      return new ActivityConnectGoogleFitBinding((LinearLayout) rootView, toolBar, btnConnectGoogleFit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
