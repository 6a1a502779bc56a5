/*
 * Binds a tab strip, a toolbar, a divider and a ViewPager inside a CoordinatorLayout root, using
 * layout and view ids from LayoutIds and ViewIds. Both inflate overloads end in bind. bind looks
 * up the four ids in order and throws with the resource name of the first one missing. getRoot
 * returns the root that bind cast to CoordinatorLayout.
 */
package app.layout.binding;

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

import com.google.android.material.tabs.TabLayout;

import app.layoutres.LayoutIds;
import app.layoutres.ViewIds;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar pagerToolbar;

  @NonNull
  public final View pagerDivider;

  @NonNull
  public final ViewPager viewPager;

  private TabbedPagerBinding(@NonNull CoordinatorLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull Toolbar pagerToolbar, @NonNull View pagerDivider, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pagerToolbar = pagerToolbar;
    this.pagerDivider = pagerDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView attaches the root when asked, which
    // requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.tabbedPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.pagerToolbar;
      Toolbar pagerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pagerToolbar == null) {
        break missingId;
      }

      id = ViewIds.pagerDivider;
      View pagerDivider = ViewBindings.findChildViewById(rootView, id);
      if (pagerDivider == null) {
        break missingId;
      }

      // The value is cast to the androidx.viewpager ViewPager on assignment, so a view of another
      // pager type under this id throws ClassCastException instead of the missing-view message.
      id = ViewIds.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens after all four lookups, so missing children are
      // reported before a wrong root type is.
      return new TabbedPagerBinding((CoordinatorLayout) rootView, tabLayout, pagerToolbar, pagerDivider, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
