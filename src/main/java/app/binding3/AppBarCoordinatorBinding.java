/*
 * Holds typed references to the views of the app_bar_coordinator layout, so callers need not
 * search for them by id. Both inflate overloads create the tree and pass it to bind. Bind resolves
 * every required child in a fixed order, builds the nested binding for the included layout and
 * stores all of them in final fields. If any child cannot be found, bind throws instead of
 * returning a partly filled binding, so each public field is non-null once construction succeeds.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.basic.R;

public final class AppBarCoordinatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Holds the included layout's own binding rather than its root view, so its children are reached
   * through this object.
   */
  @NonNull
  public final NestedScrollContentBinding includedLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, after every child lookup has passed.
   */
  private AppBarCoordinatorBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator, @NonNull NestedScrollContentBinding includedLayout,
      @NonNull FrameLayout contentFrame, @NonNull Toolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.includedLayout = includedLayout;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarCoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the inflater has no parent to derive the root's
    // layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root, which bind needs; parent is passed only to shape the root's layout parameters. The
    // addView below does the attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_coordinator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarCoordinatorBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.resIdAppBarCoordinator;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.resIdCoordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.resIdIncludedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before the later children are checked,
      // so its binding is built even if a later lookup fails.
      NestedScrollContentBinding binding_includedLayout = NestedScrollContentBinding.bind(includedLayout);

      id = R.id.resIdContentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.resIdToolbarSecondary;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.resIdTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException, after all lookups have succeeded.
      return new AppBarCoordinatorBinding((FrameLayout) rootView, appBar, coordinator,
          binding_includedLayout, contentFrame, toolbar, titleText);
    }
    // Reached only through a break, so id holds the first child that failed in lookup order; for
    // example, if both toolbar and titleText are absent, the message names only
    // resIdToolbarSecondary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
