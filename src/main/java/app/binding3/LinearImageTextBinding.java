/*
 * Binds an existing LinearLayout containing an icon and three labels into typed fields. There is
 * no inflate, so the caller supplies the root to bind, which looks up the icon and then labels
 * one, two and three, and throws with the resource name of the first child it does not find.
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

public final class LinearImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  /**
   * Arguments here follow the lookup order, labelTwo before labelThree, unlike the order of the
   * field declarations.
   */
  private LinearImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearImageTextBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // A break leaves this block with id still naming the missing view, which the throw below
    // reports.
    missingId: {
      id = R.id.linearIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.linearLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.linearLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.linearLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // Casting to LinearLayout only after all four lookups means a root of another type fails
      // with ClassCastException, not with the missing-view error.
      return new LinearImageTextBinding((LinearLayout) rootView, iconView, labelOne, labelTwo,
          labelThree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
