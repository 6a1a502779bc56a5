package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the redeem wallet balance layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class RedeemWalletBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionViewsBinding actionViews;

  @NonNull
  public final TextView tvCurrencySymbol;

  @NonNull
  public final EditText etEnterAmount;

  @NonNull
  public final TextView tvMaxPrice;

  private RedeemWalletBalanceBinding(@NonNull LinearLayout rootView, @NonNull ActionViewsBinding actionViews, @NonNull TextView tvCurrencySymbol, @NonNull EditText etEnterAmount, @NonNull TextView tvMaxPrice) {
    this.rootView = rootView;
    this.actionViews = actionViews;
    this.tvCurrencySymbol = tvCurrencySymbol;
    this.etEnterAmount = etEnterAmount;
    this.tvMaxPrice = tvMaxPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemWalletBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedeemWalletBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.redeem_wallet_balance_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemWalletBalanceBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.actionViews;
      View actionViews = ViewBindings.findChildViewById(rootView, id);
      if (actionViews == null) {
        break missingId;
      }
      ActionViewsBinding binding_actionViews = ActionViewsBinding.bind(actionViews);

      id = R.id.tvCurrencySymbol;
      TextView tvCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.etEnterAmount;
      EditText etEnterAmount = ViewBindings.findChildViewById(rootView, id);
      if (etEnterAmount == null) {
        break missingId;
      }

      id = R.id.tvMaxPrice;
      TextView tvMaxPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxPrice == null) {
        break missingId;
      }

      return new RedeemWalletBalanceBinding((LinearLayout) rootView, binding_actionViews, tvCurrencySymbol, etEnterAmount, tvMaxPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
