package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

/**
 * Holds the views of the challenge prizes layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class ChallengePrizesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvThirdPrize;

  @NonNull
  public final ImageView ivThirdPrize;

  @NonNull
  public final TextView tvSecondPrize;

  @NonNull
  public final ImageView ivSecondPrize;

  @NonNull
  public final TextView tvFirstPrize;

  @NonNull
  public final ImageView ivFirstPrize;

  private ChallengePrizesBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvThirdPrize, @NonNull ImageView ivThirdPrize, @NonNull TextView tvSecondPrize, @NonNull ImageView ivSecondPrize, @NonNull TextView tvFirstPrize, @NonNull ImageView ivFirstPrize) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvThirdPrize = tvThirdPrize;
    this.ivThirdPrize = ivThirdPrize;
    this.tvSecondPrize = tvSecondPrize;
    this.ivSecondPrize = ivSecondPrize;
    this.tvFirstPrize = tvFirstPrize;
    this.ivFirstPrize = ivFirstPrize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePrizesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengePrizesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_prizes_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengePrizesBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvThirdPrize;
      TextView tvThirdPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdPrize == null) {
        break missingId;
      }

      id = R.id.ivThirdPrize;
      ImageView ivThirdPrize = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdPrize == null) {
        break missingId;
      }

      id = R.id.tvSecondPrize;
      TextView tvSecondPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPrize == null) {
        break missingId;
      }

      id = R.id.ivSecondPrize;
      ImageView ivSecondPrize = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondPrize == null) {
        break missingId;
      }

      id = R.id.tvFirstPrize;
      TextView tvFirstPrize = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPrize == null) {
        break missingId;
      }

      id = R.id.ivFirstPrize;
      ImageView ivFirstPrize = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstPrize == null) {
        break missingId;
      }

      return new ChallengePrizesBinding((LinearLayout) rootView, tvTitle, tvSubtitle, tvThirdPrize, ivThirdPrize, tvSecondPrize, ivSecondPrize, tvFirstPrize, ivFirstPrize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
