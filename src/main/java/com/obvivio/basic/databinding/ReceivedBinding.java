package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding3.ItemsPanelBinding;

import com.obvivio.basic.R;

/**
 * Holds the views of the received layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ReceivedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemsPanelBinding viewMessageReceived;

  private ReceivedBinding(@NonNull LinearLayout rootView, @NonNull ItemsPanelBinding viewMessageReceived) {
    this.rootView = rootView;
    this.viewMessageReceived = viewMessageReceived;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.received_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.viewMessageReceived;
      View viewMessageReceived = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageReceived == null) {
        break missingId;
      }
      ItemsPanelBinding binding_viewMessageReceived = ItemsPanelBinding.bind(viewMessageReceived);

      return new ReceivedBinding((LinearLayout) rootView, binding_viewMessageReceived);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
