/*
 * Binds the recycler_screen4 layout: an app bar, a header view wrapped in its own
 * ButtonImageBinding, a RecyclerView, a toolbar and a divider. The inflate overloads both finish
 * in bind, which resolves the views in a fixed order. bind stops at the first missing id with a
 * NullPointerException that carries that id's resource name.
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

public final class RecyclerScreenBinding4 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Nested binding for the buttonHeader view; the header's inner views are reached through it.
   */
  @NonNull
  public final ButtonImageBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View dividerView;

  private RecyclerScreenBinding4(@NonNull CoordinatorLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull ButtonImageBinding headerBinding,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar, @NonNull View dividerView) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Detached inflation with no parent, so nothing is attached and no parent-specific layout params
   * are produced.
   */
  @NonNull
  public static RecyclerScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the layout root is what gets returned, then attaches it only on request;
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static RecyclerScreenBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_screen4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerAppBar;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The header is bound before recyclerView is even looked up, so an exception from
      // ButtonImageBinding.bind surfaces even when later views are also missing, and it carries
      // that method's own error, not the message below.
      id = R.id.buttonHeader;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ButtonImageBinding headerBinding = ButtonImageBinding.bind(headerView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recyclerDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Root must be a CoordinatorLayout, or this cast throws once every lookup has already
      // succeeded.
      return new RecyclerScreenBinding4((CoordinatorLayout) rootView, appBarLayout, headerBinding,
          recyclerView, toolbar, dividerView);
    }
    // For example, if recyclerView and recyclerDivider are both absent, id was last set to
    // recyclerView, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
