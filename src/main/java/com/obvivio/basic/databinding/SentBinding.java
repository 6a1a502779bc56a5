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
 * Holds the views of the sent layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemsPanelBinding viewMessageSent;

  @NonNull
  public final FrameLayout messageContainer;

  private SentBinding(@NonNull LinearLayout rootView, @NonNull ItemsPanelBinding viewMessageSent, @NonNull FrameLayout messageContainer) {
    this.rootView = rootView;
    this.viewMessageSent = viewMessageSent;
    this.messageContainer = messageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sent_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.viewMessageSent;
      View viewMessageSent = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageSent == null) {
        break missingId;
      }
      ItemsPanelBinding binding_viewMessageSent = ItemsPanelBinding.bind(viewMessageSent);

      id = R.id.messageContainer;
      FrameLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      return new SentBinding((LinearLayout) rootView, binding_viewMessageSent, messageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
