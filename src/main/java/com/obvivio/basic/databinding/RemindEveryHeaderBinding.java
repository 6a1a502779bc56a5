package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the remind every header layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RemindEveryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLabelHeader;

  @NonNull
  public final RadioButton rbHeader;

  @NonNull
  public final Button btnTime;

  private RemindEveryHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLabelHeader, @NonNull RadioButton rbHeader, @NonNull Button btnTime) {
    this.rootView = rootView;
    this.tvLabelHeader = tvLabelHeader;
    this.rbHeader = rbHeader;
    this.btnTime = btnTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindEveryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindEveryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.remind_every_header_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindEveryHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvLabelHeader;
      TextView tvLabelHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelHeader == null) {
        break missingId;
      }

      id = R.id.rbHeader;
      RadioButton rbHeader = ViewBindings.findChildViewById(rootView, id);
      if (rbHeader == null) {
        break missingId;
      }

      id = R.id.btnTime;
      Button btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
        break missingId;
      }

      return new RemindEveryHeaderBinding((LinearLayout) rootView, tvLabelHeader, rbHeader, btnTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
