package com.obvivio.cgm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the similar events footer layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class SimilarEventsFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOpenGlucoseSheet;

  private SimilarEventsFooterBinding(@NonNull LinearLayout rootView, @NonNull Button btnOpenGlucoseSheet) {
    this.rootView = rootView;
    this.btnOpenGlucoseSheet = btnOpenGlucoseSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarEventsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarEventsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.similar_events_footer_cgm_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarEventsFooterBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.btnOpenGlucoseSheet;
      Button btnOpenGlucoseSheet = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenGlucoseSheet == null) {
        break missingId;
      }

      return new SimilarEventsFooterBinding((LinearLayout) rootView, btnOpenGlucoseSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
