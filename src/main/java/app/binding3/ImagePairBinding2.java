/*
 * Binds a ConstraintLayout row with a left icon, a right icon and a text label. Without an inflate
 * method, callers pass an existing view to bind. bind uses the root itself as layout, then looks
 * up the three children by id and throws with the first missing id's resource name.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;

public final class ImagePairBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root: bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final AppCompatTextView label;

  private ImagePairBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.layout = layout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePairBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root of another type throws
      // ClassCastException here. Every break below follows an id assignment, so id is always set
      // when the message is built.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.image_pair_left;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.image_pair_right;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // If both icons exist but the label does not, id is R.id.image_pair_label at the break, and
      // that name appears in the message.
      id = R.id.image_pair_label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast a second time for the private field. It is the same object as layout.
      return new ImagePairBinding2((ConstraintLayout) rootView, layout, leftIcon, rightIcon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
