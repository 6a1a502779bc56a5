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
 * Holds the views of the reminder fragment layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ReminderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutHeaderBinding layoutHeader;

  @NonNull
  public final LayoutWeekReminderBinding layoutWeekReminder;

  @NonNull
  public final LayoutMonthReminderBinding layoutMonthReminder;

  @NonNull
  public final WeekRowBinding weekRow;

  @NonNull
  public final MonthRowBinding monthRow;

  @NonNull
  public final HeaderBinding header;

  private ReminderFragmentBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeaderBinding layoutHeader, @NonNull LayoutWeekReminderBinding layoutWeekReminder, @NonNull LayoutMonthReminderBinding layoutMonthReminder, @NonNull WeekRowBinding weekRow, @NonNull MonthRowBinding monthRow, @NonNull HeaderBinding header) {
    this.rootView = rootView;
    this.layoutHeader = layoutHeader;
    this.layoutWeekReminder = layoutWeekReminder;
    this.layoutMonthReminder = layoutMonthReminder;
    this.weekRow = weekRow;
    this.monthRow = monthRow;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reminder_fragment_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderFragmentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.layoutHeader;
      View layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }
      LayoutHeaderBinding binding_layoutHeader = LayoutHeaderBinding.bind(layoutHeader);

      id = R.id.layoutWeekReminder;
      View layoutWeekReminder = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeekReminder == null) {
        break missingId;
      }
      LayoutWeekReminderBinding binding_layoutWeekReminder = LayoutWeekReminderBinding.bind(layoutWeekReminder);

      id = R.id.layoutMonthReminder;
      View layoutMonthReminder = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthReminder == null) {
        break missingId;
      }
      LayoutMonthReminderBinding binding_layoutMonthReminder = LayoutMonthReminderBinding.bind(layoutMonthReminder);

      id = R.id.weekRow;
      View weekRow = ViewBindings.findChildViewById(rootView, id);
      if (weekRow == null) {
        break missingId;
      }
      WeekRowBinding binding_weekRow = WeekRowBinding.bind(weekRow);

      id = R.id.monthRow;
      View monthRow = ViewBindings.findChildViewById(rootView, id);
      if (monthRow == null) {
        break missingId;
      }
      MonthRowBinding binding_monthRow = MonthRowBinding.bind(monthRow);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      return new ReminderFragmentBinding((LinearLayout) rootView, binding_layoutHeader, binding_layoutWeekReminder, binding_layoutMonthReminder, binding_weekRow, binding_monthRow, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
