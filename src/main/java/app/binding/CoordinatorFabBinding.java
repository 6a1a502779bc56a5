/*
 * Binds a CoordinatorLayout screen that combines an app bar, a ComposeView, a floating action menu
 * with three items, a toolbar, a header, a divider and two included sub-layouts. The sub-layouts
 * are exposed as their own bindings, not as views: the nested list container is passed to
 * NestedListBinding.bind and the button panel container to ButtonPanelBinding.bind, so binding
 * this screen also binds everything inside them. Creation flows from inflate into bind, which
 * walks the ids in a fixed order and stops at the first gap. A returned instance therefore has
 * every field non-null, including the fields of the nested bindings.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.base.widgets.fab_menu.FloatingActionItem;
import com.obvivio.base.widgets.fab_menu.FloatingActionMenu;

import com.obvivio.basic.R;

public final class CoordinatorFabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ComposeView composeView;

  /**
   * Wraps the view found at R.id.nestedListContainer; nestedList.getRoot() is that container view.
   */
  @NonNull
  public final NestedListBinding nestedList;

  @NonNull
  public final FloatingActionItem fabItemFirst;

  @NonNull
  public final FloatingActionItem fabItemSecond;

  @NonNull
  public final FloatingActionItem fabItemThird;

  @NonNull
  public final FloatingActionMenu fabMenu;

  /**
   * Wraps the view found at R.id.buttonPanelContainer; its panelLayout and getRoot() both return
   * that container.
   */
  @NonNull
  public final ButtonPanelBinding buttonPanel;

  @NonNull
  public final Toolbar fabToolbar;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final View coordinatorDivider;

  private CoordinatorFabBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ComposeView composeView, @NonNull NestedListBinding nestedList,
      @NonNull FloatingActionItem fabItemFirst, @NonNull FloatingActionItem fabItemSecond,
      @NonNull FloatingActionItem fabItemThird, @NonNull FloatingActionMenu fabMenu,
      @NonNull ButtonPanelBinding buttonPanel, @NonNull Toolbar fabToolbar,
      @NonNull TextView headerText, @NonNull View coordinatorDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.composeView = composeView;
    this.nestedList = nestedList;
    this.fabItemFirst = fabItemFirst;
    this.fabItemSecond = fabItemSecond;
    this.fabItemThird = fabItemThird;
    this.fabMenu = fabMenu;
    this.buttonPanel = buttonPanel;
    this.fabToolbar = fabToolbar;
    this.headerText = headerText;
    this.coordinatorDivider = coordinatorDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorFabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of through inflate, so bind always runs on
    // the inflated root and never on the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.coordinator_fab, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorFabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.nestedListContainer;
      View nestedList = ViewBindings.findChildViewById(rootView, id);
      if (nestedList == null) {
        break missingId;
      }
      // NestedListBinding.bind throws its own missing-view error, naming an id inside the nested
      // layout, instead of breaking to the message below; it runs before fabItemFirst is looked
      // up, so a gap inside the nested list hides any later gap here.
      NestedListBinding nestedListBinding = NestedListBinding.bind(nestedList);

      id = R.id.fabItemFirst;
      FloatingActionItem fabItemFirst = ViewBindings.findChildViewById(rootView, id);
      if (fabItemFirst == null) {
        break missingId;
      }

      id = R.id.fabItemSecond;
      FloatingActionItem fabItemSecond = ViewBindings.findChildViewById(rootView, id);
      if (fabItemSecond == null) {
        break missingId;
      }

      id = R.id.fabItemThird;
      FloatingActionItem fabItemThird = ViewBindings.findChildViewById(rootView, id);
      if (fabItemThird == null) {
        break missingId;
      }

      id = R.id.fabMenu;
      FloatingActionMenu fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.buttonPanelContainer;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // The button panel works the same way: a missing child inside it, or a container that is not
      // a LinearLayout, fails inside ButtonPanelBinding.bind before fabToolbar is checked.
      ButtonPanelBinding buttonPanelBinding = ButtonPanelBinding.bind(buttonPanel);

      id = R.id.fabToolbar;
      Toolbar fabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fabToolbar == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.coordinatorDivider;
      View coordinatorDivider = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorDivider == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all ten lookups and both nested binds
      // have succeeded.
      return new CoordinatorFabBinding((CoordinatorLayout) rootView, appBar, composeView,
          nestedListBinding, fabItemFirst, fabItemSecond, fabItemThird, fabMenu,
          buttonPanelBinding, fabToolbar, headerText, coordinatorDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
