package com.obvivio.cgm.databinding;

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
 * Holds the views of the similar events header layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SimilarEventsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvSubHeader;

  private SimilarEventsHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull TextView tvSubHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.tvSubHeader = tvSubHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarEventsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarEventsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.similar_events_header_cgm_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarEventsHeaderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvSubHeader;
      TextView tvSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSubHeader == null) {
        break missingId;
      }

      return new SimilarEventsHeaderBinding((LinearLayout) rootView, tvHeader, tvSubHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
