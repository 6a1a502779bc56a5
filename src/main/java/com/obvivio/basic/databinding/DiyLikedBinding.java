package com.obvivio.basic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import com.obvivio.basic.R;

/**
 * Holds the views of the diy liked layout, found once at bind time so callers skip repeated
 * lookups; every field is non-null after construction.
 */
public final class DiyLikedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFood;

  @NonNull
  public final LinearLayout llDiyDietinderHeader;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final View viewHeaderShadow;

  @NonNull
  public final RecyclerView rvMeals;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final LayoutCollapsedHeaderBinding layoutCollapsedHeader;

  @NonNull
  public final Button btnAction;

  private DiyLikedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFood, @NonNull LinearLayout llDiyDietinderHeader, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull Toolbar toolbar, @NonNull AppBarLayout appbar, @NonNull View viewHeaderShadow, @NonNull RecyclerView rvMeals, @NonNull View viewDivider, @NonNull LinearLayout llAction, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull LayoutCollapsedHeaderBinding layoutCollapsedHeader, @NonNull Button btnAction) {
    this.rootView = rootView;
    this.ivFood = ivFood;
    this.llDiyDietinderHeader = llDiyDietinderHeader;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.toolbar = toolbar;
    this.appbar = appbar;
    this.viewHeaderShadow = viewHeaderShadow;
    this.rvMeals = rvMeals;
    this.viewDivider = viewDivider;
    this.llAction = llAction;
    this.shimmerLayout = shimmerLayout;
    this.layoutCollapsedHeader = layoutCollapsedHeader;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiyLikedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiyLikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diy_liked_basic_databinding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiyLikedBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.ivFood;
      ImageView ivFood = ViewBindings.findChildViewById(rootView, id);
      if (ivFood == null) {
        break missingId;
      }

      id = R.id.llDiyDietinderHeader;
      LinearLayout llDiyDietinderHeader = ViewBindings.findChildViewById(rootView, id);
      if (llDiyDietinderHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.viewHeaderShadow;
      View viewHeaderShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderShadow == null) {
        break missingId;
      }

      id = R.id.rvMeals;
      RecyclerView rvMeals = ViewBindings.findChildViewById(rootView, id);
      if (rvMeals == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.layoutCollapsedHeader;
      View layoutCollapsedHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollapsedHeader == null) {
        break missingId;
      }
      LayoutCollapsedHeaderBinding binding_layoutCollapsedHeader = LayoutCollapsedHeaderBinding.bind(layoutCollapsedHeader);

      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      return new DiyLikedBinding((LinearLayout) rootView, ivFood, llDiyDietinderHeader, tvTitle, tvDescription, toolbar, appbar, viewHeaderShadow, rvMeals, viewDivider, llAction, shimmerLayout, binding_layoutCollapsedHeader, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
