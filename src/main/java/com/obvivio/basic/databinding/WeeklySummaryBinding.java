package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the weekly summary layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class WeeklySummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View progressBar;

  @NonNull
  public final IncludeWeeklyActivityTitleIdBinding includeWeeklyActivityTitleId;

  @NonNull
  public final View wggvGoalGraph;

  @NonNull
  public final ClDailyAverageBinding clDailyAverage;

  @NonNull
  public final ClGoalBinding clGoal;

  @NonNull
  public final LinearLayout llGoodBadFoods;

  @NonNull
  public final LlCommunityStatsBinding llCommunityStats;

  @NonNull
  public final View weeklyActivityCommunityLayoutId;

  @NonNull
  public final ClFeedbackCardBinding clFeedbackCard;

  @NonNull
  public final IncludeEmptyLogLayoutIdBinding includeEmptyLogLayoutId;

  @NonNull
  public final LinearLayout llGoodFoods;

  @NonNull
  public final LinearLayout llBadFoods;

  @NonNull
  public final TextView layoutWeeklyReportTitle;

  @NonNull
  public final FrameLayout layoutWeeklyGoalAndFav;

  private WeeklySummaryBinding(@NonNull LinearLayout rootView, @NonNull View progressBar, @NonNull IncludeWeeklyActivityTitleIdBinding includeWeeklyActivityTitleId, @NonNull View wggvGoalGraph, @NonNull ClDailyAverageBinding clDailyAverage, @NonNull ClGoalBinding clGoal, @NonNull LinearLayout llGoodBadFoods, @NonNull LlCommunityStatsBinding llCommunityStats, @NonNull View weeklyActivityCommunityLayoutId, @NonNull ClFeedbackCardBinding clFeedbackCard, @NonNull IncludeEmptyLogLayoutIdBinding includeEmptyLogLayoutId, @NonNull LinearLayout llGoodFoods, @NonNull LinearLayout llBadFoods, @NonNull TextView layoutWeeklyReportTitle, @NonNull FrameLayout layoutWeeklyGoalAndFav) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.includeWeeklyActivityTitleId = includeWeeklyActivityTitleId;
    this.wggvGoalGraph = wggvGoalGraph;
    this.clDailyAverage = clDailyAverage;
    this.clGoal = clGoal;
    this.llGoodBadFoods = llGoodBadFoods;
    this.llCommunityStats = llCommunityStats;
    this.weeklyActivityCommunityLayoutId = weeklyActivityCommunityLayoutId;
    this.clFeedbackCard = clFeedbackCard;
    this.includeEmptyLogLayoutId = includeEmptyLogLayoutId;
    this.llGoodFoods = llGoodFoods;
    this.llBadFoods = llBadFoods;
    this.layoutWeeklyReportTitle = layoutWeeklyReportTitle;
    this.layoutWeeklyGoalAndFav = layoutWeeklyGoalAndFav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weekly_summary_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklySummaryBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.includeWeeklyActivityTitleId;
      View includeWeeklyActivityTitleId = ViewBindings.findChildViewById(rootView, id);
      if (includeWeeklyActivityTitleId == null) {
        break missingId;
      }
      IncludeWeeklyActivityTitleIdBinding binding_includeWeeklyActivityTitleId = IncludeWeeklyActivityTitleIdBinding.bind(includeWeeklyActivityTitleId);

      id = R.id.wggvGoalGraph;
      View wggvGoalGraph = ViewBindings.findChildViewById(rootView, id);
      if (wggvGoalGraph == null) {
        break missingId;
      }

      id = R.id.clDailyAverage;
      View clDailyAverage = ViewBindings.findChildViewById(rootView, id);
      if (clDailyAverage == null) {
        break missingId;
      }
      ClDailyAverageBinding binding_clDailyAverage = ClDailyAverageBinding.bind(clDailyAverage);

      id = R.id.clGoal;
      View clGoal = ViewBindings.findChildViewById(rootView, id);
      if (clGoal == null) {
        break missingId;
      }
      ClGoalBinding binding_clGoal = ClGoalBinding.bind(clGoal);

      id = R.id.llGoodBadFoods;
      LinearLayout llGoodBadFoods = ViewBindings.findChildViewById(rootView, id);
      if (llGoodBadFoods == null) {
        break missingId;
      }

      id = R.id.llCommunityStats;
      View llCommunityStats = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityStats == null) {
        break missingId;
      }
      LlCommunityStatsBinding binding_llCommunityStats = LlCommunityStatsBinding.bind(llCommunityStats);

      id = R.id.weeklyActivityCommunityLayoutId;
      View weeklyActivityCommunityLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (weeklyActivityCommunityLayoutId == null) {
        break missingId;
      }

      id = R.id.clFeedbackCard;
      View clFeedbackCard = ViewBindings.findChildViewById(rootView, id);
      if (clFeedbackCard == null) {
        break missingId;
      }
      ClFeedbackCardBinding binding_clFeedbackCard = ClFeedbackCardBinding.bind(clFeedbackCard);

      id = R.id.includeEmptyLogLayoutId;
      View includeEmptyLogLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyLogLayoutId == null) {
        break missingId;
      }
      IncludeEmptyLogLayoutIdBinding binding_includeEmptyLogLayoutId = IncludeEmptyLogLayoutIdBinding.bind(includeEmptyLogLayoutId);

      id = R.id.llGoodFoods;
      LinearLayout llGoodFoods = ViewBindings.findChildViewById(rootView, id);
      if (llGoodFoods == null) {
        break missingId;
      }

      id = R.id.llBadFoods;
      LinearLayout llBadFoods = ViewBindings.findChildViewById(rootView, id);
      if (llBadFoods == null) {
        break missingId;
      }

      id = R.id.layoutWeeklyReportTitle;
      TextView layoutWeeklyReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeeklyReportTitle == null) {
        break missingId;
      }

      id = R.id.layoutWeeklyGoalAndFav;
      FrameLayout layoutWeeklyGoalAndFav = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeeklyGoalAndFav == null) {
        break missingId;
      }

      return new WeeklySummaryBinding((LinearLayout) rootView, progressBar, binding_includeWeeklyActivityTitleId, wggvGoalGraph, binding_clDailyAverage, binding_clGoal, llGoodBadFoods, binding_llCommunityStats, weeklyActivityCommunityLayoutId, binding_clFeedbackCard, binding_includeEmptyLogLayoutId, llGoodFoods, llBadFoods, layoutWeeklyReportTitle, layoutWeeklyGoalAndFav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
