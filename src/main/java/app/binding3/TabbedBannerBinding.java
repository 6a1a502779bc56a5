/*
 * Wraps an inflated tabbed_banner layout with a CoordinatorLayout root. It exposes a toolbar, a
 * tab layout, a ViewPager, a banner view and one included section held as a binding. bind looks up
 * five ids in order and throws naming the first one missing; otherwise the private constructor
 * stores them unchanged.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obvivio.basic.widgets.CenteringTabLayout;
import com.ixvatia.autoswipebanner.presentation.CustomAutoLorriLio;

public final class TabbedBannerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding for the included view under card_dummy_goals, built by RatingItemBinding.bind rather
   * than holding the raw view.
   */
  @NonNull
  public final RatingItemBinding headerBlock;

  @NonNull
  public final CustomAutoLorriLio csbBalanceBanners;

  /**
   * tabLayout comes from tl_invite_tabs and vpWorkoutPlan from vp_invite_types; the field names do
   * not follow the ids.
   */
  @NonNull
  public final CenteringTabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager vpWorkoutPlan;

  private TabbedBannerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RatingItemBinding cardDummyGoals, @NonNull CustomAutoLorriLio csbBalanceBanners,
      @NonNull CenteringTabLayout tlInviteTabs, @NonNull Toolbar toolbar,
      @NonNull ViewPager vpInviteTypes) {
    this.rootView = rootView;
    this.headerBlock = cardDummyGoals;
    this.csbBalanceBanners = csbBalanceBanners;
    this.tabLayout = tlInviteTabs;
    this.toolbar = toolbar;
    this.vpWorkoutPlan = vpInviteTypes;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent with attach false gives the root layout params suited to parent, while addView below
    // does the attach. That call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(com.obvivio.basic.R.layout.tabbed_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order written. If both csb_balance_banners and toolbar are missing, the
    // message names csb_balance_banners.
    missingId: {
      id = com.obvivio.basic.R.id.card_dummy_goals;
      View cardDummyGoals = ViewBindings.findChildViewById(rootView, id);
      if (cardDummyGoals == null) {
        break missingId;
      }
      RatingItemBinding binding_cardDummyGoals = RatingItemBinding.bind(cardDummyGoals);

      id = com.obvivio.basic.R.id.csb_balance_banners;
      CustomAutoLorriLio csbBalanceBanners = ViewBindings.findChildViewById(rootView, id);
      if (csbBalanceBanners == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.tl_invite_tabs;
      CenteringTabLayout tlInviteTabs = ViewBindings.findChildViewById(rootView, id);
      if (tlInviteTabs == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.vp_invite_types;
      ViewPager vpInviteTypes = ViewBindings.findChildViewById(rootView, id);
      if (vpInviteTypes == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all five lookups succeed, so a root of
      // another type throws ClassCastException here.
      return new TabbedBannerBinding((CoordinatorLayout) rootView, binding_cardDummyGoals,
          csbBalanceBanners, tlInviteTabs, toolbar, vpInviteTypes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
