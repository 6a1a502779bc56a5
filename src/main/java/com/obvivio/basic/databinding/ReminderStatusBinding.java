package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the reminder status layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ReminderStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View vwShadowUp;

  @NonNull
  public final View vwShadowDown;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final ImageView imgReminder;

  @NonNull
  public final TextView txtStatusReminder;

  @NonNull
  public final TextView txtMealName;

  private ReminderStatusBinding(@NonNull LinearLayout rootView, @NonNull View vwShadowUp, @NonNull View vwShadowDown, @NonNull Button btnEdit, @NonNull ImageView imgReminder, @NonNull TextView txtStatusReminder, @NonNull TextView txtMealName) {
    this.rootView = rootView;
    this.vwShadowUp = vwShadowUp;
    this.vwShadowDown = vwShadowDown;
    this.btnEdit = btnEdit;
    this.imgReminder = imgReminder;
    this.txtStatusReminder = txtStatusReminder;
    this.txtMealName = txtMealName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reminder_status_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderStatusBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.vwShadowUp;
      View vwShadowUp = ViewBindings.findChildViewById(rootView, id);
      if (vwShadowUp == null) {
        break missingId;
      }

      id = R.id.vwShadowDown;
      View vwShadowDown = ViewBindings.findChildViewById(rootView, id);
      if (vwShadowDown == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.imgReminder;
      ImageView imgReminder = ViewBindings.findChildViewById(rootView, id);
      if (imgReminder == null) {
        break missingId;
      }

      id = R.id.txtStatusReminder;
      TextView txtStatusReminder = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusReminder == null) {
        break missingId;
      }

      id = R.id.txtMealName;
      TextView txtMealName = ViewBindings.findChildViewById(rootView, id);
      if (txtMealName == null) {
        break missingId;
      }

      return new ReminderStatusBinding((LinearLayout) rootView, vwShadowUp, vwShadowDown, btnEdit, imgReminder, txtStatusReminder, txtMealName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
