/*
 * Holds typed references to the views of the avatar_item2 layout. inflate builds the view tree and
 * hands its root to bind. bind looks up five required children by id and passes them, with the
 * root, to the private constructor. Once built, the binding only returns those same views and
 * keeps no other state.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class AvatarItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as root, because bind casts rootView for both. It is exposed as a public field,
   * while root is reached through getRoot().
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RoundedImageView photo;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final View divider;

  private AvatarItemBinding2(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout,
      @NonNull ImageView avatar, @NonNull RoundedImageView photo,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView subtitle,
      @NonNull View divider) {
    this.root = root;
    this.layout = layout;
    this.avatar = avatar;
    this.photo = photo;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AvatarItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root instead of parent, which is
    // the view bind needs. parent still supplies layout parameters, and attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.avatar_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarItemBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.avatarImage;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarPhoto;
      RoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.avatarTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.avatarDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new AvatarItemBinding2((ConstraintLayout) rootView, layout, avatar, photo, title,
          subtitle, divider);
    }
    // id still holds the last id tried. For example, a missing avatarPhoto leaves id at
    // R.id.avatarPhoto, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
