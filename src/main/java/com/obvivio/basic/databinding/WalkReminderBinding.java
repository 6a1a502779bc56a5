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
 * Holds the views of the walk reminder layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class WalkReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultReminderBinding defaultReminder;

  @NonNull
  public final CheckboxBinding checkbox;

  private WalkReminderBinding(@NonNull LinearLayout rootView, @NonNull DefaultReminderBinding defaultReminder, @NonNull CheckboxBinding checkbox) {
    this.rootView = rootView;
    this.defaultReminder = defaultReminder;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.walk_reminder_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkReminderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.defaultReminder;
      View defaultReminder = ViewBindings.findChildViewById(rootView, id);
      if (defaultReminder == null) {
        break missingId;
      }
      DefaultReminderBinding binding_defaultReminder = DefaultReminderBinding.bind(defaultReminder);

      id = R.id.checkbox;
      View checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }
      CheckboxBinding binding_checkbox = CheckboxBinding.bind(checkbox);

      return new WalkReminderBinding((LinearLayout) rootView, binding_defaultReminder, binding_checkbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
