package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the once reminder row layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class OnceReminderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbReminder;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvLabelHeader;

  @NonNull
  public final Button btnTime;

  @NonNull
  public final RadioButton rbHeader;

  @NonNull
  public final TextView tvReminderLabel;

  @NonNull
  public final TextView tvReminderTime;

  private OnceReminderRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbReminder, @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull TextView tvLabelHeader, @NonNull Button btnTime, @NonNull RadioButton rbHeader, @NonNull TextView tvReminderLabel, @NonNull TextView tvReminderTime) {
    this.rootView = rootView;
    this.cbReminder = cbReminder;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
    this.tvLabelHeader = tvLabelHeader;
    this.btnTime = btnTime;
    this.rbHeader = rbHeader;
    this.tvReminderLabel = tvReminderLabel;
    this.tvReminderTime = tvReminderTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnceReminderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnceReminderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.once_reminder_row_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnceReminderRowBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.cbReminder;
      CheckBox cbReminder = ViewBindings.findChildViewById(rootView, id);
      if (cbReminder == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvLabelHeader;
      TextView tvLabelHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelHeader == null) {
        break missingId;
      }

      id = R.id.btnTime;
      Button btnTime = ViewBindings.findChildViewById(rootView, id);
      if (btnTime == null) {
        break missingId;
      }

      id = R.id.rbHeader;
      RadioButton rbHeader = ViewBindings.findChildViewById(rootView, id);
      if (rbHeader == null) {
        break missingId;
      }

      id = R.id.tvReminderLabel;
      TextView tvReminderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderLabel == null) {
        break missingId;
      }

      id = R.id.tvReminderTime;
      TextView tvReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderTime == null) {
        break missingId;
      }

      return new OnceReminderRowBinding((LinearLayout) rootView, cbReminder, tvTitle, tvValue, tvLabelHeader, btnTime, rbHeader, tvReminderLabel, tvReminderTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
