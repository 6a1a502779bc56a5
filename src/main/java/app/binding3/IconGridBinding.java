/*
 * Holds the views of an icon grid: a ConstraintLayout root with a logo, two indicator views, three
 * icons and two labels. The class offers only bind, so the caller supplies a view already inflated
 * from the matching layout. bind searches for the eight children in declaration order and returns
 * a holder only if all exist. The first absent child ends the search with a NullPointerException
 * naming its resource.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class IconGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView logo;

  /**
   * Declared as plain View, so no particular widget class is required for either indicator.
   */
  @NonNull
  public final View indicatorOne;

  @NonNull
  public final View indicatorTwo;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  private IconGridBinding(@NonNull ConstraintLayout root, @NonNull ImageView logo,
      @NonNull View indicatorOne, @NonNull View indicatorTwo, @NonNull ImageView iconOne,
      @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull TextView labelOne,
      @NonNull TextView labelTwo) {
    this.root = root;
    this.logo = logo;
    this.indicatorOne = indicatorOne;
    this.indicatorTwo = indicatorTwo;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconGridBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // Because id is set before every lookup and never changed after a failure, the break leaves
    // the failing id in place; e.g. if icon_three alone is missing, logo through icon_two are
    // found and the message names icon_three.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.indicator_one;
      View indicatorOne = ViewBindings.findChildViewById(rootView, id);
      if (indicatorOne == null) {
        break missingId;
      }

      id = R.id.indicator_two;
      View indicatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTwo == null) {
        break missingId;
      }

      id = R.id.icon_one;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.icon_three;
      ImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The cast of the root comes last, after all lookups; a root that is not a ConstraintLayout
      // throws ClassCastException instead.
      return new IconGridBinding((ConstraintLayout) rootView, logo, indicatorOne, indicatorTwo,
          iconOne, iconTwo, iconThree, labelOne, labelTwo);
    }
    // getResourceName expands the integer id into its package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
