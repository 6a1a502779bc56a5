package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import com.obvivio.basic.R;

/**
 * Holds the views of the score metrics layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ScoreMetricsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView mcvScoreMetric1;

  @NonNull
  public final MaterialCardView mcvScoreMetric2;

  @NonNull
  public final MaterialCardView mcvScoreMetric3;

  private ScoreMetricsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView mcvScoreMetric1, @NonNull MaterialCardView mcvScoreMetric2, @NonNull MaterialCardView mcvScoreMetric3) {
    this.rootView = rootView;
    this.mcvScoreMetric1 = mcvScoreMetric1;
    this.mcvScoreMetric2 = mcvScoreMetric2;
    this.mcvScoreMetric3 = mcvScoreMetric3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreMetricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreMetricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.score_metrics_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreMetricsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.mcvScoreMetric1;
      MaterialCardView mcvScoreMetric1 = ViewBindings.findChildViewById(rootView, id);
      if (mcvScoreMetric1 == null) {
        break missingId;
      }

      id = R.id.mcvScoreMetric2;
      MaterialCardView mcvScoreMetric2 = ViewBindings.findChildViewById(rootView, id);
      if (mcvScoreMetric2 == null) {
        break missingId;
      }

      id = R.id.mcvScoreMetric3;
      MaterialCardView mcvScoreMetric3 = ViewBindings.findChildViewById(rootView, id);
      if (mcvScoreMetric3 == null) {
        break missingId;
      }

      return new ScoreMetricsBinding((LinearLayout) rootView, mcvScoreMetric1, mcvScoreMetric2, mcvScoreMetric3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
