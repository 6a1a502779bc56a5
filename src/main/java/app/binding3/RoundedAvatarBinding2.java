/*
 * Wraps an existing avatar view tree rooted at a ConstraintLayout, holding a badge image, a
 * RoundedImageView avatar and two text views. Callers pass in a view they already have, since
 * there is no inflate method. bind casts the root first, then looks up the four children in order.
 * It throws a NullPointerException naming the first id it cannot find.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedAvatarBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, assigned by casting the root rather than by looking up an id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  private RoundedAvatarBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView badge,
      @NonNull RoundedImageView avatar, @NonNull TextView nameText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.container = container;
    this.badge = badge;
    this.avatar = avatar;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedAvatarBinding2 bind(@NonNull View rootView) {
    // Each missing required view breaks out to the error below.
    int id;
    missingId: {
      // Done before any lookup, so a root of another type throws ClassCastException even if
      // children are also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.avatarBadge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The avatar must be a RoundedImageView; a plain ImageView under R.id.avatar fails with
      // ClassCastException at this assignment rather than reaching the missing-view error.
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatarDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new RoundedAvatarBinding2((ConstraintLayout) rootView, container, badge, avatar,
          nameText, detailText);
    }
    // With badge and avatar present but avatarName missing, id is R.id.avatarName and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
