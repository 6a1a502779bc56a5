/*
 * Binds a ConstraintLayout containing a plain avatar image, a RoundedImageView photo and a name
 * text view. inflate creates the tree from rounded_avatar and passes it to bind. bind casts the
 * root, then looks up the three children by id and stops at the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import com.obvivio.basic.R;

/** {@link androidx.viewbinding.ViewBinding} for {@code R.layout.rounded_avatar}. */
public final class RoundedAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, obtained in bind by casting rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView avatarImage;

  /**
   * The lookup is generic, so the view at photo_image must be a RoundedImageView, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView photoImage;

  @NonNull
  public final TextView nameText;

  private RoundedAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView avatarImage,
      @NonNull RoundedImageView photoImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.container = container;
    this.avatarImage = avatarImage;
    this.photoImage = photoImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; addView attaches the view when attachToParent is true.
    View root = inflater.inflate(R.layout.rounded_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Runs before any lookup, so a root of the wrong type fails here even if all children exist.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.photo_image;
      RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new RoundedAvatarBinding((ConstraintLayout) rootView, container, avatarImage,
          photoImage, nameText);
    }
    // Reached only after a break, with id naming the first missing child; with avatar_image
    // present and photo_image absent, the message reports photo_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
