/*
 * Binds the layout named in the inflate Javadoc to a ConstraintLayout root and seven required
 * children. inflate creates the tree, optionally adds it to parent and hands it to bind. bind
 * checks each id in turn and throws a NullPointerException naming the first missing one. Only a
 * three-argument inflate exists here, so callers always pass a parent, which may be null, and the
 * attach flag.
 */
package app.binding3;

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

import com.obvivio.basic.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class RoundedAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView tvDoctorComponentTitle;

  @NonNull
  public final TextView tvCoachName;

  private RoundedAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull RoundedImageView avatar, @NonNull TextView detail, @NonNull TextView nameText,
      @NonNull TextView subtitle, @NonNull TextView tvDoctorComponentTitle,
      @NonNull TextView tvCoachName) {
    this.rootView = rootView;
    this.image = image;
    this.avatar = avatar;
    this.detail = detail;
    this.nameText = nameText;
    this.subtitle = subtitle;
    this.tvDoctorComponentTitle = tvDoctorComponentTitle;
    this.tvCoachName = tvCoachName;
  }

  /** Inflates res/layout/rounded_avatar_doctor.xml, the pro tab's doctor card. */
  @NonNull
  public static RoundedAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view returned is the layout's own ConstraintLayout, which bind
    // casts. With attachToParent true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.rounded_avatar_doctor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedAvatarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so the first missing view can be named.
    int id;
    missingId: {
      // Field names differ from ids: image comes from avatarImage, avatar from avatarPhoto and
      // nameText from avatarName, so match by id when editing the layout.
      id = R.id.avatarImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.avatarPhoto;
      // RoundedImageView comes from an external library; the view under avatarPhoto must be that
      // class or a subclass, or the assignment throws ClassCastException.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarDetail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.avatarName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatarSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // These last two ids are used unchanged as field names, tv prefix included, unlike the
      // avatar-prefixed ids above.
      id = R.id.tvDoctorComponentTitle;
      TextView tvDoctorComponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoctorComponentTitle == null) {
        break missingId;
      }

      id = R.id.tvCoachName;
      TextView tvCoachName = ViewBindings.findChildViewById(rootView, id);
      if (tvCoachName == null) {
        break missingId;
      }

      return new RoundedAvatarBinding((ConstraintLayout) rootView, image, avatar, detail, nameText,
          subtitle, tvDoctorComponentTitle, tvCoachName);
    }
    // If tvCoachName is absent, for instance, every earlier lookup has passed and the message ends
    // in id/tvCoachName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
