/*
 * Collects typed references to the views of the tabbed_blur layout: a CoordinatorLayout root with
 * a blur layout, an included header bound through ButtonImageBinding3, tabs, a toolbar, a view
 * pager, a snapping list, four plain panels and a view stub. Both inflate overloads end in bind,
 * and bind also accepts a root inflated elsewhere. bind checks twelve ids in a fixed order and
 * either throws an exception naming the first one absent or builds the binding with every field
 * set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvivio.common_ui.widgets.BlurLayout;
import com.obvivio.snappingui.SnappingRecyclerView;

import com.obvivio.basic.R;

public final class TabbedBlurBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BlurLayout blurLayout;

  /**
   * The root itself, cast in bind; rootView and this field are the same object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ButtonImageBinding3 headerBinding;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final SnappingRecyclerView snappingRecyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The four panel fields are typed only as View, so the layout may use any view type for them.
   */
  @NonNull
  public final View contentPanel;

  @NonNull
  public final View loadingPanel;

  @NonNull
  public final View errorPanel;

  @NonNull
  public final View footerPanel;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Holds the stub itself, not any content it later inflates.
   */
  @NonNull
  public final ViewStub stubView;

  private TabbedBlurBinding(@NonNull CoordinatorLayout rootView, @NonNull BlurLayout blurLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ButtonImageBinding3 headerBinding,
      @NonNull RelativeLayout relativeLayout, @NonNull SnappingRecyclerView snappingRecyclerView,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull View contentPanel,
      @NonNull View loadingPanel, @NonNull View errorPanel, @NonNull View footerPanel,
      @NonNull ViewPager viewPager, @NonNull ViewStub stubView) {
    this.rootView = rootView;
    this.blurLayout = blurLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.headerBinding = headerBinding;
    this.relativeLayout = relativeLayout;
    this.snappingRecyclerView = snappingRecyclerView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.contentPanel = contentPanel;
    this.loadingPanel = loadingPanel;
    this.errorPanel = errorPanel;
    this.footerPanel = footerPanel;
    this.viewPager = viewPager;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedBlurBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedBlurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the inflater take layout params from the parent without attaching;
    // the addView below attaches when requested and needs parent to be non-null.
    View root = inflater.inflate(R.layout.tabbed_blur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedBlurBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // Each id is assigned before its lookup, so a break leaves id set to the missing one; with
    // only loadingPanel missing, seven lookups pass and the message names loadingPanel.
    missingId: {
      id = R.id.blurLayout;
      BlurLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
      if (blurLayout == null) {
        break missingId;
      }

      // The root cast happens after the blurLayout check, so a missing blurLayout is reported
      // before a wrong root type would raise ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // The included header is first found as a View, so its absence is reported by id; its
      // children are then bound by ButtonImageBinding3.bind, which runs before the later lookups
      // are checked.
      id = R.id.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      ButtonImageBinding3 binding_headerBinding = ButtonImageBinding3.bind(headerBinding);

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.snappingRecyclerView;
      SnappingRecyclerView snappingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (snappingRecyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      View contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      View loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.errorPanel;
      View errorPanel = ViewBindings.findChildViewById(rootView, id);
      if (errorPanel == null) {
        break missingId;
      }

      id = R.id.footerPanel;
      View footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // A ViewStub removes itself from the hierarchy once inflated, so this lookup succeeds only
      // if bind runs before the stub is inflated.
      id = R.id.stubView;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      return new TabbedBlurBinding((CoordinatorLayout) rootView, blurLayout, coordinatorLayout,
          binding_headerBinding, relativeLayout, snappingRecyclerView, tabLayout, toolbar,
          contentPanel, loadingPanel, errorPanel, footerPanel, viewPager, stubView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
