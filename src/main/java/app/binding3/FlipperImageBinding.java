/*
 * Binds the views of the flipper_image layout into one holder. inflate builds the view tree
 * without attaching it, adds it to parent only when asked, and then passes it to bind. bind looks
 * up the flipper and sleep children by id and stores them, together with the root, in final
 * fields. If a child is missing, bind throws a NullPointerException naming that id instead of
 * returning a partial binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class FlipperImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdapterViewFlipper flipper;

  /**
   * The same LinearLayout object as rootView, exposed publicly under the name root.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView sleep;

  private FlipperImageBinding(@NonNull LinearLayout rootView,
      @NonNull AdapterViewFlipper flipper, @NonNull LinearLayout root,
      @NonNull AppCompatImageView sleep) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.root = root;
    this.sleep = sleep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipperImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters to the root while
    // the add below stays under the caller's choice; a true flag needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.flipper_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipperImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.flipper;
      AdapterViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      // No lookup is done here: rootView itself must be a LinearLayout, or the cast throws
      // ClassCastException after flipper was found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.sleep;
      AppCompatImageView sleep = ViewBindings.findChildViewById(rootView, id);
      if (sleep == null) {
        break missingId;
      }

      return new FlipperImageBinding((LinearLayout) rootView, flipper, root, sleep);
    }
    // For example, if flipper exists but sleep does not, id holds R.id.sleep and getResourceName
    // turns it into a package:id/sleep style name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
