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
 * Holds the views of the activity socialq stream layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ActivitySocialqStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View setViewModel;

  @NonNull
  public final View setToolbarBuilder;

  @NonNull
  public final View setStatusBuilder;

  @NonNull
  public final View setErrorView;

  @NonNull
  public final View setLoadingView;

  @NonNull
  public final View setLifecycleOwner;

  private ActivitySocialqStreamBinding(@NonNull LinearLayout rootView, @NonNull View setViewModel, @NonNull View setToolbarBuilder, @NonNull View setStatusBuilder, @NonNull View setErrorView, @NonNull View setLoadingView, @NonNull View setLifecycleOwner) {
    this.rootView = rootView;
    this.setViewModel = setViewModel;
    this.setToolbarBuilder = setToolbarBuilder;
    this.setStatusBuilder = setStatusBuilder;
    this.setErrorView = setErrorView;
    this.setLoadingView = setLoadingView;
    this.setLifecycleOwner = setLifecycleOwner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialqStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialqStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_socialq_stream_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialqStreamBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.setViewModel;
      View setViewModel = ViewBindings.findChildViewById(rootView, id);
      if (setViewModel == null) {
        break missingId;
      }

      id = R.id.setToolbarBuilder;
      View setToolbarBuilder = ViewBindings.findChildViewById(rootView, id);
      if (setToolbarBuilder == null) {
        break missingId;
      }

      id = R.id.setStatusBuilder;
      View setStatusBuilder = ViewBindings.findChildViewById(rootView, id);
      if (setStatusBuilder == null) {
        break missingId;
      }

      id = R.id.setErrorView;
      View setErrorView = ViewBindings.findChildViewById(rootView, id);
      if (setErrorView == null) {
        break missingId;
      }

      id = R.id.setLoadingView;
      View setLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (setLoadingView == null) {
        break missingId;
      }

      id = R.id.setLifecycleOwner;
      View setLifecycleOwner = ViewBindings.findChildViewById(rootView, id);
      if (setLifecycleOwner == null) {
        break missingId;
      }

      return new ActivitySocialqStreamBinding((LinearLayout) rootView, setViewModel, setToolbarBuilder, setStatusBuilder, setErrorView, setLoadingView, setLifecycleOwner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
