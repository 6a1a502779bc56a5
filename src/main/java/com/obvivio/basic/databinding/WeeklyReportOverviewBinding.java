package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the weekly report overview layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class WeeklyReportOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final FoodGoalCardBinding foodGoalCard;

  @NonNull
  public final WaterGoalCardBinding waterGoalCard;

  @NonNull
  public final WalkGoalCardBinding walkGoalCard;

  @NonNull
  public final FitnessGoalCardBinding fitnessGoalCard;

  @NonNull
  public final FoodStatsCardBinding foodStatsCard;

  @NonNull
  public final WaterStatsCardBinding waterStatsCard;

  @NonNull
  public final WalkStatsCardBinding walkStatsCard;

  @NonNull
  public final FitnessStatsCardBinding fitnessStatsCard;

  private WeeklyReportOverviewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loader, @NonNull HeaderBinding header, @NonNull FoodGoalCardBinding foodGoalCard, @NonNull WaterGoalCardBinding waterGoalCard, @NonNull WalkGoalCardBinding walkGoalCard, @NonNull FitnessGoalCardBinding fitnessGoalCard, @NonNull FoodStatsCardBinding foodStatsCard, @NonNull WaterStatsCardBinding waterStatsCard, @NonNull WalkStatsCardBinding walkStatsCard, @NonNull FitnessStatsCardBinding fitnessStatsCard) {
    this.rootView = rootView;
    this.loader = loader;
    this.header = header;
    this.foodGoalCard = foodGoalCard;
    this.waterGoalCard = waterGoalCard;
    this.walkGoalCard = walkGoalCard;
    this.fitnessGoalCard = fitnessGoalCard;
    this.foodStatsCard = foodStatsCard;
    this.waterStatsCard = waterStatsCard;
    this.walkStatsCard = walkStatsCard;
    this.fitnessStatsCard = fitnessStatsCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyReportOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyReportOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weekly_report_overview_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyReportOverviewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.foodGoalCard;
      View foodGoalCard = ViewBindings.findChildViewById(rootView, id);
      if (foodGoalCard == null) {
        break missingId;
      }
      FoodGoalCardBinding binding_foodGoalCard = FoodGoalCardBinding.bind(foodGoalCard);

      id = R.id.waterGoalCard;
      View waterGoalCard = ViewBindings.findChildViewById(rootView, id);
      if (waterGoalCard == null) {
        break missingId;
      }
      WaterGoalCardBinding binding_waterGoalCard = WaterGoalCardBinding.bind(waterGoalCard);

      id = R.id.walkGoalCard;
      View walkGoalCard = ViewBindings.findChildViewById(rootView, id);
      if (walkGoalCard == null) {
        break missingId;
      }
      WalkGoalCardBinding binding_walkGoalCard = WalkGoalCardBinding.bind(walkGoalCard);

      id = R.id.fitnessGoalCard;
      View fitnessGoalCard = ViewBindings.findChildViewById(rootView, id);
      if (fitnessGoalCard == null) {
        break missingId;
      }
      FitnessGoalCardBinding binding_fitnessGoalCard = FitnessGoalCardBinding.bind(fitnessGoalCard);

      id = R.id.foodStatsCard;
      View foodStatsCard = ViewBindings.findChildViewById(rootView, id);
      if (foodStatsCard == null) {
        break missingId;
      }
      FoodStatsCardBinding binding_foodStatsCard = FoodStatsCardBinding.bind(foodStatsCard);

      id = R.id.waterStatsCard;
      View waterStatsCard = ViewBindings.findChildViewById(rootView, id);
      if (waterStatsCard == null) {
        break missingId;
      }
      WaterStatsCardBinding binding_waterStatsCard = WaterStatsCardBinding.bind(waterStatsCard);

      id = R.id.walkStatsCard;
      View walkStatsCard = ViewBindings.findChildViewById(rootView, id);
      if (walkStatsCard == null) {
        break missingId;
      }
      WalkStatsCardBinding binding_walkStatsCard = WalkStatsCardBinding.bind(walkStatsCard);

      id = R.id.fitnessStatsCard;
      View fitnessStatsCard = ViewBindings.findChildViewById(rootView, id);
      if (fitnessStatsCard == null) {
        break missingId;
      }
      FitnessStatsCardBinding binding_fitnessStatsCard = FitnessStatsCardBinding.bind(fitnessStatsCard);

      return new WeeklyReportOverviewBinding((LinearLayout) rootView, loader, binding_header, binding_foodGoalCard, binding_waterGoalCard, binding_walkGoalCard, binding_fitnessGoalCard, binding_foodStatsCard, binding_waterStatsCard, binding_walkStatsCard, binding_fitnessStatsCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
