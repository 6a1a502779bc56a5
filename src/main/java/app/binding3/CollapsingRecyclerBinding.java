/*
 * Wraps an inflated collapsing_recycler layout and exposes its child views as final fields, so
 * callers reach them without their own id lookups. Either inflate overload builds the view tree
 * and hands it to bind. bind looks up each id in a fixed order, wraps three included sections in
 * their own binding classes, and passes everything to the private constructor. bind can also be
 * called on a tree inflated elsewhere. The fields never change after construction, and getRoot
 * returns the same CoordinatorLayout that contentCoordinator holds.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.circularreveal.CircularRevealFrameLayout;

public final class CollapsingRecyclerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds the binding built from the view with id card_header, not the view itself; its own fields
   * reach that section's children.
   */
  @NonNull
  public final IncludedCardBinding header;

  /**
   * Same object as the root: bind casts rootView itself rather than looking it up, so getRoot()
   * and this field are one view.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CircularRevealFrameLayout flImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearButtonImageBinding headerBlock;

  @NonNull
  public final LinearLayout llTrackItemDetails;

  /**
   * Filled from the view with id myfriends_recycler_view. Field names here do not follow the ids,
   * but the constructor's parameter names do, so they show where each field came from.
   */
  @NonNull
  public final RecyclerView rvRecipes;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final PlainViewBinding footerBlock;

  @NonNull
  public final View divider;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null; each argument
   * goes to the field listed in the same position.
   */
  private CollapsingRecyclerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull IncludedCardBinding cardHeader,
      @NonNull CoordinatorLayout coordinatorlayout,
      @NonNull CollapsingToolbarLayout collapsingtoolbarlayout,
      @NonNull CircularRevealFrameLayout frameLayout, @NonNull ImageView imageTrophy,
      @NonNull ImageView imageView1, @NonNull LinearButtonImageBinding includedText,
      @NonNull LinearLayout linearLayoutSharings, @NonNull RecyclerView myfriendsRecyclerView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Toolbar toolbar,
      @NonNull TextView txtReferEarnTitle, @NonNull AppCompatTextView txtReferEarnSubtitle,
      @NonNull PlainViewBinding viewSubscriptionExpiry, @NonNull View viewYellowThemeAbove) {
    this.rootView = rootView;
    this.appBar = appbar;
    this.header = cardHeader;
    this.contentCoordinator = coordinatorlayout;
    this.collapsingToolbar = collapsingtoolbarlayout;
    this.flImage = frameLayout;
    this.backgroundImage = imageTrophy;
    this.headerImage = imageView1;
    this.headerBlock = includedText;
    this.llTrackItemDetails = linearLayoutSharings;
    this.rvRecipes = myfriendsRecyclerView;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.titleText = txtReferEarnTitle;
    this.subtitleText = txtReferEarnSubtitle;
    this.footerBlock = viewSubscriptionExpiry;
    this.divider = viewYellowThemeAbove;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout params are not taken from a
   * container, and the caller must add getRoot() to one.
   */
  @NonNull
  public static CollapsingRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent. The attach step is left to addView below, so bind still receives the layout's own
    // root.
    View root = inflater.inflate(com.obvivio.basic.R.layout.collapsing_recycler, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after the attach, so when a view is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static CollapsingRecyclerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order written. If both appbar and toolbar are absent, the message names
    // appbar because it is checked first.
    missingId: {
      id = com.obvivio.basic.R.id.appbar;
      // findChildViewById is generic, so its result is cast to AppBarLayout on assignment. A view
      // of another type under this id throws ClassCastException before the null check.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.card_header;
      View cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }
      // Anything thrown by the included section's bind propagates at once, before the remaining
      // ids are checked.
      IncludedCardBinding binding_cardHeader = IncludedCardBinding.bind(cardHeader);

      // The cast comes after the first two lookups, so a root that is not a CoordinatorLayout
      // fails with ClassCastException only once appbar and card_header have been found.
      CoordinatorLayout coordinatorlayout = (CoordinatorLayout) rootView;

      id = com.obvivio.basic.R.id.collapsingtoolbarlayout;
      CollapsingToolbarLayout collapsingtoolbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingtoolbarlayout == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.frame_layout;
      CircularRevealFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.image_trophy;
      ImageView imageTrophy = ViewBindings.findChildViewById(rootView, id);
      if (imageTrophy == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.image_view1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.included_text;
      View includedText = ViewBindings.findChildViewById(rootView, id);
      if (includedText == null) {
        break missingId;
      }
      LinearButtonImageBinding binding_includedText = LinearButtonImageBinding.bind(includedText);

      id = com.obvivio.basic.R.id.linear_layout_sharings;
      LinearLayout linearLayoutSharings = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSharings == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.myfriends_recycler_view;
      RecyclerView myfriendsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myfriendsRecyclerView == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.txt_refer_earn_title;
      TextView txtReferEarnTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReferEarnTitle == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.txt_refer_earn_subtitle;
      AppCompatTextView txtReferEarnSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtReferEarnSubtitle == null) {
        break missingId;
      }

      id = com.obvivio.basic.R.id.view_subscription_expiry;
      View viewSubscriptionExpiry = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscriptionExpiry == null) {
        break missingId;
      }
      PlainViewBinding binding_viewSubscriptionExpiry = PlainViewBinding.bind(viewSubscriptionExpiry);

      id = com.obvivio.basic.R.id.view_yellow_theme_above;
      View viewYellowThemeAbove = ViewBindings.findChildViewById(rootView, id);
      if (viewYellowThemeAbove == null) {
        break missingId;
      }

      // The root is cast again here and reaches the constructor twice, as rootView and as the
      // contentCoordinator argument.
      return new CollapsingRecyclerBinding((CoordinatorLayout) rootView, appbar, binding_cardHeader,
          coordinatorlayout, collapsingtoolbarlayout, frameLayout, imageTrophy, imageView1,
          binding_includedText, linearLayoutSharings, myfriendsRecyclerView, shimmerLayout, toolbar,
          txtReferEarnTitle, txtReferEarnSubtitle, binding_viewSubscriptionExpiry,
          viewYellowThemeAbove);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no binding is ever built with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
