package com.obvivio.basic.dashboard.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

import databinding.ShimmerCardBinding;

/**
 * Holds the views of the dashboard card page: the pull-to-refresh root, the column with the daily
 * banner card at its top and the home list below it.
 */
public final class DashboardCardUiFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout cards;

  @NonNull
  public final ShimmerCardBinding dailyLog;

  @NonNull
  public final RecyclerView list;

  private DashboardCardUiFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LinearLayout cards, @NonNull ShimmerCardBinding dailyLog, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.refreshLayout = rootView;
    this.cards = cards;
    this.dailyLog = dailyLog;
    this.list = list;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardUiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_card_ui_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCardUiFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashboard_card_ui_cards;
      LinearLayout cards = ViewBindings.findChildViewById(rootView, id);
      if (cards == null) {
        break missingId;
      }

      id = R.id.dashboard_card_ui_daily_log;
      View dailyLog = ViewBindings.findChildViewById(rootView, id);
      if (dailyLog == null) {
        break missingId;
      }
      ShimmerCardBinding binding_dailyLog = ShimmerCardBinding.bind(dailyLog);

      id = R.id.dashboard_card_ui_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new DashboardCardUiFragmentBinding((SwipeRefreshLayout) rootView, cards, binding_dailyLog, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
