package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding3.ItemsPanelBinding;

import com.obvivio.basic.R;

/**
 * Holds the views of the sent normal layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SentNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemsPanelBinding viewMessageSentNormal;

  @NonNull
  public final FrameLayout messageContainer;

  private SentNormalBinding(@NonNull LinearLayout rootView, @NonNull ItemsPanelBinding viewMessageSentNormal, @NonNull FrameLayout messageContainer) {
    this.rootView = rootView;
    this.viewMessageSentNormal = viewMessageSentNormal;
    this.messageContainer = messageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SentNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SentNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sent_normal_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentNormalBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.viewMessageSentNormal;
      View viewMessageSentNormal = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageSentNormal == null) {
        break missingId;
      }
      ItemsPanelBinding binding_viewMessageSentNormal = ItemsPanelBinding.bind(viewMessageSentNormal);

      id = R.id.messageContainer;
      FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      return new SentNormalBinding((LinearLayout) rootView, binding_viewMessageSentNormal, messageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
