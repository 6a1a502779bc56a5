package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the fragment water reminder layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class FragmentWaterReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OnceReminderRowBinding remindOnceHeader;

  @NonNull
  public final RemindCountHeaderBinding remindCountHeader;

  @NonNull
  public final RemindEveryHeaderBinding remindEveryHeader;

  @NonNull
  public final OnceReminderRowBinding weekHeader;

  @NonNull
  public final LayoutHeaderBinding layoutHeader;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvEndTime;

  private FragmentWaterReminderBinding(@NonNull LinearLayout rootView, @NonNull OnceReminderRowBinding remindOnceHeader, @NonNull RemindCountHeaderBinding remindCountHeader, @NonNull RemindEveryHeaderBinding remindEveryHeader, @NonNull OnceReminderRowBinding weekHeader, @NonNull LayoutHeaderBinding layoutHeader, @NonNull TextView tvStartTime, @NonNull TextView tvEndTime) {
    this.rootView = rootView;
    this.remindOnceHeader = remindOnceHeader;
    this.remindCountHeader = remindCountHeader;
    this.remindEveryHeader = remindEveryHeader;
    this.weekHeader = weekHeader;
    this.layoutHeader = layoutHeader;
    this.tvStartTime = tvStartTime;
    this.tvEndTime = tvEndTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaterReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaterReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_water_reminder_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaterReminderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.remindOnceHeader;
      View remindOnceHeader = ViewBindings.findChildViewById(rootView, id);
      if (remindOnceHeader == null) {
        break missingId;
      }
      OnceReminderRowBinding binding_remindOnceHeader = OnceReminderRowBinding.bind(remindOnceHeader);

      id = R.id.remindCountHeader;
      View remindCountHeader = ViewBindings.findChildViewById(rootView, id);
      if (remindCountHeader == null) {
        break missingId;
      }
      RemindCountHeaderBinding binding_remindCountHeader = RemindCountHeaderBinding.bind(remindCountHeader);

      id = R.id.remindEveryHeader;
      View remindEveryHeader = ViewBindings.findChildViewById(rootView, id);
      if (remindEveryHeader == null) {
        break missingId;
      }
      RemindEveryHeaderBinding binding_remindEveryHeader = RemindEveryHeaderBinding.bind(remindEveryHeader);

      id = R.id.weekHeader;
      View weekHeader = ViewBindings.findChildViewById(rootView, id);
      if (weekHeader == null) {
        break missingId;
      }
      OnceReminderRowBinding binding_weekHeader = OnceReminderRowBinding.bind(weekHeader);

      id = R.id.layoutHeader;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_layoutHeader = LayoutHeaderBinding.bind(layoutHeader);

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      return new FragmentWaterReminderBinding((LinearLayout) rootView, binding_remindOnceHeader, binding_remindCountHeader, binding_remindEveryHeader, binding_weekHeader, binding_layoutHeader, tvStartTime, tvEndTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
