/*
 * Holds typed references to an included layout whose LinearLayout root contains an
 * AdapterViewFlipper with id itemFlipper and a view with id divider. bind looks both up and throws
 * if either is absent.
 */
package ui.plans;

import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FlipperItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdapterViewFlipper flipper;

  @NonNull
  public final View divider;

  private FlipperItemBinding(@NonNull LinearLayout rootView,
      @NonNull AdapterViewFlipper flipper, @NonNull View divider) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipperItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it at the first missing id, which
    // becomes the exception's resource name.
    missingId: {
      id = R.id.itemFlipper;
      AdapterViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new FlipperItemBinding((LinearLayout) rootView, flipper, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
