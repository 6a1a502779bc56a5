/*
 * Wraps an existing LinearLayout row holding an icon ImageView, a RoundedImageView avatar and two
 * TextViews. bind resolves them in that order and either builds the binding or throws, naming the
 * first absent ID.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedAvatarBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  private RoundedAvatarBinding4(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull RoundedImageView avatar, @NonNull TextView nameText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.icon = icon;
    this.avatar = avatar;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedAvatarBinding4 bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only path to the throw below, and id then still holds the
    // failed lookup's ID: R.id.avatarRowAvatar when only the avatar is missing, since the icon
    // check before it passed.
    missingId: {
      id = R.id.avatarRowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.avatarRowAvatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarRowNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatarRowDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The LinearLayout cast is deferred to here, so a root of another type fails with
      // ClassCastException only once all four views were found.
      return new RoundedAvatarBinding4((LinearLayout) rootView, icon, avatar, nameText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
