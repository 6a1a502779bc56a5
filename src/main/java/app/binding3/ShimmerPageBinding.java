package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvivio.basic.R;

/**
 * Binding for a list page that shows a shimmer while loading: the toolbar, the filter row and the
 * lists in a scroll view, an empty-state layout with two buttons, and the filter bottom sheet with
 * its tint.
 */
public final class ShimmerPageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final ImageView closeButton;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final FrameLayout flFiltersRalreRiaContent;
  @NonNull
  public final RecyclerView rvFiltersRalreRia;
  @NonNull
  public final RecyclerView primaryList;
  @NonNull
  public final RecyclerView tertiaryList;
  @NonNull
  public final FrameLayout rightFrame;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final Button startButton;
  @NonNull
  public final Button endButton;
  @NonNull
  public final ShimmerFrameLayout sflLoadingRalreRia;
  @NonNull
  public final View vTintBottomSheet;
  @NonNull
  public final FrameLayout flFilterBottomSheet;
  private ShimmerPageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull ImageView closeButton,
      @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout flFiltersRalreRiaContent,
      @NonNull RecyclerView rvFiltersRalreRia,
      @NonNull RecyclerView primaryList,
      @NonNull RecyclerView tertiaryList,
      @NonNull FrameLayout rightFrame,
      @NonNull LinearLayout contentLayout,
      @NonNull Button startButton,
      @NonNull Button endButton,
      @NonNull ShimmerFrameLayout sflLoadingRalreRia,
      @NonNull View vTintBottomSheet,
      @NonNull FrameLayout flFilterBottomSheet) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.closeButton = closeButton;
    this.scrollView = scrollView;
    this.flFiltersRalreRiaContent = flFiltersRalreRiaContent;
    this.rvFiltersRalreRia = rvFiltersRalreRia;
    this.primaryList = primaryList;
    this.tertiaryList = tertiaryList;
    this.rightFrame = rightFrame;
    this.contentLayout = contentLayout;
    this.startButton = startButton;
    this.endButton = endButton;
    this.sflLoadingRalreRia = sflLoadingRalreRia;
    this.vTintBottomSheet = vTintBottomSheet;
    this.flFilterBottomSheet = flFilterBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.fl_filters_ralre_ria_content;
      FrameLayout flFiltersRalreRiaContent = ViewBindings.findChildViewById(rootView, id);
      if (flFiltersRalreRiaContent == null) {
        break missingId;
      }

      id = R.id.rv_filters_ralre_ria;
      RecyclerView rvFiltersRalreRia = ViewBindings.findChildViewById(rootView, id);
      if (rvFiltersRalreRia == null) {
        break missingId;
      }

      id = R.id.primary_list;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.tertiary_list;
      RecyclerView tertiaryList = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryList == null) {
        break missingId;
      }

      id = R.id.right_frame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.start_button;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.end_button;
      Button endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.sfl_loading_ralre_ria;
      ShimmerFrameLayout sflLoadingRalreRia = ViewBindings.findChildViewById(rootView, id);
      if (sflLoadingRalreRia == null) {
        break missingId;
      }

      id = R.id.v_tint_bottom_sheet;
      View vTintBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (vTintBottomSheet == null) {
        break missingId;
      }

      id = R.id.fl_filter_bottom_sheet;
      FrameLayout flFilterBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (flFilterBottomSheet == null) {
        break missingId;
      }

      return new ShimmerPageBinding((CoordinatorLayout) rootView, toolbar, closeButton, scrollView, flFiltersRalreRiaContent, rvFiltersRalreRia, primaryList, tertiaryList, rightFrame, contentLayout, startButton, endButton, sflLoadingRalreRia, vTintBottomSheet, flFilterBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
