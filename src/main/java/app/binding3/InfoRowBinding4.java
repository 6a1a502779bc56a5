/*
 * Binds an already inflated LinearLayout root that holds an icon, a left container and four text
 * views. bind searches for each child by ID in a fixed order and throws a NullPointerException
 * naming the first one missing. The rightContainer field is the root itself, so it and getRoot
 * return the same LinearLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class InfoRowBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout leftContainer;

  /**
   * Not a child: bind assigns the root view here.
   */
  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  private InfoRowBinding4(@NonNull LinearLayout rootLayout, @NonNull ImageView icon,
      @NonNull LinearLayout leftContainer, @NonNull LinearLayout rightContainer,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static InfoRowBinding4 bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so that a break can report it.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup, so it can't trigger the missing-ID path. A
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rightContainer = (LinearLayout) rootView;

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

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // labelFour is found under the ID goal_share, so the message shows that name when it is
      // missing.
      id = R.id.goal_share;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      return new InfoRowBinding4((LinearLayout) rootView, icon, leftContainer, rightContainer,
          labelOne, labelTwo, labelThree, labelFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
