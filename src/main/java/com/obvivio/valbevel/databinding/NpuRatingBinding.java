package com.obvivio.valbevel.databinding;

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
 * Holds the views of the npu rating layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class NpuRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView layoutRatingInfo;

  @NonNull
  public final LayoutQuestionHeaderBinding layoutQuestionHeader;

  @NonNull
  public final LinearLayout hrgRating;

  @NonNull
  public final TextView tvRatingLabel;

  private NpuRatingBinding(@NonNull LinearLayout rootView, @NonNull TextView layoutRatingInfo, @NonNull LayoutQuestionHeaderBinding layoutQuestionHeader, @NonNull LinearLayout hrgRating, @NonNull TextView tvRatingLabel) {
    this.rootView = rootView;
    this.layoutRatingInfo = layoutRatingInfo;
    this.layoutQuestionHeader = layoutQuestionHeader;
    this.hrgRating = hrgRating;
    this.tvRatingLabel = tvRatingLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NpuRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpuRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.npu_rating_valbevel_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpuRatingBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.layoutRatingInfo;
      TextView layoutRatingInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatingInfo == null) {
        break missingId;
      }

      id = R.id.layoutQuestionHeader;
      View layoutQuestionHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestionHeader == null) {
        break missingId;
      }
      LayoutQuestionHeaderBinding binding_layoutQuestionHeader = LayoutQuestionHeaderBinding.bind(layoutQuestionHeader);

      id = R.id.hrgRating;
      LinearLayout hrgRating = ViewBindings.findChildViewById(rootView, id);
      if (hrgRating == null) {
        break missingId;
      }

      id = R.id.tvRatingLabel;
      TextView tvRatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingLabel == null) {
        break missingId;
      }

      return new NpuRatingBinding((LinearLayout) rootView, layoutRatingInfo, binding_layoutQuestionHeader, hrgRating, tvRatingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
