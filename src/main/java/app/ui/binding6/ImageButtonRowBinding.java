/*
 * Binds a constraint layout row made of an image, an image button and a text view. The three child
 * IDs come from ResourceIdsSecondary, while the layout itself comes from ResourceIdsPrimary.
 * inflate creates the row detached, adds it to parent if asked, then calls bind. bind checks the
 * children in the order image, button, text and throws on the first one that is absent. container
 * and the root refer to the same layout object.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ResourceIdsSecondary;

public final class ImageButtonRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final TextView nameTextView;

  private ImageButtonRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView iconImageView,
      @NonNull ImageButton imageButton, @NonNull TextView nameTextView) {
    this.root = rootView;
    this.container = container;
    this.iconImageView = iconImageView;
    this.imageButton = imageButton;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageButtonRowBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the container.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // If the image view is found but the button is not, the block exits with id equal to the
    // button ID, and the message below names that ID.
    missingId: {
      id = ResourceIdsSecondary.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = ResourceIdsSecondary.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ResourceIdsSecondary.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      return new ImageButtonRowBinding((ConstraintLayout) rootView, container, iconImageView,
          imageButton, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached so that parent only provides layout parameters. Adding it to
    // parent is left to the attachToParent flag below.
    View root = inflater.inflate(ResourceIdsPrimary.image_button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
