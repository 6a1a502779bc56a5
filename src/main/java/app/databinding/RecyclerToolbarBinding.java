/*
 * Binds a list screen made of a RecyclerView, a toolbar and a separator view under a
 * CoordinatorLayout root. Either inflate overload creates the layout and delegates to bind, the
 * one-argument form with no parent. bind finds the three children in a fixed order and throws on
 * the first missing one, reporting its resource name.
 */
package app.databinding;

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

import vc0.LayoutIds;
import vc0.TagIds;

public final class RecyclerToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View separator;

  private RecyclerToolbarBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView list,
      @NonNull Toolbar toolbar, @NonNull View separator) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
    this.separator = separator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the layout's root layout params are not applied until a
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater must return the coordinator root, not the parent, because bind casts that view
    // to CoordinatorLayout.
    View root = inflater.inflate(LayoutIds.recycler_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerToolbarBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = TagIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = TagIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // separator is typed as a plain View, so only the general View API is exposed.
      id = TagIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Reached after all three lookups succeed; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new RecyclerToolbarBinding((CoordinatorLayout) rootView, list, toolbar, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
