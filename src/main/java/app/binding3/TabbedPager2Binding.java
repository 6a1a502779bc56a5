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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obvivio.basic.R;

/**
 * Binds a CoordinatorLayout with an app bar, tabs, toolbar and a ViewPager2 pager, all required: the
 * ViewPager2 form of TabbedPagerBinding, for screens whose pages come from a FragmentStateAdapter.
 */
public final class TabbedPager2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  private TabbedPager2Binding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator, @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPager2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout params come from the parent, and adds to it only when asked.
    View root = inflater.inflate(R.layout.tabbed_pager2_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPager2Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tabbed_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The coordinator field is the root itself, so it needs no lookup; a root of another type
      // throws here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.tabbed_tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabbed_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tabbed_pager2;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root fills both the private root and the coordinator field.
      return new TabbedPager2Binding((CoordinatorLayout) rootView, appBar, coordinator, tabs,
          toolbar, pager);
    }
    // Only reached through a break; the id is the first child missing, in the order app bar, tabs,
    // toolbar, pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
