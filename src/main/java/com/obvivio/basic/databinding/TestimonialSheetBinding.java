package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the testimonial sheet layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class TestimonialSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTestimonialsSheetBottom;

  private TestimonialSheetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTestimonialsSheetBottom) {
    this.rootView = rootView;
    this.rvTestimonialsSheetBottom = rvTestimonialsSheetBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestimonialSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestimonialSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.testimonial_sheet_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestimonialSheetBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.rvTestimonialsSheetBottom;
      RecyclerView rvTestimonialsSheetBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvTestimonialsSheetBottom == null) {
        break missingId;
      }

      return new TestimonialSheetBinding((LinearLayout) rootView, rvTestimonialsSheetBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
