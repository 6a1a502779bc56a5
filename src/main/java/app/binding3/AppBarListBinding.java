/*
 * Gives typed access to the views of the app_bar_list layout. inflate builds the view tree and
 * passes its root to bind, which looks up the app bar, list, toolbar and shadow by id and stores
 * them in final fields. bind fails at the first id it cannot find, so a binding that is
 * constructed never holds a null view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.basic.R;

public final class AppBarListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView sleepDayDetailsList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View shadow;

  private AppBarListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull RecyclerView sleepDayDetailsList, @NonNull Toolbar toolbar, @NonNull View shadow) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.sleepDayDetailsList = sleepDayDetailsList;
    this.toolbar = toolbar;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, because
    // attachToRoot is always false. Attaching is done by the branch below, and with attachToParent
    // true a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.app_bar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarListBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports the id that was being looked up.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.sleep_day_details_list;
      RecyclerView sleepDayDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (sleepDayDetailsList == null) {
        break missingId;
      }

      id = R.id.toolbar_list;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type fails here
      // with ClassCastException, even though all four lookups succeeded.
      return new AppBarListBinding((CoordinatorLayout) rootView, appBarLayout,
          sleepDayDetailsList, toolbar, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
