/*
 * Holds typed references to the children of one screen layout, from the app bar and toolbar to a
 * list, a shimmer placeholder and several text views. Callers either use inflate, which creates
 * the tree and passes its root to bind, or call bind directly on an existing tree. bind checks
 * fourteen ids in a fixed order, stops at the first absent one and throws naming it, and wraps one
 * found child in a StatsGridBinding. The constructor is private and only reached after every
 * lookup succeeds, so each public field is non-null.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obvivio.basic.R;

@SuppressWarnings("PMD")
public final class ShimmerListBinding5 implements ViewBinding {
  /**
   * Cast from the view passed to bind and returned by getRoot; every other field was found beneath
   * it.
   */
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final AppBarLayout appBarLayout;

  @NonNull public final AppCompatButton actionButton;

  @NonNull public final ConstraintLayout contentLayout;

  @NonNull public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Not a view but the binding built over the included_item view, giving access to that subtree's
   * own fields.
   */
  @NonNull public final StatsGridBinding includedItem;

  @NonNull public final LinearLayout headerLayout;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final ShimmerFrameLayout shimmerLayout;

  @NonNull public final Toolbar toolbar;

  @NonNull public final TextView titleView;

  @NonNull public final AppCompatTextView subtitleView;

  @NonNull public final TextView footerView;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for
   * spacerView.
   */
  @NonNull public final View dividerView;

  @NonNull public final View spacerView;

  private ShimmerListBinding5(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull StatsGridBinding includedItem, @NonNull LinearLayout headerLayout,
      @NonNull RecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull Toolbar toolbar, @NonNull TextView titleView,
      @NonNull AppCompatTextView subtitleView, @NonNull TextView footerView,
      @NonNull View dividerView, @NonNull View spacerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.includedItem = includedItem;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
    this.dividerView = dividerView;
    this.spacerView = spacerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerListBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, so bind
    // receives the right view; attaching is done separately below.
    View root = inflater.inflate(R.layout.shimmer_list_5, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding5 bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.included_item;
      View includedItem = ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      // The included view is bound here, in the middle of the checks, so an exception from
      // StatsGridBinding.bind surfaces before header_layout and the later ids are looked up.
      StatsGridBinding binding_includedItem = StatsGridBinding.bind(includedItem);

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.spacer_view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast requires the root to be a
      // CoordinatorLayout, else a ClassCastException is thrown.
      return new ShimmerListBinding5((CoordinatorLayout) rootView, appBarLayout, actionButton,
          contentLayout, collapsingToolbar, binding_includedItem, headerLayout, recyclerView,
          shimmerLayout, toolbar, titleView, subtitleView, footerView, dividerView, spacerView);
    }
    // Example: if toolbar is absent, the eight earlier ids were all found, id holds R.id.toolbar,
    // and the message ends with that resource's name in package:id/toolbar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
