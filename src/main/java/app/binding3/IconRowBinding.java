/*
 * Binds a row layout whose root is a LinearLayout holding four image views, a constraint container
 * and two text views, each exposed as a typed field. inflate builds the tree detached, adds it to
 * the parent only when asked, and then delegates to bind. bind resolves the seven children by id
 * in a fixed order and stops at the first one missing, reporting its resource name. The root
 * itself is never searched; it is cast and kept as the binding's root.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvivio.basic.R;

public final class IconRowBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to LinearLayout so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fadeInView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView leftSlideView;

  @NonNull
  public final ImageView rightSlideView;

  @NonNull
  public final ImageView delayedSlideView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private IconRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView fadeInView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView leftSlideView,
      @NonNull ImageView rightSlideView, @NonNull ImageView delayedSlideView, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.fadeInView = fadeInView;
    this.clContainer = clContainer;
    this.leftSlideView = leftSlideView;
    this.rightSlideView = rightSlideView;
    this.delayedSlideView = delayedSlideView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent without
    // adding it. A true attachToParent with a null parent would fail at addView below.
    View root = inflater.inflate(R.layout.icon_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches descendants of the root only and returns null when the root is
      // not a ViewGroup. In that case this first lookup already fails and the error names
      // resIdFirstIcon.
      id = R.id.resIdFirstIcon;
      ImageView fadeInView = ViewBindings.findChildViewById(rootView, id);
      if (fadeInView == null) {
        break missingId;
      }

      // Uses an id distinct from the one the swipe and card items use for clContainer, so these
      // lookups do not resolve to each other's views.
      id = R.id.resIdIconRowContentLayout;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.resIdSecondIcon;
      ImageView leftSlideView = ViewBindings.findChildViewById(rootView, id);
      if (leftSlideView == null) {
        break missingId;
      }

      id = R.id.resIdThirdIcon;
      ImageView rightSlideView = ViewBindings.findChildViewById(rootView, id);
      if (rightSlideView == null) {
        break missingId;
      }

      id = R.id.resIdFourthIcon;
      ImageView delayedSlideView = ViewBindings.findChildViewById(rootView, id);
      if (delayedSlideView == null) {
        break missingId;
      }

      id = R.id.resIdFirstText;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.resIdSecondText;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven lookups, so a root of another ViewGroup
      // type that contains every id fails here with ClassCastException.
      return new IconRowBinding((LinearLayout) rootView, fadeInView, clContainer, leftSlideView,
          rightSlideView, delayedSlideView, titleView, subtitleView);
    }
    // id holds the id from the lookup that broke out. For example, a missing fourth icon yields a
    // message naming resIdFourthIcon, since the earlier three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
