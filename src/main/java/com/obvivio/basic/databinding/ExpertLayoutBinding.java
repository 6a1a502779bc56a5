package com.obvivio.basic.databinding;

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
 * Holds the views of the expert layout layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ExpertLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expertImage;

  @NonNull
  public final TextView greetingMessage;

  @NonNull
  public final TextView expertName;

  @NonNull
  public final TextView expertTag;

  private ExpertLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView expertImage, @NonNull TextView greetingMessage, @NonNull TextView expertName, @NonNull TextView expertTag) {
    this.rootView = rootView;
    this.expertImage = expertImage;
    this.greetingMessage = greetingMessage;
    this.expertName = expertName;
    this.expertTag = expertTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expert_layout_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpertLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.expertImage;
      ImageView expertImage = ViewBindings.findChildViewById(rootView, id);
      if (expertImage == null) {
        break missingId;
      }

      id = R.id.greetingMessage;
      TextView greetingMessage = ViewBindings.findChildViewById(rootView, id);
      if (greetingMessage == null) {
        break missingId;
      }

      id = R.id.expertName;
      TextView expertName = ViewBindings.findChildViewById(rootView, id);
      if (expertName == null) {
        break missingId;
      }

      id = R.id.expertTag;
      TextView expertTag = ViewBindings.findChildViewById(rootView, id);
      if (expertTag == null) {
        break missingId;
      }

      return new ExpertLayoutBinding((LinearLayout) rootView, expertImage, greetingMessage, expertName, expertTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
