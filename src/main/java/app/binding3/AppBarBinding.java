/*
 * Wraps one inflated app bar layout so its root CoordinatorLayout and eight child views can be
 * reached as typed fields without repeated lookups. inflate builds the view tree from
 * R.layout.app_bar, optionally adds it to a parent, then hands the root to bind. bind resolves
 * each child by id in a fixed order and only then calls the private constructor. A caller that
 * already has the inflated view can call bind directly. The binding holds view references and no
 * other state, so each bind call produces a separate instance over the same views.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.obvivio.basic.R;

public final class AppBarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button actionButton;

  /**
   * Holds the same object as rootLayout, since bind fills it by casting the root view rather than
   * by a lookup.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private AppBarBinding(@NonNull CoordinatorLayout rootLayout, @NonNull AppBarLayout appBar,
      @NonNull Button actionButton, @NonNull CoordinatorLayout contentLayout,
      @NonNull ImageButton closeButton, @NonNull ImageView logoImage, @NonNull Toolbar toolbar,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.logoImage = logoImage;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout attributes have no parent
    // to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is passed here and attaching happens below, so the parent only supplies layout params
    // to the new root. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static AppBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_bar_action_btn;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast runs only after two lookups succeed, so a root that is not a CoordinatorLayout
      // fails with ClassCastException once app_bar and app_bar_action_btn have been found.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.app_bar_close_btn;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.app_bar_hme;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.app_bar_main;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.app_bar_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.app_bar_toolbar;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This is the only normal exit. Every break falls through to the throw below with id still
      // set to the lookup that returned null.
      return new AppBarBinding((CoordinatorLayout) rootView, appBar, actionButton, contentLayout,
          closeButton, logoImage, toolbar, titleText, subtitleText);
    }
    // getResourceName gives the "package:type/entry" form. For example, a null app_bar_action_btn
    // lookup reports "Missing required view with ID: <package>:id/app_bar_action_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
