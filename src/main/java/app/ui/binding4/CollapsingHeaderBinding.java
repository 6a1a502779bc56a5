/*
 * Binds a CoordinatorLayout screen header built from an app bar, a collapsing toolbar, loader
 * views, title text views and an included calendar layout. inflate builds the view tree from
 * R.layout.collapsing_header_binding4 and hands its root to bind. bind finds each child by id in a
 * fixed order and either returns a binding holding them all or throws, naming the first missing
 * id. The included layout is not stored as a raw view: its root is passed to DateUtils2.bind, and
 * that result is kept.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import com.obvivio.basic.R;

public final class CollapsingHeaderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CollapsingToolbarLayout contentLayout;

  /**
   * Holds the result of DateUtils2.bind on the view with id includeHeaderCalendarNew, not the view
   * itself.
   */
  @NonNull
  public final DateUtils2 includeHeaderCalendarNew;

  @NonNull
  public final ImageView loader;

  @NonNull
  public final ImageView loaderCircular;

  @NonNull
  public final ConstraintLayout loaderContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBarTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTabTitle;

  @NonNull
  public final AppCompatTextView tvTabTitle2;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private CollapsingHeaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout container,
      @NonNull CollapsingToolbarLayout contentLayout,
      @NonNull DateUtils2 includeHeaderCalendarNew, @NonNull ImageView loader,
      @NonNull ImageView loaderCircular, @NonNull ConstraintLayout loaderContainer,
      @NonNull Toolbar toolbar, @NonNull TextView tvBarTitle, @NonNull TextView tvSubTitle,
      @NonNull AppCompatTextView tvTabTitle, @NonNull AppCompatTextView tvTabTitle2,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.contentLayout = contentLayout;
    this.includeHeaderCalendarNew = includeHeaderCalendarNew;
    this.loader = loader;
    this.loaderCircular = loaderCircular;
    this.loaderContainer = loaderContainer;
    this.toolbar = toolbar;
    this.tvBarTitle = tvBarTitle;
    this.tvSubTitle = tvSubTitle;
    this.tvTabTitle = tvTabTitle;
    this.tvTabTitle2 = tvTabTitle2;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent: the root's XML layout params have no parent to be
    // resolved against, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Passing parent lets the inflater build
    // layout params for the root, and attaching is done by hand below, so bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.collapsing_header_binding4, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingHeaderBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      // The app bar and toolbar use header-prefixed ids, R.id.headerAppBar and R.id.headerToolbar,
      // while their fields are plain appBar and toolbar.
      id = R.id.headerAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      CollapsingToolbarLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.includeHeaderCalendarNew;
      View includeHeaderCalendarNew = ViewBindings.findChildViewById(rootView, id);
      if (includeHeaderCalendarNew == null) {
        break missingId;
      }
      // Runs as soon as the include is found, before the later lookups. If DateUtils2.bind throws,
      // the remaining ids are never checked.
      DateUtils2 binding_includeHeaderCalendarNew = DateUtils2.bind(includeHeaderCalendarNew);

      id = R.id.loader;
      ImageView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loaderCircular;
      ImageView loaderCircular = ViewBindings.findChildViewById(rootView, id);
      if (loaderCircular == null) {
        break missingId;
      }

      id = R.id.loaderContainer;
      ConstraintLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      id = R.id.headerToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBarTitle;
      TextView tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      AppCompatTextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      id = R.id.tvTabTitle2;
      AppCompatTextView tvTabTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast only after every child and the include binding are ready, so a root of
      // another type fails with ClassCastException.
      return new CollapsingHeaderBinding((CoordinatorLayout) rootView, appBar, container,
          contentLayout, binding_includeHeaderCalendarNew, loader, loaderCircular, loaderContainer,
          toolbar, tvBarTitle, tvSubTitle, tvTabTitle, tvTabTitle2, view, view2);
    }
    // Reached only by break; the numeric id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
