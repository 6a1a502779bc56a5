package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the web payment item layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class WebPaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clWebPaymentItem;

  @NonNull
  public final TextView tvWebPaymentRecommended;

  @NonNull
  public final TextView tvWebPaymentMonths;

  @NonNull
  public final TextView tvWebPaymentCostMonthlyStriked;

  @NonNull
  public final TextView tvWebPaymentCostMonthly;

  @NonNull
  public final TextView tvWebPaymentCost;

  @NonNull
  public final TextView tvWebPaymentPerMonth;

  private WebPaymentItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clWebPaymentItem, @NonNull TextView tvWebPaymentRecommended, @NonNull TextView tvWebPaymentMonths, @NonNull TextView tvWebPaymentCostMonthlyStriked, @NonNull TextView tvWebPaymentCostMonthly, @NonNull TextView tvWebPaymentCost, @NonNull TextView tvWebPaymentPerMonth) {
    this.rootView = rootView;
    this.clWebPaymentItem = clWebPaymentItem;
    this.tvWebPaymentRecommended = tvWebPaymentRecommended;
    this.tvWebPaymentMonths = tvWebPaymentMonths;
    this.tvWebPaymentCostMonthlyStriked = tvWebPaymentCostMonthlyStriked;
    this.tvWebPaymentCostMonthly = tvWebPaymentCostMonthly;
    this.tvWebPaymentCost = tvWebPaymentCost;
    this.tvWebPaymentPerMonth = tvWebPaymentPerMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_payment_item_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPaymentItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.clWebPaymentItem;
      ConstraintLayout clWebPaymentItem = ViewBindings.findChildViewById(rootView, id);
      if (clWebPaymentItem == null) {
        break missingId;
      }

      id = R.id.tvWebPaymentRecommended;
      TextView tvWebPaymentRecommended = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPaymentRecommended == null) {
        break missingId;
      }

      id = R.id.tvWebPaymentMonths;
      TextView tvWebPaymentMonths = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPaymentMonths == null) {
        break missingId;
      }

      id = R.id.tvWebPaymentCostMonthlyStriked;
      TextView tvWebPaymentCostMonthlyStriked = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPaymentCostMonthlyStriked == null) {
        break missingId;
      }

      id = R.id.tvWebPaymentCostMonthly;
      TextView tvWebPaymentCostMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPaymentCostMonthly == null) {
        break missingId;
      }

      id = R.id.tvWebPaymentCost;
      TextView tvWebPaymentCost = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPaymentCost == null) {
        break missingId;
      }

      id = R.id.tvWebPaymentPerMonth;
      TextView tvWebPaymentPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvWebPaymentPerMonth == null) {
        break missingId;
      }

      return new WebPaymentItemBinding((LinearLayout) rootView, clWebPaymentItem, tvWebPaymentRecommended, tvWebPaymentMonths, tvWebPaymentCostMonthlyStriked, tvWebPaymentCostMonthly, tvWebPaymentCost, tvWebPaymentPerMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
