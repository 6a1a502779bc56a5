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
 * Holds the views of the received normal layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ReceivedNormalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemsPanelBinding viewMessageReceivedNormal;

  private ReceivedNormalBinding(@NonNull LinearLayout rootView, @NonNull ItemsPanelBinding viewMessageReceivedNormal) {
    this.rootView = rootView;
    this.viewMessageReceivedNormal = viewMessageReceivedNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceivedNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.received_normal_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedNormalBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.viewMessageReceivedNormal;
      View viewMessageReceivedNormal = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageReceivedNormal == null) {
        break missingId;
      }
      ItemsPanelBinding binding_viewMessageReceivedNormal = ItemsPanelBinding.bind(viewMessageReceivedNormal);

      return new ReceivedNormalBinding((LinearLayout) rootView, binding_viewMessageReceivedNormal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
