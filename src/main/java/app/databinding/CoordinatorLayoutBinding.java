/*
 * Binds a coordinator screen made of an app bar, a content frame and an icon. The app bar is a
 * nested layout: bind finds its root view and builds a ListScreenBinding from it, so callers reach
 * the app bar's children through that nested binding. The content frame and icon are looked up
 * directly, and the first missing id ends bind with an exception naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vc0.LayoutIds;
import vc0.TagIds;

public final class CoordinatorLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ListScreenBinding appBar;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView icon;

  private CoordinatorLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListScreenBinding appBar, @NonNull FrameLayout content, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; with a null parent the root's own
    // layout params from the layout file are not applied, so the caller sets them when it adds the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the coordinator root that bind expects; parent
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.coordinator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = TagIds.app_bar;
      // Taken as a plain View because its typed fields come from the nested binding built from
      // this subtree next.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // This method checks only that the app bar root exists; what happens if a view inside it is
      // missing is up to ListScreenBinding.bind.
      ListScreenBinding binding_appBar = ListScreenBinding.bind(appBar);

      id = TagIds.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = TagIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new CoordinatorLayoutBinding((CoordinatorLayout) rootView, binding_appBar, content,
          icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
