/*
 * Binds a ConstraintLayout row with an icon, a LinearLayout and a text label, using the altRow IDs
 * from the app's R class. bind resolves the icon, layout and label in that order and throws a
 * NullPointerException with the missing view's resource name at the first gap.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import app.layout.binding.ImageRowBinding;

public final class ImageRowAltBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView label;

  private ImageRowAltBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout linearLayout, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.linearLayout = linearLayout;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowAltBinding bind(@NonNull View rootView) {
    // Last ID looked up; after a break it names the missing child, so it is set before each lookup
    // rather than after.
    int id;
    missingId: {
      id = R.id.altRowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.altRowLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.altRowLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only when all three children exist; the root cast throws ClassCastException for
      // any root other than a ConstraintLayout.
      return new ImageRowAltBinding((ConstraintLayout) rootView, icon, linearLayout, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
