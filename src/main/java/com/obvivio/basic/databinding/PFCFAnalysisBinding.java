package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the pfcf analysis layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class PFCFAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMealTypeName;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvViewTopContributors;

  @NonNull
  public final FrameLayout layoutShareContent;

  @NonNull
  public final LayoutInsightCardBinding layoutInsightCard;

  private PFCFAnalysisBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMealTypeName, @NonNull ImageView ivShare, @NonNull TextView tvViewTopContributors, @NonNull FrameLayout layoutShareContent, @NonNull LayoutInsightCardBinding layoutInsightCard) {
    this.rootView = rootView;
    this.tvMealTypeName = tvMealTypeName;
    this.ivShare = ivShare;
    this.tvViewTopContributors = tvViewTopContributors;
    this.layoutShareContent = layoutShareContent;
    this.layoutInsightCard = layoutInsightCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PFCFAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PFCFAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pfcf_analysis_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PFCFAnalysisBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvMealTypeName;
      TextView tvMealTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvMealTypeName == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvViewTopContributors;
      TextView tvViewTopContributors = ViewBindings.findChildViewById(rootView, id);
      if (tvViewTopContributors == null) {
        break missingId;
      }

      id = R.id.layoutShareContent;
      FrameLayout layoutShareContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareContent == null) {
        break missingId;
      }

      id = R.id.layoutInsightCard;
      View layoutInsightCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsightCard == null) {
        break missingId;
      }
      LayoutInsightCardBinding binding_layoutInsightCard = LayoutInsightCardBinding.bind(layoutInsightCard);

      return new PFCFAnalysisBinding((LinearLayout) rootView, tvMealTypeName, ivShare, tvViewTopContributors, layoutShareContent, binding_layoutInsightCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
