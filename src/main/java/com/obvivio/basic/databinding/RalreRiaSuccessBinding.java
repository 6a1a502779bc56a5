package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the ralre ria success layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RalreRiaSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNextSuccessScreen;

  @NonNull
  public final Button btnCalendarSuccessScreen;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvBookingTime;

  @NonNull
  public final View overlayView;

  private RalreRiaSuccessBinding(@NonNull LinearLayout rootView, @NonNull Button btnNextSuccessScreen, @NonNull Button btnCalendarSuccessScreen, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvBookingTime, @NonNull View overlayView) {
    this.rootView = rootView;
    this.btnNextSuccessScreen = btnNextSuccessScreen;
    this.btnCalendarSuccessScreen = btnCalendarSuccessScreen;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvBookingTime = tvBookingTime;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RalreRiaSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RalreRiaSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ralre_ria_success_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RalreRiaSuccessBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnNextSuccessScreen;
      Button btnNextSuccessScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSuccessScreen == null) {
        break missingId;
      }

      id = R.id.btnCalendarSuccessScreen;
      Button btnCalendarSuccessScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendarSuccessScreen == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvBookingTime;
      TextView tvBookingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingTime == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new RalreRiaSuccessBinding((LinearLayout) rootView, btnNextSuccessScreen, btnCalendarSuccessScreen, tvTitle, tvSubtitle, tvBookingTime, overlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
