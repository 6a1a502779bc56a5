package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the assistant workout reminder layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class AssistantWorkoutReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final FrameLayout timeContainer;

  @NonNull
  public final FrameLayout onceContainer;

  @NonNull
  public final CheckBox onceRadio;

  @NonNull
  public final FrameLayout repeatContainer;

  @NonNull
  public final CheckBox repeatRadio;

  @NonNull
  public final TextView timeText;

  private AssistantWorkoutReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView daysText, @NonNull TextView dateText, @NonNull FrameLayout timeContainer, @NonNull FrameLayout onceContainer, @NonNull CheckBox onceRadio, @NonNull FrameLayout repeatContainer, @NonNull CheckBox repeatRadio, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.daysText = daysText;
    this.dateText = dateText;
    this.timeContainer = timeContainer;
    this.onceContainer = onceContainer;
    this.onceRadio = onceRadio;
    this.repeatContainer = repeatContainer;
    this.repeatRadio = repeatRadio;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantWorkoutReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssistantWorkoutReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.assistant_workout_reminder_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssistantWorkoutReminderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.daysText;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.timeContainer;
      FrameLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.onceContainer;
      FrameLayout onceContainer = ViewBindings.findChildViewById(rootView, id);
      if (onceContainer == null) {
        break missingId;
      }

      id = R.id.onceRadio;
      CheckBox onceRadio = ViewBindings.findChildViewById(rootView, id);
      if (onceRadio == null) {
        break missingId;
      }

      id = R.id.repeatContainer;
      FrameLayout repeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (repeatContainer == null) {
        break missingId;
      }

      id = R.id.repeatRadio;
      CheckBox repeatRadio = ViewBindings.findChildViewById(rootView, id);
      if (repeatRadio == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new AssistantWorkoutReminderBinding((LinearLayout) rootView, daysText, dateText, timeContainer, onceContainer, onceRadio, repeatContainer, repeatRadio, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
