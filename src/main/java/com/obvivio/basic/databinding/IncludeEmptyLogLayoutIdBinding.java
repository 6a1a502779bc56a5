package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the include empty log layout id layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class IncludeEmptyLogLayoutIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView weeklyReportCentralTextViewId;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View dividerView;

  private IncludeEmptyLogLayoutIdBinding(@NonNull LinearLayout rootView, @NonNull ImageView weeklyReportCentralTextViewId, @NonNull TextView textView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.weeklyReportCentralTextViewId = weeklyReportCentralTextViewId;
    this.textView = textView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEmptyLogLayoutIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEmptyLogLayoutIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_empty_log_layout_id_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEmptyLogLayoutIdBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.weeklyReportCentralTextViewId;
      ImageView weeklyReportCentralTextViewId = ViewBindings.findChildViewById(rootView, id);
      if (weeklyReportCentralTextViewId == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new IncludeEmptyLogLayoutIdBinding((LinearLayout) rootView, weeklyReportCentralTextViewId, textView, dividerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
