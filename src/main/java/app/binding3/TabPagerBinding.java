/*
 * Binds the all_activity_pages layout, whose CoordinatorLayout root holds a frame container, an
 * included tab bar, a TabLayout, a Toolbar, a divider and a ViewPager. Either inflate overload
 * builds the tree and calls bind. bind resolves the children in a fixed order and wraps the
 * included tab bar in RecyclerListBinding2 as soon as it is found. Because the nested bind runs in
 * the middle of the sequence, its exceptions arise before the later lookups. A missing ID ends
 * binding with a NullPointerException naming that ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvivio.basic.R;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Nested binding, not a raw view; its inner views are reached through this object.
   */
  @NonNull
  public final RecyclerListBinding2 includedTabBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ViewPager viewPager;

  private TabPagerBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull FrameLayout frameContainer, @NonNull RecyclerListBinding2 includedTabBar,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull View dividerView,
      @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.frameContainer = frameContainer;
    this.includedTabBar = includedTabBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.dividerView = dividerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_activity_pages, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager_frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.pager_included_tab_bar;
      View includedTabBar = ViewBindings.findChildViewById(rootView, id);
      if (includedTabBar == null) {
        break missingId;
      }
      // Runs before tabLayout is looked up. For example, if the tab bar binds but pager_toolbar is
      // missing, binding still fails afterward, at the fourth lookup.
      RecyclerListBinding2 binding_includedTabBar = RecyclerListBinding2.bind(includedTabBar);

      id = R.id.pager_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.pager_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pager_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.pager_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabPagerBinding((CoordinatorLayout) rootView, frameContainer, binding_includedTabBar, tabLayout, toolbar, dividerView, viewPager);
    }
    // id holds whichever ID broke out of the block, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
