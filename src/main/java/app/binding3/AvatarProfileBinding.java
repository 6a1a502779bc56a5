/*
 * Wraps an already inflated profile layout whose root is a ConstraintLayout, giving typed,
 * non-null handles to one image, one button, one AvatarView and two text views. The only way in is
 * bind, which looks up each child by ID in a fixed order and either builds the holder from all
 * five or throws. There is no inflate method, so callers inflate the layout themselves and pass
 * its root.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.getstream.avatarview.AvatarView;
import com.obvivio.basic.R;

public final class AvatarProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  private AvatarProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull AppCompatButton button, @NonNull AvatarView avatar, @NonNull TextView nameText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.image = image;
    this.button = button;
    this.avatar = avatar;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarProfileBinding bind(@NonNull View rootView) {
    // The first absent child breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.resIdVd;
      // findChildViewById searches the root's descendants, not the root itself, so a root that
      // carries this ID does not count.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.resIdCh;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.resIdDh;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.resIdK00;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.resIdU40;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException, rather than the missing-view error, if the root passed
      // in is not a ConstraintLayout.
      return new AvatarProfileBinding((ConstraintLayout) rootView, image, button, avatar, nameText,
          subtitleText);
    }
    // Reached only through a break, with id still holding the last ID tried; e.g. if the button
    // lookup fails, the button's ID name is reported and the avatar and both text views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
